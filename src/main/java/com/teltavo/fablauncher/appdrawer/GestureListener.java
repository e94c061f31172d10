/*
 * Gesture callbacks for the all-apps screen that add scroll movement to the fragment's shared
 * static touch coordinates and ask it to scroll to that point.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final AllAppsFragment owner;

    GestureListener(AllAppsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown lets the detector go on to deliver the scroll events of the
        // same gesture.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the old position minus the new one, so subtracting it moves touchX with the
        // finger; for example, touchX 100 and distanceX 10 give 90.
        AllAppsFragment.touchX = AllAppsFragment.touchX - distanceX;
        AllAppsFragment.touchY = AllAppsFragment.touchY - distanceY;
        // Scrolling is requested only while both coordinates stay non-negative.
        if (AllAppsFragment.touchX >= 0.0f && AllAppsFragment.touchY >= 0.0f) {
            AllAppsFragment.scrollToTouch();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
