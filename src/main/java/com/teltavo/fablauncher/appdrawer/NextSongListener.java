/*
 * Handles the next-song button. With the built-in player it advances the shared song index held on
 * Launcher and plays that track, wrapping at the end of the list to the first track, which is left
 * paused. With another player selected it just opens that app.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;
import android.widget.Toast;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;

class NextSongListener implements View.OnClickListener {
    final HomeFragment owner;

    NextSongListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any value other than "default" is handed unchanged to openAppFromSpec.
        String mp = Launcher.prefs.getString("MUSIC_PLAYER_SELECTED", "default");
        if (mp.equals("default")) {
            // Example: with 5 songs and index 3, 4 < 5, so the index becomes 4; at index 4 the
            // wrap branch runs instead.
            if (Launcher.currentSongIndex + 1 < Launcher.songList.size()) {
                Launcher.currentSongIndex = Launcher.currentSongIndex + 1;
                // The new track starts from position zero, and repeat is switched off on every
                // manual skip.
                Launcher.playbackPosition = 0;
                Launcher.prefs.edit().putBoolean("IS_REPEAT_ON", false).apply();
                if (Launcher.songList.size() > 0) {
                    Launcher.playSong(Launcher.currentSongIndex, Launcher.songList);
                } else {
                    Toast.makeText(Launcher.appContext, owner.appContext.getResources().getString(R.string.Nosongtoplaynext), Toast.LENGTH_SHORT).show();
                }
                // The button shows pause because the next track is now playing.
                HomeFragment.playPauseButton.setImageResource(R.drawable.pause);
            } else if (Launcher.songList.size() > 0) {
                // wrap around to the first song, paused
                Launcher.prefs.edit().putBoolean("IS_REPEAT_ON", false).apply();
                Launcher.currentSongIndex = 0;
                Launcher.prefs.edit().putInt(AppConstants.songIndexKey, Launcher.currentSongIndex).apply();
                Launcher.playbackPosition = 0;
                Launcher.playSong(Launcher.currentSongIndex, Launcher.songList);
                // playSong starts the first track, and the immediate pause leaves it loaded but
                // stopped, which is why the icon shows play.
                Launcher.mediaPlayer.pause();
                HomeFragment.playPauseButton.setImageResource(R.drawable.play);
            } else {
                // Reached only when the song list is empty.
                Toast.makeText(Launcher.appContext, owner.appContext.getResources().getString(R.string.Nosongtoplaynext), Toast.LENGTH_SHORT).show();
            }
        } else {
            LauncherUtils.openAppFromSpec(Launcher.appContext, mp);
        }
    }
}
