/*
 * Cuts a bitmap into the shape of a drawable resource. process calls applyMask when a mask id is
 * set and recycles the input when a different bitmap comes back. applyMask scales the source to
 * the mask's size and draws an optional underlay. It then draws the source inside a layer, keeps
 * it only where the mask is opaque, adds an optional overlay, and returns the result. On any
 * Throwable it tells the configured BitmapErrorListener and returns the source.
 */
package com.vivo.game.pluginframework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 通过Drawable资源方式在运行时裁切位图
 * <p>
 * 根据{@link #maskResId}，创建形状为{@link #maskResId}的可绘制对象，并对位图进行裁切
 * </p>
 */
@Deprecated
public class ResMaskTransformation implements BitmapProcessor {
    /**
     * Ids of 0 or less mean "none". The overlay defaults to -1, so the two-argument constructor
     * draws no overlay.
     */
    public int maskResId;
    public int overlayResId = -1;
    public int underlayResId;

    /**
     * 创建掩码变换
     *
     * @param maskResId     掩码资源ID
     * @param underlayResId 背景资源ID
     */
    public ResMaskTransformation(int maskResId, int underlayResId) {
        this.maskResId = maskResId;
        this.underlayResId = underlayResId;
    }

    /**
     * 创建掩码变换
     *
     * @param maskResId     掩码资源ID
     * @param underlayResId 背景资源ID
     * @param overlayResId  边框资源ID
     */
    public ResMaskTransformation(int maskResId, int underlayResId, int overlayResId) {
        this(maskResId, underlayResId);
        this.overlayResId = overlayResId;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        // A maskResId of 0 or less returns the input untouched, without decoding anything.
        if (maskResId > 0) {
            Bitmap newBitmap = applyMask( AppContextProvider.getContext(), bitmap, maskResId, underlayResId, overlayResId);
            // The input is recycled only when applyMask hands back a different bitmap; when it
            // returns src itself, the input stays alive.
            if (newBitmap != null && !newBitmap.equals(bitmap)) {
                BitmapUtils.recycle(bitmap);
            }
            return newBitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * The method is static synchronized, so all calls share the class lock and run one at a time.
     */
    public synchronized static Bitmap applyMask(Context ctx, Bitmap src, int maskId, int underlayId, int overlayId) {
        if (src == null) {
            return null;
        }
        try {
            Resources res = ctx.getResources();

            Bitmap maskMap = BitmapFactory.decodeResource(res, maskId);
            // If the mask resource cannot be decoded, the source is returned unchanged.
            if (maskMap == null) {
                return src;
            }

            final int maskWidth = maskMap.getWidth();
            final int maskHeight = maskMap.getHeight();

            // Scales the source to the mask's size on each axis, so the aspect ratio is not kept.
            // For example, a 200x100 source with a 100x100 mask gives scaleX 0.5 and scaleY 1.0,
            // so the scaled copy is 100x100.
            final float scaleX = (float) maskWidth / src.getWidth();
            final float scaleY = (float) maskHeight / src.getHeight();

            final Matrix m = new Matrix();
            m.setScale(scaleX, scaleY);
            final Bitmap scaleMap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);

            // ARGB_8888 gives the result an alpha channel, which the transparent areas outside the
            // mask need.
            final Bitmap maskResultBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            Bitmap underlayMap = null;


            if (canvas != null) {
                // Turns on anti-aliasing and bitmap filtering for every draw on this canvas.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.setBitmap(maskResultBitmap);

                // The underlay is drawn before saveLayer, so it sits outside the layer and the
                // DST_IN step does not cut it. It stays visible wherever the mask is transparent.
                if (underlayId > 0) {
                    underlayMap = BitmapFactory.decodeResource(res, underlayId);
                    if (underlayMap != null) {
                        canvas.drawBitmap(underlayMap, 0, 0, null);
                    }
                }

                if (maskResultBitmap == null) {
                    return src;
                }

                // Draws into an offscreen layer so that the mask acts only on the scaled source;
                // restore() then composites the layer over the underlay.
                canvas.saveLayer(0, 0, maskResultBitmap.getWidth(), maskResultBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);

                canvas.drawBitmap(scaleMap, 0, 0, null);
                final Paint tmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                // DST_IN keeps the source pixels already in the layer, scaled by the mask's alpha;
                // where the mask is transparent, the source vanishes.
                tmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(maskMap, 0, 0, tmpPaint);
                if (overlayId > 0) {
                    Bitmap overlayMap = BitmapFactory.decodeResource(res, overlayId);
                    // The overlay is drawn with SRC_OVER after the mask step, so the mask does not
                    // clip it.
                    tmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                    if (overlayMap != null) {
                        canvas.drawBitmap(overlayMap, 0, 0, tmpPaint);
                    }
                }

                canvas.restore();

                // Only the intermediate bitmaps are recycled here; src is left to the caller,
                // which process recycles itself.
                BitmapUtils.recycle(scaleMap);
                BitmapUtils.recycle(maskMap);
                BitmapUtils.recycle(underlayMap);
                return maskResultBitmap;
            } else {
                return src;
            }
        } catch (Throwable throwable) {
            // Any failure, including running out of memory, ends up here; the listener is told,
            // and the source is returned below.
            BitmapErrorListener receiver = SdkConfigurator.getInstance().getBitmapErrorListener();
            if (receiver != null) {
                receiver.onError();
            }
        }
        return src;
    }

    public int getMaskResId() {
        return maskResId;
    }
}
