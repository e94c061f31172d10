/*
 * Draws a theme-colored frame: a stroked rounded rectangle inset from the edges, plus a filled
 * rounded tab across the top middle. Both are painted into a cached ARGB_8888 bitmap on the first
 * draw and reused on later draws, so the size and color from the first draw stay.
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

public class FrameView extends RelativeLayout {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;
    String label = "";
    Path path = new Path();

    public FrameView(Context context, String color, String label) {
        super(context);

        this.label = label;
        path = new Path();
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        int headSize = w/30;

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // All sizes scale from headSize = w/30. For a 300 by 400 view the stroke is 3 pixels,
            // and the frame runs from (10, 20) to (290, 380) with 15-pixel corners.
            int wStroke = headSize / 3;

            framePaint.setColor(Color.parseColor("#40"+Launcher.themeColor));



            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(wStroke);
            framePaint.setColor(Color.parseColor("#"+Launcher.themeColor));
            framePaint.setStyle(Paint.Style.STROKE);
            bitmapCanvas.drawRoundRect(new RectF(headSize, headSize*2, w-headSize, h-(headSize*2)), w / 20, w / 20, framePaint);
            framePaint.setColor(Color.parseColor("#"+Launcher.themeColor));
            framePaint.setStyle(Paint.Style.FILL);
            // The tab spans the middle half of the width, from headSize/4 down to w/7, so it
            // overlaps the frame's top edge. In the 300 by 400 example it covers (75, 2) to (225,
            // 42).
            bitmapCanvas.drawRoundRect(new RectF(w/4, headSize/4, w-(w/4), w/7), w / 20, w / 20, framePaint);

            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }




    }


}
