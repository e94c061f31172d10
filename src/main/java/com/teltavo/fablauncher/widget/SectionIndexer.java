/*
 * A vertical bar that divides its height evenly among 27 labels: # then A to Z. Touches are mapped
 * to a label, which is drawn in black while held and reported to the listener only when the label
 * changes. All other labels are drawn in the theme colour.
 */
package com.teltavo.fablauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.teltavo.fablauncher.Launcher;

// The song list's letter bar: reports the letter under the finger
public class SectionIndexer extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    OnTouchingLetterChangedListener listener;
    int touched = -1;

    public SectionIndexer(Context context) {
        super(context);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At a height of 540 each cell is 20 px, the text is about 13.3 px, and label i's baseline
        // sits at 20 × (i + 1) − 5.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(cell * 2 / 3);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.BLACK : Color.parseColor("#" + Launcher.themeColor));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The finger's share of the height picks the label; y 105 of 540 gives 5.25, which becomes
        // index 5, "E". Clamping keeps touches above or below the bar on # or Z.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        // Lifting or cancelling clears the highlight without reporting a letter.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
        } else if (index != touched) {
            touched = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true claims the gesture, so the move events that follow also arrive here.
        return true;
    }
}
