/*
 * Draws a battery icon in the theme color: a filled terminal cap at the top, an outlined body, and
 * four stacked bars inside it that show the charge. Each draw reads the level from
 * LauncherUtils.getBatteryLevel. A bar is lit fully or dimmed with the 4D alpha prefix (about 30%
 * opacity), using thresholds of 90, 75, 50 and 25 from the top down. One Paint and one Path are
 * reused for every shape, and the path is reset before each one.
 */
package com.teltavo.fablauncher.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;

public class BatteryView extends RelativeLayout {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();
    Context context;


    public BatteryView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        // Sizes scale with the view: headSize is the side margin, and headPadding is a tenth of
        // the height that sets the vertical grid for the cap and bars.
        int headSize = w/15;
        int headPadding = h/10;

        int bLevel = (int) LauncherUtils.getBatteryLevel(context);

        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#"+Launcher.themeColor));
        paint.setStyle(Paint.Style.STROKE);

        paint.setStyle(Paint.Style.FILL);
        path.reset();
        // The cap spans the middle third of the width, from the top edge down to headPadding.
        path.moveTo(w/3, 0);
        path.lineTo(w-w/3, 0);
        path.lineTo(w-w/3, headPadding);
        path.lineTo(w/3, headPadding);
        path.close();
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(headSize, headPadding);
        path.lineTo(w-headSize, headPadding);
        path.lineTo(w-headSize, h-headSize);
        path.lineTo(headSize, h-headSize);
        path.close();
        canvas.drawPath(path, paint);

        //rectangle1
        paint.setStyle(Paint.Style.FILL);
        // Comparisons are strict, so a level of exactly 90 leaves this top bar dim. A level of 60
        // lights only the lower two bars.
        if (bLevel>90) {
            paint.setColor(Color.parseColor("#" + Launcher.themeColor));
        } else {
            paint.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        }
        path.reset();
        // Bar k (0 for the top) runs from (2k + 1.5) to (2k + 3) headPaddings down, with integer
        // rounding. For h = 100 the bars cover 15-30, 35-50, 55-70 and 75-90, leaving gaps between
        // them.
        path.moveTo(headSize*2, headPadding+headPadding-headPadding/2);
        path.lineTo(w-headSize*2, headPadding+headPadding-headPadding/2);
        path.lineTo(w-headSize*2, headPadding*2+headPadding);
        path.lineTo(headSize*2, headPadding*2+headPadding);
        path.close();
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        if (bLevel>75) {
            paint.setColor(Color.parseColor("#" + Launcher.themeColor));
        } else {
            paint.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        }
        path.reset();
        path.moveTo(headSize*2, headPadding*3+headPadding-headPadding/2);
        path.lineTo(w-headSize*2, headPadding*3+headPadding-headPadding/2);
        path.lineTo(w-headSize*2, headPadding*4+headPadding);
        path.lineTo(headSize*2, headPadding*4+headPadding);
        path.close();
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        if (bLevel>50) {
            paint.setColor(Color.parseColor("#" + Launcher.themeColor));
        } else {
            paint.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        }
        path.reset();
        path.moveTo(headSize*2, headPadding*5+headPadding-headPadding/2);
        path.lineTo(w-headSize*2, headPadding*5+headPadding-headPadding/2);
        path.lineTo(w-headSize*2, headPadding*6+headPadding);
        path.lineTo(headSize*2, headPadding*6+headPadding);
        path.close();
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        if (bLevel>25) {
            paint.setColor(Color.parseColor("#" + Launcher.themeColor));
        } else {
            paint.setColor(Color.parseColor("#4D" + Launcher.themeColor));
        }
        path.reset();
        path.moveTo(headSize*2, headPadding*7+headPadding-headPadding/2);
        path.lineTo(w-headSize*2, headPadding*7+headPadding-headPadding/2);
        path.lineTo(w-headSize*2, headPadding*8+headPadding);
        path.lineTo(headSize*2, headPadding*8+headPadding);
        path.close();
        canvas.drawPath(path, paint);

    }


}
