/*
 * Click handler that reveals the home fragment's song panel when the built-in player is selected,
 * or otherwise opens the selected external music player app.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;

import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;

class ShowPlayerListener implements View.OnClickListener {
    final HomeFragment owner;

    ShowPlayerListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String mp = Launcher.prefs.getString("MUSIC_PLAYER_SELECTED", "default");
        if (mp.equals("default")) {
            // Only the panel's visibility changes; its contents are left as they are.
            HomeFragment.songPanel.setVisibility(View.VISIBLE);
        } else {
            LauncherUtils.openAppFromSpec(Launcher.appContext, mp);
        }
    }
}
