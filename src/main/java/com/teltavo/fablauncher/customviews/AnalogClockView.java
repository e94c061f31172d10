/*
 * Draws an analog clock face whose three hands follow the device's current time. getHandDegrees
 * turns the current seconds, minutes and 12-hour hour into clockwise angles from twelve o'clock.
 * onDraw converts each angle into a line end point on a face sized from the smaller view
 * dimension. onDraw ends by invalidating itself, so the view redraws continuously and re-reads the
 * time on every pass.
 */
package com.teltavo.fablauncher.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// an analog clock face drawn from the current time

public class AnalogClockView extends RelativeLayout {

    static RectF bounds;
    Context context;

    static DateFormat secondFormat = new SimpleDateFormat("ss");
    static DateFormat minuteFormat = new SimpleDateFormat("mm");
    static DateFormat hourFormat = new SimpleDateFormat("hh");

    float[] handDegrees;
    String colorHex;
    String label = "";

    public AnalogClockView(Context context, String colorHex, String label) {
        super(context);
        this.colorHex = colorHex;
        this.label = label;
        this.context = context;
        handDegrees = getHandDegrees();
        bounds = new RectF();
    }

    /**
     * Returns the second, minute and hour angles in degrees, with minutes and hours advancing
     * smoothly. At 3:15:30 the result is 180, 93 (90 + 3) and 97.5 (90 + 7.5). The hh format
     * yields 1 to 12, so twelve o'clock gives 360, the same direction as 0.
     */
    public static float[] getHandDegrees() {
        Date date = Calendar.getInstance().getTime();

        int sec = Integer.parseInt(secondFormat.format(date));
        int min = Integer.parseInt(minuteFormat.format(date));
        int hour = Integer.parseInt(hourFormat.format(date));

        final float[] valArray = new float[3];
        valArray[0] = sec * 6;
        valArray[1] = min*6+ (sec*0.1f);
        valArray[2] = hour*30 + (min*0.5f);

        return valArray;

    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        int headSize = w/30;
        int headPadding = headSize/2;

        // size is the usable radius: half the smaller side less a small pad. A 300 by 300 view
        // gives headSize 10, pad 5, size 145 and a face radius of 115.
        int size;
        if (h<w) {
            size = h / 2 - headPadding;
        } else {
            size = w / 2 - headPadding;
        }

        int cx = w/2;
        int cy = h/2;

        handDegrees = getHandDegrees();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor(colorHex));
        paint.setStyle(Paint.Style.STROKE);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, size - w/10, paint);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.parseColor(colorHex));
        canvas.drawCircle(cx, cy, size - w/10, paint);

        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(10);
        canvas.drawCircle(cx, cy, size - w/10, paint);

//hour
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(6);

        // Subtracting from 180 and using sin for x and cos for y maps 0 degrees to straight up (y
        // = cy - length) and 90 degrees to the right. This turns the hands clockwise on a screen
        // whose y axis points down.
        double angle = (180-handDegrees[2]);
         double degree = angle*Math.PI/180;

        // Hand lengths shrink in headSize steps. In the 300-pixel example the hour hand is 75, the
        // minute hand 95 and the second hand 115, which reaches the face edge.
        canvas.drawLine(cx, cy, (float)(cx+(size-headSize*7)*Math.sin(degree)), (float) (cy+(size-headSize*7)*Math.cos(degree)), paint);

//minute
        paint.setStrokeWidth(3);
        angle = (180-handDegrees[1]);
        degree = angle*Math.PI/180;

        canvas.drawLine(cx, cy, (float)(cx+(size-headSize*5)*Math.sin(degree)), (float) (cy+(size-headSize*5)*Math.cos(degree)), paint);

//second
        paint.setStrokeWidth(3);
        angle = (180-handDegrees[0]);
        degree = angle*Math.PI/180;

        canvas.drawLine(cx, cy, (float)(cx+(size-headSize*3)*Math.sin(degree)), (float) (cy+(size-headSize*3)*Math.cos(degree)), paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);

        paint.setStrokeWidth(w / 15);
        bounds.set(cx - size+ headSize*4,
                cy - size+ headSize*4,
                cx + size- headSize*4,
                cy + size- headSize*4);

        paint.setStrokeWidth(3);

        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#000000"));
        paint.setPathEffect(null);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        // The center cap is a filled disc of radius headSize + headSize/2, with a thinner ring
        // inside it; for headSize 10 these are 15 and 8 pixels.
        canvas.drawCircle(cx, cy, headSize+headSize/2, paint);

        paint.setColor(Color.parseColor("#000000"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawCircle(cx, cy, headSize/3+headSize/2, paint);

        // Requests the next frame immediately, which keeps the hands moving without a timer.
        invalidate();
    }


}
