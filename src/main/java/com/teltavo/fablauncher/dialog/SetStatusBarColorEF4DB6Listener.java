/*
 * Stores "EF4DB6" under AppConstants.statusBarColorKey, then recreates Launcher.activity. apply
 * has already updated the in-memory preferences by then.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class SetStatusBarColorEF4DB6Listener implements View.OnClickListener{

    @Override
    public void onClick(View v) {

        Launcher.prefs.edit().putString(AppConstants.statusBarColorKey, "EF4DB6").apply();
        Launcher.activity.recreate();
    }
}
