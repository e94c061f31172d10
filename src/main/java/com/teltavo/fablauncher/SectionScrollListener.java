/*
 * Connects the letter bar to the song list. Each letter reported by the bar scrolls the list to
 * the first song whose stored first letter matches.
 */
package com.teltavo.fablauncher;

import com.teltavo.fablauncher.appdrawer.HomeFragment;
import com.teltavo.fablauncher.widget.SectionIndexer;

// The song side bar: jumps to the first song of the touched letter
class SectionScrollListener implements SectionIndexer.OnTouchingLetterChangedListener {
    final Launcher.LoadSongsTask task;

    SectionScrollListener(Launcher.LoadSongsTask task) {
        this.task = task;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // A linear scan where the first match wins; if no song starts with the letter, the list
        // stays where it is.
        for (int i = 0; i < Launcher.songList.size(); i++) {
            // The match is exact and case-sensitive, so first letters must be stored in the bar's
            // form, such as "A" or "#".
            if (Launcher.songList.get(i).getFirstLetter().equals(letter)) {
                HomeFragment.songListView.setSelection(i);
                return;
            }
        }
    }
}
