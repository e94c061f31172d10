/*
 * A polling loop posted on Launcher.handler. While a song is playing it copies the position and
 * duration into the elapsed and total labels, the progress bar and Launcher.playbackPosition.
 */
package com.teltavo.fablauncher;

import com.teltavo.fablauncher.appdrawer.HomeFragment;

// Moves the seek bar and the elapsed and total times while a song plays
class MusicProgressUpdater implements Runnable {

    @Override
    public void run() {
        // When the player is missing or paused, nothing is touched and the views keep their last
        // values.
        if (Launcher.mediaPlayer != null && Launcher.mediaPlayer.isPlaying()) {
            long total = Launcher.mediaPlayer.getDuration();
            long current = Launcher.mediaPlayer.getCurrentPosition();
            Launcher.playbackPosition = current;
            HomeFragment.elapsedTime.setText(LauncherUtils.formatDuration(current));
            HomeFragment.totalTime.setText(LauncherUtils.formatDuration(total));
            Launcher.progressBar.setProgress(LauncherUtils.percentOf(current, total));
        }
        // Reposts every 100 ms whether or not anything played, so the loop runs until the
        // handler's callbacks are removed.
        Launcher.handler.postDelayed(this, 100);
    }
}
