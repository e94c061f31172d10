/*
 * Saves "0BD318" as RUNNING_THEME_COLOR, as hex digits without a '#', then recreates
 * Launcher.activity.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class SetRunningTheme0BD318Listener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Launcher.prefs.edit().putString("RUNNING_THEME_COLOR", "0BD318").apply();
        // apply updates the in-memory preferences at once, so anything reading them during the
        // recreate sees the new value.
        Launcher.activity.recreate();
    }
}
