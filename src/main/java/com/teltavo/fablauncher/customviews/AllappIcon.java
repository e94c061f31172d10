/*
 * Draws a rounded tile in the launcher's theme color behind its children: a translucent fill with
 * a solid outline. The tile is rendered into an offscreen bitmap, and that bitmap is redrawn on
 * later passes. The bitmap is rebuilt only when the view's size changes, and Launcher.themeColor
 * is read only at that rebuild.
 */
package com.teltavo.fablauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.teltavo.fablauncher.Launcher;

public class AllappIcon extends LinearLayout {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint strokePaint;
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;
    Path path;
    Context context;

    public AllappIcon(Context context) {
        super(context);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        this.context = context;

    }

    public AllappIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllappIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // yet draws nothing.
        if (w == 0 || h == 0)
            return;

        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            strokePaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();

            strokePaint.setStrokeWidth(1);
            // The 99 prefix is an alpha byte of about 60% opacity, so themeColor must be six hex
            // digits for both this form and the plain '#' form to parse.
            strokePaint.setColor(Color.parseColor("#99"+Launcher.themeColor));
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The corner radius is w/5 in integer math, so a 100-pixel-wide tile gets 20-pixel
            // corners.
            bitmapCanvas.drawRoundRect(new RectF(0, 0, w, h), w / 5, w / 5, strokePaint);

            strokePaint.setStrokeWidth(4);
            strokePaint.setColor(Color.parseColor("#"+Launcher.themeColor));
            strokePaint.setStyle(Paint.Style.STROKE);
            // The 4-pixel stroke is centered on the bitmap edge, so its outer half is cut off.
            bitmapCanvas.drawRoundRect(new RectF(0, 0, w, h), w / 5, w / 5, strokePaint);

            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

    }


}
