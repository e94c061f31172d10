/*
 * Draws three theme-colored dots stacked down the center line. The dots are painted into a cached
 * ARGB_4444 bitmap on the first draw. That bitmap is reused on every later draw, so the size and
 * color from the first draw stay.
 */
package com.teltavo.fablauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.Launcher;

public class DotsView extends RelativeLayout {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;
    Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();

    public DotsView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        int headSize = w/15;
        int headPadding = h/10;

        int cx = w/2;

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            dotPaint.setColor(Color.parseColor("#"+Launcher.themeColor));

            // Dot centers sit at 1, 3 and 5 times (headSize/2 + headPadding), with radius headSize
            // + headSize/2. A 60 by 100 view puts 6-pixel dots at y = 12, 36 and 60.
            bitmapCanvas.drawCircle(cx, headSize/2+headPadding, headSize+headSize/2, dotPaint);
            bitmapCanvas.drawCircle(cx, (headSize/2+headPadding)*3, headSize+headSize/2, dotPaint);
            bitmapCanvas.drawCircle(cx, (headSize/2+headPadding)*5, headSize+headSize/2, dotPaint);


            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

    }


}
