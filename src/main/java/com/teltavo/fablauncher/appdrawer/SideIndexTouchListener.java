/*
 * Turns each touch on the side index into a jump: it stores the touch point, shows the letter
 * bubble, then calls scrollToTouch.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.MotionEvent;
import android.view.View;

class SideIndexTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AllAppsFragment.touchX = event.getX();
        AllAppsFragment.touchY = event.getY();
        AllAppsFragment.alphabetIndexLayout.setVisibility(View.VISIBLE);
        AllAppsFragment.scrollToTouch();
        return false;
    }
}
