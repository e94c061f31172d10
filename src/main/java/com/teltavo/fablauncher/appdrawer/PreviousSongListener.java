/*
 * Moves the built-in player back one track, saves the new index to preferences and plays it from
 * the start, or opens the selected external player app.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;
import android.widget.Toast;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;

class PreviousSongListener implements View.OnClickListener {
    final HomeFragment owner;

    PreviousSongListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String mp = Launcher.prefs.getString("MUSIC_PLAYER_SELECTED", "default");
        if (mp.equals("default")) {
            // Example: at index 2 this is 1 and playback moves there; at index 0 it is -1 and the
            // no-previous-song toast shows.
            int previousSongIndex = Launcher.currentSongIndex - 1;
            if (previousSongIndex >= 0) {
                // An empty list shows the no-song toast and leaves the index unchanged.
                if (Launcher.songList.size() > 0) {
                    // Repeat is switched off on every manual skip, as in the next-song handler.
                    Launcher.prefs.edit().putBoolean("IS_REPEAT_ON", false).apply();
                    Launcher.currentSongIndex = Launcher.currentSongIndex - 1;
                    Launcher.playbackPosition = 0;
                    // The new index is written to preferences under songIndexKey.
                    Launcher.prefs.edit().putInt(AppConstants.songIndexKey, Launcher.currentSongIndex).apply();
                    Launcher.playSong(Launcher.currentSongIndex, Launcher.songList);
                    // The pause icon shows because the previous track is now playing.
                    HomeFragment.playPauseButton.setImageResource(R.drawable.pause);
                } else {
                    Toast.makeText(Launcher.appContext, owner.appContext.getResources().getString(R.string.Nosongtoplay), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Launcher.appContext, owner.appContext.getResources().getString(R.string.Noprevioussongtoplay), Toast.LENGTH_SHORT).show();
            }
        } else {
            LauncherUtils.openAppFromSpec(Launcher.appContext, mp);
        }
    }
}
