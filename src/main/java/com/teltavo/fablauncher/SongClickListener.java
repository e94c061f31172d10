/*
 * Starts the tapped song. The row position is used as the index into Launcher.songList, so the
 * list view must show songs in that same order.
 */
package com.teltavo.fablauncher;

import android.view.View;
import android.widget.AdapterView;

import com.teltavo.fablauncher.appdrawer.HomeFragment;

// A tap on a row of the song list plays that song
class SongClickListener implements AdapterView.OnItemClickListener {
    final Launcher.LoadSongsTask task;

    SongClickListener(Launcher.LoadSongsTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Launcher.currentSongIndex = position;
        // Resetting to zero makes a newly chosen song start at its beginning.
        Launcher.playbackPosition = 0;
        Launcher.playSong(position, Launcher.songList);
        // Shows the pause icon because a song is now playing.
        HomeFragment.playPauseButton.setImageResource(R.drawable.pause);
    }
}
