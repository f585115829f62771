/*
 * Declares an operation whose key removal, clearing and item-applying steps each yield a result of
 * type T. getItems hands back a new empty list on every call unless overridden, and NoOpOperation
 * implements all three steps with Void by returning null without doing anything.
 */
package com.vivo.game.plugin;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class Operation<T> {

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static class NoOpOperation extends Operation<Void> {
    @Override
    public Void removeKeys(List<String> keys) {
      return null;
    }

    @Override
    public Void clear() {
      return null;
    }

    @Override
    public Void applyItems(List<ActionItem> items) {
      return null;
    }
  }

  @Open
  public List<ActionItem> getItems() {
    return new ArrayList<>();
  }

  @Abstract
  public abstract T removeKeys(List<String> keys);

  @Abstract
  public abstract T clear();

  @Abstract
  public abstract T applyItems(List<ActionItem> items);
}
