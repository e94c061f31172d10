/*
 * Stores "C86EDF" under AppConstants.statusBarColorKey, then recreates Launcher.activity. apply
 * has already updated the in-memory preferences by then.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class SetStatusBarColorC86EDFListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {

        Launcher.prefs.edit().putString(AppConstants.statusBarColorKey, "C86EDF").apply();
        Launcher.activity.recreate();
    }
}
