/*
 * Draws the header text through the TextView base, then a theme-colored ornament: a large central
 * ring with a line on each side ending in small rings, all sized from the current width and
 * height.
 */
package com.teltavo.fablauncher.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;

import com.teltavo.fablauncher.Launcher;

public class SectionHeaderView extends AppCompatTextView {

    public SectionHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int circleSpace=height/14;
        int dotSpace=width/50;
        // The central ring's radius is half the shorter side minus half of circleSpace; a 1000 x
        // 108 view gives circleSpace 7 and radius 51 around x 500.
        int widthCirclePiece=height<width?(height/2)-(circleSpace/2):(width/2)-(circleSpace/2);
        int centerX=width/2;
        int centerY=height/2;
        Paint circlePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor("#"+ Launcher.themeColor));
        circlePaint.setStrokeWidth(2);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setPathEffect(new CornerPathEffect(2));
        circlePaint.setAntiAlias(true);
        canvas.drawCircle(centerX,centerY,widthCirclePiece,circlePaint);
        circlePaint.setStrokeWidth(2);
        // In that example the small rings of radius circleSpace sit at x 28, 421, 579 and 972,
        // joined by lines from 35 to 414 and from 586 to 965.
        canvas.drawCircle(circleSpace*4,centerY,circleSpace,circlePaint);
        canvas.drawLine(circleSpace*5,centerY,(centerX-widthCirclePiece)-(circleSpace*5),centerY,circlePaint);
        canvas.drawCircle((centerX-widthCirclePiece)-(circleSpace*4),centerY,circleSpace,circlePaint);
        canvas.drawCircle((centerX+widthCirclePiece)+(circleSpace*4),centerY,circleSpace,circlePaint);
        canvas.drawLine((centerX+widthCirclePiece)+(circleSpace*5),centerY,width-(circleSpace*5),centerY,circlePaint);
        canvas.drawCircle(width-(circleSpace*4),centerY,circleSpace,circlePaint);
    }
}
