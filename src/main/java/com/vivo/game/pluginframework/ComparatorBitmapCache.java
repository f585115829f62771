/*
 * Wraps another BitmapCache so that storing a bitmap first evicts an existing key that the
 * comparator treats as equal to the new one. Every other operation passes straight through to the
 * delegate.
 */
package com.vivo.game.pluginframework;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

public class ComparatorBitmapCache implements BitmapCache {
    public final BitmapCache delegate;
    public final Comparator<String> keyComparator;

    public ComparatorBitmapCache(BitmapCache delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // The scan and the removal hold the delegate's monitor, and the new entry is put after the
        // lock is released. Only the first matching key is removed, because the search stops
        // there. With an equality comparator, putting "a" when "a" exists removes the old entry
        // before adding the new one.
        synchronized (this.delegate) {
            String target = null;
            Iterator iterator = this.delegate.keys().iterator();

            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                if (this.keyComparator.compare(key, item) == 0) {
                    target = item;
                    break;
                }
            }

            if (target != null) {
                this.delegate.remove(target);
            }
        }

        return this.delegate.put(key, value);
    }

    @Override
    public void clear() {
        this.delegate.clear();
    }

    @Override
    public Bitmap remove(String key) {
        return this.delegate.remove(key);
    }

    @Override
    public Bitmap get(String key) {
        return this.delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return this.delegate.keys();
    }
}
