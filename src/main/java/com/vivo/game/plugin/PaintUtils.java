package com.vivo.game.plugin;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;

import androidx.core.graphics.BlendModeCompat;

public final class PaintUtils {
  /**
   * 用一个私有区字符来探测字体中的缺字情况。
   */
  public static final String PROBE_GLYPH = "\udb3f\udffd";
  public static final String REFERENCE_WIDTH_TEXT = "m";
  /**
   * One reusable Rect pair per thread, so hasGlyph allocates nothing after its first use on a
   * thread.
   */
  public static final ThreadLocal<RectPair<Rect, Rect>> RECT_POOL = new ThreadLocal<>();

  /**
   * Returns if the specified string has a valid glyph or has multiple glyphs in the font.
   *
   * @param paint the paint used to check the string
   * @param string the string to be checked
   */
  public static boolean hasGlyph(@NonNull Paint paint, @NonNull String string) {
    // From API 23 the platform check decides. Below that, presence is inferred from measured
    // widths and then bounds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return paint.hasGlyph(string);
    }

    int length = string.length();
    // A lone whitespace character is accepted before the width tests.
    if (length == 1 && Character.isWhitespace(string.charAt(0))) {
      return true;
    }

    float paintGlyphStopWidth = paint.measureText(PROBE_GLYPH);
    float paintGlyphWidth = paint.measureText(REFERENCE_WIDTH_TEXT);
    float stringGlyphWidth = paint.measureText(string);

    // Zero width means nothing is drawn.
    if (stringGlyphWidth == 0) {
      return false;
    }

    // Several code points count as one glyph only if the combined width fits the next two tests.
    if (string.codePointCount(0, string.length()) > 1) {
      if (stringGlyphWidth > 2 * paintGlyphWidth) {
        return false;
      } else {
        float sumOfGlyphsWidth = 0;
        for (int i = 0; i < length; i += Character.charCount(string.codePointAt(i))) {
          int endIndex = i + Character.charCount(string.codePointAt(i));
          sumOfGlyphsWidth += paint.measureText(string, i, endIndex);
        }
        // If the whole string is at least as wide as its code points drawn separately, they did
        // not merge. Parts 10 + 10 with a whole of 20 give false; a whole of 12 goes on.
        if (stringGlyphWidth >= sumOfGlyphsWidth) {
          return false;
        }
      }
    }

    // A width different from the probe's means something other than the probe's glyph was drawn.
    if (stringGlyphWidth != paintGlyphStopWidth) {
      return true;
    }

    // When the widths match, identical bounds are taken as the same missing glyph.
    RectPair<Rect, Rect> rectPair = obtainRectPair();
    // PROBE_GLYPH is one surrogate pair, hence the end index 2.
    paint.getTextBounds(PROBE_GLYPH, 0, 2, rectPair.first);
    paint.getTextBounds(string, 0, length, rectPair.second);
    return !rectPair.first.equals(rectPair.second);
  }

  /**
   * Set the {@link BlendModeCompat} on the given Paint.
   *
   * @param paint Paint object to set BlendingMode on
   * @param blendMode Blending Mode
   * @return Boolean True if Blending Mode was successfully set, False otherwise
   */
  public static boolean setBlendMode(@NonNull Paint paint, @Nullable BlendModeCompat blendMode) {
    // API 29+ accepts every mode (null clears it) and returns true. Earlier, a mode with no
    // PorterDuff equivalent clears the xfermode and returns false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      paint.setBlendMode(blendMode != null ? BlendModeConverter.toBlendMode(blendMode) : null);
      return true;
    } else {
      if (blendMode != null) {
        PorterDuff.Mode porterDuffMode = BlendModeConverter.toPorterDuffMode(blendMode);
        paint.setXfermode(porterDuffMode != null ? new PorterDuffXfermode(porterDuffMode) : null);
        return porterDuffMode != null;
      } else {
        paint.setXfermode(null);
        return true;
      }
    }
  }

  /**
   * Returns this thread's shared pair with both rects emptied. Its contents are lost on the next
   * call from the same thread.
   */
  public static RectPair<Rect, Rect> obtainRectPair() {
    RectPair<Rect, Rect> rectPair = RECT_POOL.get();
    if (rectPair == null) {
      rectPair = new RectPair<>(new Rect(), new Rect());
      RECT_POOL.set(rectPair);
    } else {
      rectPair.first.setEmpty();
      rectPair.second.setEmpty();
    }
    return rectPair;
  }
}
