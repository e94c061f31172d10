/*
 * Builds a header overlay bitmap once, on the first onDraw, and redraws that bitmap unchanged
 * afterwards. The bitmap puts a theme-colored rounded bar, centered across the top, over a black
 * band with alpha 0xBF that covers the view from one twelfth of its height downward. Because the
 * cache is never cleared, the first draw's dimensions and Launcher.themeColor stay in effect.
 */
package com.teltavo.fablauncher.customviews.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.Launcher;

public class HeaderShadeView extends RelativeLayout {
    Path trapezoidPath = new Path();
    Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cache = null;
    Canvas cacheCanvas = null;

    public HeaderShadeView(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int gradientHeight = width / 15;
        int shadeHeight = height / 12;
        if (cache == null) {
            // ARGB_4444 keeps four bits per channel, so the 0xBF alpha and the theme color are
            // stored at reduced precision.
            cache = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cache);
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            fillPaint.setStrokeWidth(1);
            fillPaint.setColor(Color.parseColor("#BF000000"));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            trapezoidPath.reset();
            trapezoidPath.moveTo(0, shadeHeight);
            trapezoidPath.lineTo(width, shadeHeight);
            trapezoidPath.lineTo(width, height);
            trapezoidPath.lineTo(0, height);
            trapezoidPath.close();
            cacheCanvas.drawPath(trapezoidPath, fillPaint);

            // Launcher.themeColor must be bare hex digits, since a '#' is prepended before
            // parsing; switching the reused Paint to FILL means the bar gets no extra one-pixel
            // stroke.
            fillPaint.setColor(Color.parseColor("#" + Launcher.themeColor));
            fillPaint.setStyle(Paint.Style.FILL);
            RectF rc = new RectF(width / 4, 0, width - (width / 4), gradientHeight);
            float corner = width / 20;
            cacheCanvas.drawRoundRect(rc, corner, corner, fillPaint);
            canvas.drawBitmap(cache, 0, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(cache, 0, 0, bitmapPaint);
        }
    }
}
