/*
 * Renders one of four decorative shapes, chosen by the type argument, into a bitmap on the first
 * non-empty onDraw and copies that bitmap to the screen on later draws. Types 1 and 3 fill the
 * slanted four-sided path from ShapePathBuilder with rounded corners and outline it in
 * strokeColor; type 1 fills with fillColor and type 3 with the theme color. Type 2 is a filled
 * circle ringed in the theme color, and type 4 is a black hexagon outlined in the theme color. Any
 * other type leaves the bitmap transparent.
 */
package com.teltavo.fablauncher.customviews.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.Launcher;

public class ShapeView extends RelativeLayout {
    /**
     * Fraction of the smaller view side used as the circle or hexagon radius; the constructor
     * always overwrites this default.
     */
    float radiusRatio = 0.49f;
    int sides=6;
    float cornerRadius=0.0f;
    String fillColor;
    String strokeColor;
    int strokeWidth=0;
    Paint strokePaint;
    Path strokePath;
    ShapePathBuilder pathBuilder;
    /**
     * Built once and never reset, so the shape reflects the view size and theme color at the first
     * non-empty draw.
     */
    Bitmap cachedBitmap= null;
    Canvas cacheCanvas=null;
    int shapeWidth;
    int shapeHeight;
    int shapeType;
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * fillColor and strokeColor go straight to Color.parseColor, so they need their own '#'
     * prefix; shapeWidth and shapeHeight size the trapezoid independently of the view's measured
     * size.
     */
    public ShapeView(Context context, String fillColor, float cornerRadius, String strokeColor, int strokeWidth, float radiusRatio,int shapeWidth,int shapeHeight, int type) {
        super(context);
        this.fillColor=fillColor;
        this.cornerRadius=cornerRadius;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.radiusRatio = radiusRatio;
        this.shapeWidth=shapeWidth;
        this.shapeHeight=shapeHeight;
        this.shapeType=type;
        strokePath = new Path();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPathBuilder();
    }

    public void initPathBuilder() {
        pathBuilder = new ShapePathBuilder();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = this.getWidth();
        int h = this.getHeight();

        // A zero-sized view returns before allocating, since Bitmap.createBitmap rejects a zero
        // dimension.
        if (w == 0 || h == 0)
            return;
        float strokeX = (float) w / 2;
        float strokeY = (float) h / 2;

        // For a 200 x 100 view with ratio 0.49 the radius is 49, so the shape fits within the
        // shorter side.
        float radius = w > h ? h * radiusRatio : w * radiusRatio;

       if(cachedBitmap == null) {

           cachedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
           cacheCanvas = new Canvas(cachedBitmap);
           if (shapeType == 1) {
               pathBuilder.addTrapezoid(shapeWidth, shapeHeight);
               strokePaint.setColor(Color.parseColor(fillColor));
               strokePaint.setStyle(Paint.Style.FILL);
               CornerPathEffect cornerPathEffect = new CornerPathEffect(cornerRadius);
               // CornerPathEffect rounds the sharp trapezoid corners by cornerRadius; the border
               // paint gets its own effect so the outline follows the same rounded contour.
               strokePaint.setPathEffect(cornerPathEffect);
               cacheCanvas.drawPath(pathBuilder.getPath(), strokePaint);
               Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
               borderPaint.setStrokeWidth(strokeWidth);
               borderPaint.setColor(Color.parseColor(strokeColor));
               borderPaint.setStyle(Paint.Style.STROKE);
               borderPaint.setPathEffect(new CornerPathEffect(cornerRadius));
               cacheCanvas.drawPath(pathBuilder.getPath(), borderPaint);
           }
           if (shapeType == 2) {
               strokePaint.setColor(Color.parseColor(fillColor));
               strokePaint.setStyle(Paint.Style.FILL);
               cacheCanvas.drawCircle(strokeX, strokeY, radius, strokePaint);
               strokePaint.setColor(Color.parseColor("#" + Launcher.themeColor));
               // strokePaint's width is never set, so it stays at Paint's default of 0 and the
               // ring is drawn as a one-pixel hairline.
               strokePaint.setStyle(Paint.Style.STROKE);
               cacheCanvas.drawCircle(strokeX, strokeY, radius, strokePaint);
           }
           if (shapeType == 3) {
               pathBuilder.addTrapezoid(shapeWidth, shapeHeight);
               strokePaint.setColor(Color.parseColor("#"+Launcher.themeColor));
               strokePaint.setStyle(Paint.Style.FILL);
               CornerPathEffect cornerPathEffect = new CornerPathEffect(cornerRadius);
               strokePaint.setPathEffect(cornerPathEffect);
               cacheCanvas.drawPath(pathBuilder.getPath(), strokePaint);
               Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
               borderPaint.setStrokeWidth(strokeWidth);
               borderPaint.setColor(Color.parseColor(strokeColor));
               borderPaint.setStyle(Paint.Style.STROKE);
               borderPaint.setPathEffect(new CornerPathEffect(cornerRadius));
               cacheCanvas.drawPath(pathBuilder.getPath(), borderPaint);
           }
           if (shapeType == 4) {
               pathBuilder.addPolygon(strokeX, strokeY, radius, 6);
               strokePaint.setColor(Color.parseColor("#000000"));
               strokePaint.setStyle(Paint.Style.FILL);
               cacheCanvas.drawPath(pathBuilder.getPath(), strokePaint);
               pathBuilder.addPolygon(strokeX, strokeY, radius, 6);
               strokePaint.setColor(Color.parseColor("#" + Launcher.themeColor));
               strokePaint.setStyle(Paint.Style.STROKE);
               cacheCanvas.drawPath(pathBuilder.getPath(), strokePaint);
           }
           canvas.drawBitmap(cachedBitmap,0,0,bitmapPaint);
       }else{
           canvas.drawBitmap(cachedBitmap,0,0,bitmapPaint);
       }
    }
}
