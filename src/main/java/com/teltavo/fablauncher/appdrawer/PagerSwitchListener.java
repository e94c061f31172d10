/*
 * Click handler that switches the launcher's shared pager to page index 1, ignoring clicks made
 * before the pager exists.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class PagerSwitchListener implements View.OnClickListener {
    final HomeFragment owner;

    PagerSwitchListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (Launcher.pager != null) {
            Launcher.pager.setCurrentItem(1);
        }
    }
}
