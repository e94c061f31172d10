/*
 * Drives the launcher's built-in music feature through Robolectric: loading songs after the
 * storage permission, the sorted song panel and its letter side bar, play, pause, next and
 * previous, progress and seeking, and handing control to an external player. Each test registers
 * songs with SongsProvider as flat title, artist pairs before the launcher starts. It then reads
 * results through the static views of HomeFragment and the static player state of Launcher. The
 * helpers find controls by their place in the view tree, so they depend on the home layout keeping
 * that nesting.
 */
package com.teltavo.fablauncher;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teltavo.fablauncher.appdrawer.HomeFragment;
import com.teltavo.fablauncher.music.SongItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /**
     * Read as title, artist pairs: four songs whose titles start with Z, A, a digit and B, given
     * out of order so the tests can see the sorting.
     */
    static final String[] SONGS = {"Zoo", "Zed", "Apple", "Ann", "99 Luftballons", "Nena", "Bee", "Bob"};

    /**
     * The music box is the parent of the song title view; in these tests its child at index 4
     * opens the song panel.
     */
    static ViewGroup musicBox() {
        return (ViewGroup) HomeFragment.songTitle.getParent();
    }

    /**
     * The children of the play button's grandparent are the transport controls; the tests use
     * index 0 as previous and index 2 as next.
     */
    static View control(int index) {
        return ((ViewGroup) HomeFragment.playPauseButton.getParent().getParent()).getChildAt(index);
    }

    /**
     * Returns the resource id the play button's current drawable was made from, so tests can tell
     * R.drawable.play from R.drawable.pause.
     */
    static int icon() {
        return shadowOf(HomeFragment.playPauseButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * Writes the preferences directly, closing the terms dialog and storing song index 2, so the
     * first test starts past the terms with a known saved song.
     */
    static void acceptTerms() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.fablauncher", 0).edit()
                .putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).putInt(AppConstants.songIndexKey, 2).commit();
    }

    @Test
    public void theLauncherAsksForStorageThenLoadsSongsSortedOrSaysNoSong() {
        SongsProvider.register(SONGS);
        acceptTerms();
        Launcher launcher = Host.launch();
        // The launch asks for storage with request code 23 and loads nothing until that request is
        // answered.
        assertEquals(23, shadowOf(launcher).getLastRequestedPermission().requestCode);
        assertTrue(Launcher.songList.isEmpty());

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A denial shows the no-song message and hides the list.
        launcher.onRequestPermissionsResult(23, storage, new int[]{PackageManager.PERMISSION_DENIED});
        Host.idle();
        assertEquals(View.VISIBLE, HomeFragment.noSongMessage.getVisibility());
        assertEquals(View.GONE, HomeFragment.songListView.getVisibility());

        // Granted in the shadow as well, so any permission check made after the callback agrees
        // with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        launcher.onRequestPermissionsResult(23, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Host.idle();
        List<String> titles = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        for (SongItem song : Launcher.songList) {
            titles.add(song.getTitle());
            letters.add(song.getFirstLetter());
        }
        // Sorted by title with the digit-led title first; that title gets "#" as its letter, while
        // the others use their own first letter.
        assertEquals(Arrays.asList("99 Luftballons", "Apple", "Bee", "Zoo"), titles);
        assertEquals(Arrays.asList("#", "A", "B", "Z"), letters);
        assertEquals(View.GONE, HomeFragment.noSongMessage.getVisibility());
        // the stored index
        assertEquals("Bee", HomeFragment.songTitle.getText().toString());
        // Index 2 of the sorted list is Bee, so its paired artist Bob shows as the singer.
        assertEquals("Bob", HomeFragment.singerName.getText().toString());
    }

    @Test
    public void songPanelListsEachSongOnceJumpsToALetterAndPlaysTheTappedSong() {
        // Twenty extra songs titled "Zz 10" to "Zz 29", all by the artist "Band", make 24 songs in
        // all, enough for the list to scroll.
        List<String> songs = new ArrayList<>(Arrays.asList(SONGS));
        for (int i = 10; i < 30; i++) {
            songs.add("Zz " + i);
            songs.add("Band");
        }
        SongsProvider.register(songs.toArray(new String[0]));
        Host.startAccepted();
        Host.click(musicBox().getChildAt(4));
        assertEquals(View.VISIBLE, HomeFragment.songPanel.getVisibility());
        ListView list = HomeFragment.songListView;
        // Each title, artist pair makes one row: four songs plus twenty gives 24, even though
        // "Band" repeats as an artist.
        assertEquals(24, list.getAdapter().getCount());
        // The first visible row shows the digit-led title and its artist; the returned views are
        // not used.
        Host.first(list.getChildAt(0), "99 Luftballons");
        Host.first(list.getChildAt(0), "Nena");

        // The side bar is split into 27 equal rows, so a touch at 2.5 rows lands in the middle of
        // the third. The list then scrolls so that position 2, Bee, the first B title, is at the
        // top.
        float letter = HomeFragment.sideBar.getHeight() / 27f;
        HomeFragment.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, letter * 2.5f, 0));
        Host.idle();
        assertEquals(2, list.getFirstVisiblePosition());

        // Clicking position 2 plays Bee, swaps the button to the pause icon, and saves its title
        // and artist under the song and artist keys.
        list.performItemClick(list.getChildAt(0), 2, 2);
        assertTrue(Launcher.mediaPlayer.isPlaying());
        assertEquals("Bee", HomeFragment.songTitle.getText().toString());
        assertEquals(R.drawable.pause, icon());
        assertEquals("Bee", Launcher.prefs.getString(AppConstants.songNameKey, ""));
        assertEquals("Bob", Launcher.prefs.getString(AppConstants.artistNameKey, ""));
    }

    @Test
    public void playPauseNextAndPreviousMoveThroughTheSongs() {
        SongsProvider.register(SONGS);
        Host.startAccepted();
        // Set directly so that play starts at the first sorted song.
        Launcher.currentSongIndex = 0;
        Host.click(HomeFragment.playPauseButton);
        assertTrue(Launcher.mediaPlayer.isPlaying());
        assertEquals("99 Luftballons", HomeFragment.songTitle.getText().toString());
        assertEquals(R.drawable.pause, icon());
        // A second press pauses, and the icon goes back to play.
        Host.click(HomeFragment.playPauseButton);
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon());

        // Next, pressed while a song is paused, starts playback of the following song.
        Host.click(control(2));
        assertTrue(Launcher.mediaPlayer.isPlaying());
        assertEquals("Apple", HomeFragment.songTitle.getText().toString());
        Host.click(control(2));
        Host.click(control(2));
        assertEquals("Zoo", HomeFragment.songTitle.getText().toString());
        // after the last, the first, paused
        Host.click(control(2));
        assertEquals("99 Luftballons", HomeFragment.songTitle.getText().toString());
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon());
        // At index 0, previous refuses with a toast instead of wrapping.
        Host.click(control(0));
        assertEquals("No previous song to play", ShadowToast.getTextOfLatestToast());
        // Next then previous goes from index 1 back to index 0 and leaves it playing, and the
        // saved index follows.
        Host.click(control(2));
        Host.click(control(0));
        assertTrue(Launcher.mediaPlayer.isPlaying());
        assertEquals("99 Luftballons", HomeFragment.songTitle.getText().toString());
        assertEquals(0, Launcher.prefs.getInt(AppConstants.songIndexKey, -1));
    }

    @Test
    public void withoutSongsTheControlsSayThereIsNothingToPlay() {
        // With no songs registered, each control answers with its own toast.
        SongsProvider.register();
        Host.startAccepted();
        Host.click(HomeFragment.playPauseButton);
        assertEquals("No song to play", ShadowToast.getTextOfLatestToast());
        Host.click(control(2));
        assertEquals("No song to play next", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressAdvancesSeeksAndCompletionPlaysTheNextThenCuesTheFirst() {
        // Two songs, A song by Ann and B song by Bob; the asserts below read both as ten seconds
        // long.
        SongsProvider.register("A song", "Ann", "B song", "Bob");
        Launcher launcher = Host.startAccepted();
        // the home page's view is made again: the shared bar moves to its new progress row
        FragmentManager fragments = launcher.getSupportFragmentManager();
        Fragment home = fragments.getFragments().get(0);
        // Detaching and attaching the home fragment rebuilds its view; the assert checks that the
        // static progress bar now sits in the same row as the new elapsed time view.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        assertSame(HomeFragment.elapsedTime.getParent(), Launcher.progressBar.getParent());
        Launcher.currentSongIndex = 0;
        Host.click(HomeFragment.playPauseButton);
        // After 5.5 s the labels show 0:05 of 0:10, and the bar shows 50, the percentage of the
        // song played.
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
        assertEquals("0:05", HomeFragment.elapsedTime.getText().toString());
        assertEquals("0:10", HomeFragment.totalTime.getText().toString());
        assertEquals(50, Launcher.progressBar.getProgress());

        // Pause, set the bar to 80 and release: the seek goes to 80 percent of 10000 ms, which is
        // 8000 ms, as the position shows once play resumes.
        Host.click(HomeFragment.playPauseButton);
        Launcher.progressBar.setProgress(80);
        launcher.onStopTrackingTouch(Launcher.progressBar);
        Host.idle();
        Host.click(HomeFragment.playPauseButton);
        assertEquals(8000, Launcher.mediaPlayer.getCurrentPosition());
        Host.idle();
        assertEquals(80, Launcher.progressBar.getProgress());

        // From 8 s, three more seconds pass the end of the song, so completion starts B song.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(Launcher.mediaPlayer.isPlaying());
        assertEquals("B song", HomeFragment.songTitle.getText().toString());
        // B song then ends too; past the last song, playback wraps to index 0 and cues A song
        // paused, with the play icon.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals("A song", HomeFragment.songTitle.getText().toString());
        assertEquals(0, Launcher.currentSongIndex);
        assertEquals(R.drawable.play, icon());
    }

    @Test
    public void anExternalPlayerChosenOnLongPressTakesOverTheControls() {
        SongsProvider.register(SONGS);
        // Installs a package and answers the audio view intent with it, so it shows up as a player
        // that can be chosen.
        ComponentName player = Host.install("com.example.player", "com.example.player.Main", "Player");
        Intent audio = new Intent(Intent.ACTION_VIEW);
        audio.setDataAndType(Uri.parse("content://media/internal/audio/media"), "audio/*");
        ResolveInfo answer = new ResolveInfo();
        answer.activityInfo = new android.content.pm.ActivityInfo();
        answer.activityInfo.packageName = player.getPackageName();
        answer.activityInfo.name = player.getClassName();
        answer.nonLocalizedLabel = "Player";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(audio, answer);
        Host.startAccepted();
        Host.nextStarted();

        musicBox().performLongClick();
        // The long-press popup lists the built-in player as Default beside the installed one.
        Host.first(AppConstants.popupLayout, "Default");
        // Choosing the player saves its package name and closes the popup.
        Host.click((View) Host.first(AppConstants.popupLayout, "Player").getParent());
        assertEquals("com.example.player", Launcher.prefs.getString("MUSIC_PLAYER_SELECTED", ""));
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());
        // Every control, including the song panel opener, now starts the chosen player, while the
        // built-in player stays stopped and the panel stays closed.
        for (View control : new View[]{musicBox(), HomeFragment.playPauseButton, control(0), control(2), musicBox().getChildAt(4)}) {
            Host.click(control);
            assertEquals(player, Host.nextStarted().getComponent());
        }
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals(View.GONE, HomeFragment.songPanel.getVisibility());

        musicBox().performLongClick();
        // Default is saved as "default", and play works in the launcher again.
        Host.click((View) Host.first(AppConstants.popupLayout, "Default").getParent());
        assertEquals("default", Launcher.prefs.getString("MUSIC_PLAYER_SELECTED", ""));
        Host.click(HomeFragment.playPauseButton);
        assertTrue(Launcher.mediaPlayer.isPlaying());
    }
}
