/*
 * Toggles playback of the launcher's built-in player and keeps the shared play/pause icon in step,
 * or opens the selected external player app instead.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;
import android.widget.Toast;

import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;

class PlayPauseListener implements View.OnClickListener {
    final HomeFragment owner;

    PlayPauseListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String mp = Launcher.prefs.getString("MUSIC_PLAYER_SELECTED", "default");
        if (mp.equals("default")) {
            // While playing, a click calls savePlaybackState and switches the icon to play.
            if (Launcher.mediaPlayer.isPlaying()) {
                Launcher.savePlaybackState();
                HomeFragment.playPauseButton.setImageResource(R.drawable.play);
            } else if (Launcher.songList.size() <= 0 || Launcher.currentSongIndex >= Launcher.songList.size()) {
                Toast.makeText(Launcher.appContext, owner.appContext.getResources().getString(R.string.Nosongtoplay), Toast.LENGTH_SHORT).show();
            } else {
                // playSong is given the current index, so playback continues on the same track.
                Launcher.playSong(Launcher.currentSongIndex, Launcher.songList);
                HomeFragment.playPauseButton.setImageResource(R.drawable.pause);
            }
        } else {
            LauncherUtils.openAppFromSpec(Launcher.appContext, mp);
        }
    }
}
