/*
 * Touch handler for the all-apps screen that shows the alphabet index while it is pressed, hides
 * it when a finger lifts, and passes every event to the fragment's gesture detector.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final AllAppsFragment owner;

    TouchListener(AllAppsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Unmasked getAction matches ACTION_UP only for the last pointer; the masked check below
        // covers extra fingers lifting.
        if (MotionEvent.ACTION_UP == e.getAction()) {
            AllAppsFragment.alphabetIndexLayout.setVisibility(View.INVISIBLE);
        }
        // The index is shown only when the press lands on the index view itself.
        if (e.getAction() == MotionEvent.ACTION_DOWN && AllAppsFragment.alphabetIndexLayout == v) {
            AllAppsFragment.alphabetIndexLayout.setVisibility(View.VISIBLE);
        }
        if (MotionEvent.ACTION_POINTER_UP == e.getActionMasked() && AllAppsFragment.alphabetIndexLayout != null) {
            AllAppsFragment.alphabetIndexLayout.setVisibility(View.INVISIBLE);
        }
        owner.gestureDetector.onTouchEvent(e);
        // Consuming every event keeps the stream coming, so the detector sees whole gestures.
        return true;
    }
}
