/*
 * Paints a solid rounded rectangle in the theme color across the whole view, as a background for
 * its children. The shape is drawn into a cached ARGB_8888 bitmap on the first draw, and that
 * bitmap is reused on later draws.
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
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.Launcher;

public class RoundedBackgroundView extends RelativeLayout {



    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;
    Path path = new Path();
    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedBackgroundView(Context context) {
        super(context);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            borderPaint.setColor(Color.parseColor("#4D"+ Launcher.themeColor));
            borderPaint.setStrokeWidth(4);
            borderPaint.setStyle(Paint.Style.FILL);

            borderPaint.setColor(Color.parseColor("#"+Launcher.themeColor));

            borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The corner radius is w/20 in integer math, which is 10 pixels for a 200-pixel width.
            // The 4-pixel stroke of FILL_AND_STROKE reaches past the bitmap edge and is clipped
            // there, so the visible shape fills the full view bounds.
            bitmapCanvas.drawRoundRect(new RectF(0, 0, w, h), w / 20, w / 20, borderPaint);


            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }


    }


}
