/*
 * Stores "D1EEFC" under AppConstants.statusBarColorKey, then recreates Launcher.activity. apply
 * has already updated the in-memory preferences by then.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class SetStatusBarColorD1EEFCListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {

        Launcher.prefs.edit().putString(AppConstants.statusBarColorKey, "D1EEFC").apply();
        Launcher.activity.recreate();
    }
}
