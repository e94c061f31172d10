/*
 * A layout that paints a rounded outline with four dots inside, in the given colour. The pattern
 * is drawn once into an offscreen bitmap at the view's first non-zero size, and that bitmap is
 * copied to the screen on every later draw.
 */
package com.teltavo.fablauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

// The home page's top-left button: a frame of dots in the theme colour
public class PatternView extends RelativeLayout {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;
    String colorHex;

    public PatternView(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is 0, and a bitmap cannot be created with zero width or height.
        if (w == 0 || h == 0)
            return;

        // The bitmap is kept after the first draw, so later size changes do not redraw the
        // pattern.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            patternPaint.setColor(Color.parseColor("#" + colorHex));
            patternPaint.setStyle(Paint.Style.STROKE);
            // Sizes use integer division on the height; at 200 x 100 the stroke is 5, the inset 10
            // and the corner radius 20.
            patternPaint.setStrokeWidth(h / 20);
            // With 200 x 100 the rectangle is 10,10 to 190,90.
            bitmapCanvas.drawRoundRect(new RectF(h / 10, h / 10, w - h / 10, h - h / 10), h / 5, h / 5, patternPaint);

            patternPaint.setStyle(Paint.Style.FILL);
            // At a width of 200 the step is 40, so dots of radius 10 sit at x 40, 80, 120 and 160
            // on the line y 50.
            int step = w / 5;
            for (int i = 1; i < 5; i++) {
                bitmapCanvas.drawCircle(step * i, h / 2, h / 10, patternPaint);
            }
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
