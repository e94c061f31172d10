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
        // actions: 0 = down, 1 = up, 6 = pointer up
        if (1 == e.getAction()) {
            AllAppsFragment.alphabetIndexLayout.setVisibility(View.INVISIBLE);
        }
        if (e.getAction() == 0 && AllAppsFragment.alphabetIndexLayout == v) {
            AllAppsFragment.alphabetIndexLayout.setVisibility(View.VISIBLE);
        }
        if (6 == e.getActionMasked() && AllAppsFragment.alphabetIndexLayout != null) {
            AllAppsFragment.alphabetIndexLayout.setVisibility(View.INVISIBLE);
        }
        owner.gestureDetector.onTouchEvent(e);
        return true;
    }
}
