/*
 * Limits an editable field to integer text no greater than max by applying each edit to a copy of
 * the current text and judging that copy.
 */
package com.vivo.game.plugin;

import android.text.InputFilter;
import android.text.Spanned;

public class IntRangeInputFilter implements InputFilter {
  public int max;

  public IntRangeInputFilter(int max){
    this.max = max;
  }

  public void setMax(int max) {
    this.max = max;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

    try {
      StringBuilder tempValue = new StringBuilder(dest);
      tempValue.replace(dstart, dend, source.subSequence(start, end).toString());
      // Returning "" drops the typed characters and null keeps them; e.g. with max 100, text "12"
      // plus a typed "3" gives "123", which is refused. Text that is empty, just "-" or too big
      // for an int fails parsing and is refused too.
      if (Integer.parseInt(tempValue.toString()) > max) {
        return "";
      } else {
        return null;
      }
    } catch (NumberFormatException e) {
      return "";
    }
  }

  public int getMax(){
        return this.max;
  }
}
