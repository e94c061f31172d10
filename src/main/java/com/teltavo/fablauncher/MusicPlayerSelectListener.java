package com.teltavo.fablauncher;

import android.view.View;

// A row of the music player chooser: stores its package, or "default"
public class MusicPlayerSelectListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Launcher.prefs.edit().putString("MUSIC_PLAYER_SELECTED", String.valueOf(view.getTag(R.string.TAG_TEXT))).apply();
        AppConstants.popupLayout.setVisibility(View.GONE);
    }
}
