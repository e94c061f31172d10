/*
 * Updates a ClockTextView's text from its calendar and format, then reposts itself on the view's
 * handler until the view is detached.
 */
package com.teltavo.fablauncher.customviews;

import android.os.SystemClock;
import android.text.format.DateFormat;

class ClockTicker implements Runnable {
    final ClockTextView view;

    ClockTicker(ClockTextView textView) {
        this.view = textView;
    }

    @Override
    public void run() {
        if (!view.detached) {
            view.calendar.setTimeInMillis(System.currentTimeMillis());
            view.setText(DateFormat.format(view.format, view.calendar));
            view.invalidate();
            long t = SystemClock.uptimeMillis();
            // Rounds up to the next whole second of uptime: 12345 becomes 13000, and an exact
            // 12000 becomes 13000.
            t += 1000 - t % 1000;
            view.handler.postAtTime(view.ticker, t);
        }
    }
}
