package com.teltavo.fablauncher.rating;

import android.content.Context;
import android.content.SharedPreferences;

// Tells its listener at start when the rating prompt is due, from the rating state the app keeps
public class RatingHelper {

    public interface Listener {
        void onRatingDue();
    }

    private final SharedPreferences prefs;
    private Listener listener;

    public RatingHelper(Context context) {
        prefs = context.getSharedPreferences("com.teltavo.fablauncher", Context.MODE_PRIVATE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null && !prefs.getBoolean("IS_RATING_DONE", false)
                && prefs.getInt("APP_RATER_RUNNING_INDEX", 1) >= prefs.getInt("APP_RATER_TARGET_INDEX", 2)) {
            listener.onRatingDue();
        }
    }
}
