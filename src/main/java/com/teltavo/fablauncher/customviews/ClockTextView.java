/*
 * A TextView that shows the current time in a caller-given date format pattern, refreshed once a
 * second by a ClockTicker while the view is attached to a window.
 */
package com.teltavo.fablauncher.customviews;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import java.util.Calendar;

public class ClockTextView extends TextView {

    Calendar calendar;
    boolean detached = false;
    Handler handler;
    Runnable ticker;
    String format;

    public ClockTextView(Context context, String format) {
        super(context);
        initCalendar();
        this.format = format;
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        // The Handler binds to the attaching thread's looper. Running the ticker at once fills in
        // the text immediately and starts the per-second chain.
        handler = new Handler();
        ticker = new ClockTicker(this);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting detached stops a ticker that is already running from posting again, and
        // removeCallbacks drops the pending post.
        detached = true;
        handler.removeCallbacks(ticker);
    }

    private void initCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
    }

}
