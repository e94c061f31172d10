/*
 * Stores a fixed six-digit hex string, without '#', under AppConstants.statusBarColorKey in
 * Launcher.prefs, then recreates Launcher.activity.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class GreenStatusBarListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher.prefs.edit()
                .putString(AppConstants.statusBarColorKey, "0BD318")
                .apply();
        Launcher.activity.recreate();
    }
}
