/*
 * Hosts the launcher's single screen: it loads stored tiles, maps known package and activity names
 * to app categories, shows a two-page pager, and runs a built-in music player whose state lives in
 * static fields that the fragments and helper classes read directly. onCreate sets up preferences,
 * the background, the pager and the shared MediaPlayer. It then starts background tasks that fill
 * audioApps and songList. Playback moves through playSong or cueSong, and each track change is
 * saved to preferences so the index and position come back on the next launch. Picked images go
 * through a copy, crop and save chain in onActivityResult.
 */
package com.teltavo.fablauncher;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.teltavo.fablauncher.appdrawer.AllAppsFragment;
import com.teltavo.fablauncher.appdrawer.HomeFragment;
import com.teltavo.fablauncher.data.TileInfo;
import com.teltavo.fablauncher.data.TileStore;
import com.teltavo.fablauncher.dialog.TermsDialogBuilder;
import com.teltavo.fablauncher.music.SongAdapter;
import com.teltavo.fablauncher.music.SongItem;
import com.teltavo.fablauncher.rating.RatingHelper;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own seek bar listener, so dragging the progress bar seeks the shared player. It
 * also implements the completion callback, but the player created in onCreate is given a separate
 * SongCompletionListener.
 */
public class Launcher extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
		MediaPlayer.OnCompletionListener {
	
	/**
	 * Static so that listeners and fragments can switch pages without holding the activity;
	 * onBackPressed uses it to return to page 0.
	 */
	public static ViewPager pager;

    /**
     * Holds the activity itself and is set again on each onCreate; the static tasks and helpers
     * use it for the content resolver and resources.
     */
    public static Context appContext;
	
	/**
	 * screenHeight has the status bar height taken off it in onCreate, so it is smaller than the
	 * raw display height.
	 */
	public static int screenWidth, screenHeight, gridUnit;
	
	/**
	 * Starts as an empty list before the background fetch runs, and is then replaced by whatever
	 * LauncherUtils.getAudioApps returns.
	 */
	public static ArrayList<AppInfo> audioApps;
	
	/**
	 * Private preferences file for the launcher; it must be assigned in onCreate before any static
	 * helper here runs, because nearly all of them read or write it.
	 */
	public static SharedPreferences prefs;
	
	// store user audioApps from database
	public static  List<TileInfo> categoryEntries;

    // map to store audioApps of apps at launch time
    public static Map<String,String> packageCategories = new HashMap<>();

    // theme color
	public static String themeColor = "00FF00";

    // activity reference
    public static Activity activity;

    // main background layout
    static RelativeLayout backgroundLayout;
	
	/**
	 * Shared handler used only to post and remove progressRunnable, so both scheduling and
	 * cancelling go through the same queue.
	 */
	static Handler handler = new Handler();
	
	/**
	 * Scratch file for a picked image: onActivityResult copies the picked image into it, and its
	 * path is handed to the crop screen and later decoded.
	 */
	private File tempPhotoFile;
	
	/**
	 * Inflated in onCreate without a parent and not added to any layout there, so other code has
	 * to place it; its range is fixed at 0 to 100.
	 */
	public static SeekBar progressBar;
	
	// media player for songs
	public static MediaPlayer mediaPlayer;
	
	/**
	 * Replaced as a whole by LoadSongsTask at the end of its background work, so code reading it
	 * sees either the empty list from onCreate or the full query result.
	 */
	public static ArrayList<SongItem> songList;	
	
	static SongAdapter songAdapter;
	
	/**
	 * Restored from songIndexKey in onCreate and saved again on every track change; it can point
	 * past the list end, which LoadSongsTask and the completion code check for.
	 */
	public static int currentSongIndex = 0;
	
	/**
	 * Kept in milliseconds as a long but cast to int when passed to seekTo and when stored under
	 * seekTimerKey.
	 */
	public static long playbackPosition = 0;
	
	/**
	 * Static and shared, so removeCallbacks in the seek handlers cancels the one pending update no
	 * matter which instance scheduled it.
	 */
	private static Runnable progressRunnable = new MusicProgressUpdater();

    // status updater, started in onCreate
	final Runnable updateRunnable = new BatteryUpdater(this);
	
	Handler uiHandler = new Handler();

    // Pager and adapter
	MainPagerAdapter pagerAdapter;

	// map known activities and packages to app audioApps
	static {
		// Each array holds one string of "activity##package" pairs joined by '|'. Every pair
		// becomes its own key, mapped to the category name, so a lookup can match either an exact
		// component or, through the bare entries added next, just a package.
		String[] allApps = {"com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts"};
		// Only index 0 is read because each of these arrays holds a single joined string; the '|'
		// is escaped since split takes a regular expression.
		for (String allApp : allApps[0].split("\\|")) {
			packageCategories.put(allApp, "phone");
		}
		// Bare package keys let a lookup by package name alone find the category when no listed
		// activity matches.
		packageCategories.put("com.samsung.android.phone", "phone");
		packageCategories.put("com.android.contacts", "phone");
		packageCategories.put("com.android.dialer", "phone");
		packageCategories.put("com.lewa.PIM", "phone");
		packageCategories.put("com.samsung.android.contacts", "phone");

		allApps = new String[]{"com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "contacts");
		}
		
		allApps = new String[]{"com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "messaging");
		}
		packageCategories.put("com.samsung.android.messaging", "messaging");
		packageCategories.put("com.android.mms", "messaging");
		packageCategories.put("com.android.messaging", "messaging");

		allApps = new String[]{"com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "calculator");
		}
		packageCategories.put("com.sec.android.app.popupcalculator", "calculator");
		packageCategories.put("com.miui.calculator", "calculator");
		packageCategories.put("com.android.calculator2", "calculator");
		packageCategories.put("com.oneplus.calculator", "calculator");
		packageCategories.put("com.android.bbkcalculator", "calculator");
		packageCategories.put("com.google.android.calculator", "calculator");

		allApps = new String[]{"com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|com.huawei.camera##com.huawei.camera|com.android.camera.CameraLauncher##com.android.gallery3d|com.android.camera.CameraActivity##com.android.camera|com.android.camera.CameraLauncher##com.lewa.gallery3d|com.oppo.camera.Camera##com.oppo.camera|com.motorola.camera.Camera##com.motorola.camera"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "camera");
		}
		packageCategories.put("com.sec.android.app.camera", "camera");
		packageCategories.put("com.android.camera", "camera");
		packageCategories.put("com.cyngn.cameranext", "camera");
		packageCategories.put("com.oneplus.camera", "camera");
		packageCategories.put("com.huawei.camera", "camera");
		packageCategories.put("com.android.gallery3d", "camera");
		packageCategories.put("com.lewa.gallery3d", "camera");
		packageCategories.put("com.motorola.camera", "camera");

		allApps = new String[]{"com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "calendar");
		}
		packageCategories.put("com.samsung.android.calendar", "calendar");
		packageCategories.put("com.android.calendar", "calendar");
		packageCategories.put("com.boxer.calendar", "calendar");
		packageCategories.put("com.google.android.calendar", "calendar");
		packageCategories.put("com.bbk.calendar", "calendar");

		allApps = new String[]{"com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "clock");
		}
		packageCategories.put("com.sec.android.app.clockpackage", "clock");
		packageCategories.put("com.android.deskclock", "clock");
		packageCategories.put("com.oneplus.deskclock", "clock");
		packageCategories.put("com.android.BBKClock", "clock");
		packageCategories.put("com.google.android.deskclock", "clock");
        
		// The first and third pairs are the same string, so the second put just writes the same
		// value again; a HashMap keeps one entry per key.
		allApps = new String[]{"com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|com.miui.player.ui.MusicBrowserActivity##com.miui.player|com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|net.oneplus.music.activity.Launcher##net.oneplus.music|com.android.mediacenter.PageActivity##com.android.mediacenter|com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "music");
		}
		packageCategories.put("com.google.android.music", "music");
		packageCategories.put("com.miui.player", "music");
		packageCategories.put("net.oneplus.music", "music");
		packageCategories.put("com.android.mediacenter", "music");
		packageCategories.put("com.android.bbkmusic", "music");
		packageCategories.put("com.lewa.player", "music");
		packageCategories.put("com.sec.android.mimage.sstudio", "music");

		allApps = new String[]{"com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "gallery");
		}
		packageCategories.put("com.sec.android.gallery3d", "gallery");
		packageCategories.put("com.miui.gallery", "gallery");
		packageCategories.put("com.cyngn.gallerynext", "gallery");
		packageCategories.put("com.oneplus.gallery", "gallery");
		// This package was put under "camera" earlier in the block; HashMap keeps only the last
		// put, so the bare key ends up mapped to "gallery".
		packageCategories.put("com.android.gallery3d","gallery");
		packageCategories.put("com.vivo.gallery", "gallery");
		packageCategories.put("com.lewa.gallery3d", "gallery");
		packageCategories.put("com.motorola.MotGallery2", "gallery");

		allApps = new String[]{"com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "settings");
		}
		packageCategories.put("com.android.settings", "settings");

		allApps = new String[]{"com.samsung.android.email.ui.activity.MessageListXL##com.samsung.android.email.provider|com.android.email.activity.Welcome##com.android.email|com.boxer.email.activity.Welcome##com.boxer.email|com.google.android.gm.ConversationListActivityGmail##com.google.android.gm|com.vivo.email.activity.Welcome##com.vivo.email"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "mail");
		}
		packageCategories.put("com.samsung.android.email.provider","mail");
		packageCategories.put("com.android.email", "mail");
		packageCategories.put("com.boxer.email", "mail");
		packageCategories.put("com.google.android.gm", "mail");
		packageCategories.put("com.vivo.email", "mail");
        
        allApps = new String[]{"com.android.browser.BrowserActivity##com.android.browser|com.android.browser.BrowserLauncher##com.cyngn.browser|com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|com.google.android.apps.chrome.Main##com.android.browser|com.vivo.browser.BrowserActivity##com.vivo.browser"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "browser");
		}
		packageCategories.put("com.android.browser", "browser");
		packageCategories.put("com.cyngn.browser", "browser");
		packageCategories.put("com.vivo.browser", "browser");

		allApps = new String[]{"com.sec.android.app.myfiles.common.Launcher##com.sec.android.app.myfiles|com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer|com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager|com.android.documentsui.LauncherActivity##com.android.documentsui|com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager|com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk|com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager|com.android.filemanager.FileManagerActivity##com.android.filemanager|com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager|com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager|com.sec.android.app.myfiles.Launcher##com.sec.android.app.myfiles"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "file_manager");
		}
		packageCategories.put("com.sec.android.app.myfiles", "file_manager");
		packageCategories.put("com.android.fileexplorer", "file_manager");
		packageCategories.put("com.cyanogenmod.filemanager","file_manager");
		packageCategories.put("com.android.documentsui", "file_manager");
		packageCategories.put("com.oneplus.filemanager","file_manager");
		packageCategories.put("com.huawei.hidisk", "file_manager");
		packageCategories.put("com.mediatek.filemanager", "file_manager");
		packageCategories.put("com.android.filemanager","file_manager");
		packageCategories.put("com.lewa.filemanager", "file_manager");
		packageCategories.put("com.nimblesoft.filemanager", "file_manager");

		allApps = new String[]{"com.android.providers.downloads.ui.DownloadList##com.android.providers.downloads.ui|com.android.providers.downloads.ui.DownloadPagerActivity##com.lewa.providers.downloads.ui"};
		for (String allApp : allApps[0].split("\\|")) {
		 packageCategories.put(allApp, "downloads");
		}
		packageCategories.put("com.android.providers.downloads.ui", "downloads");
		packageCategories.put("com.lewa.providers.downloads.ui", "downloads");

		// Unlike the blocks above, this array has two separate elements and is iterated directly
		// without splitting, and the keys are stored with underscores exactly as written.
		allApps = new String[]{"com_uc_browser_en", "com_ucmobile_intl"};
		for (String allApp : allApps) {
			packageCategories.put(allApp, "uc_browser");
		}
	}


	/**
	 * Play the song at the given index of the list
	 */
	public static void playSong(int index, ArrayList<SongItem> al) {
		// Reset, setDataSource, prepare, start must run in this order; calling setDataSource on a
		// player that has not been reset throws IllegalStateException, which the catch below
		// swallows.
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(al.get(index).getPath());

			mediaPlayer.prepare();
			mediaPlayer.start();
			// The seek comes after start, so a saved position resumes mid-track; with
			// playbackPosition 0 it plays from the beginning.
			mediaPlayer.seekTo((int) playbackPosition);

			// load album art
			loadAlbumArt(songList.get(index).getAlbumId());

			HomeFragment.songTitle.setText(al.get(index).getTitle());
			HomeFragment.singerName.setText(al.get(index).getArtist());

			// save track details
			prefs.edit().putString(AppConstants.songNameKey, al.get(index).getTitle()).apply();
			prefs.edit().putString(AppConstants.artistNameKey, al.get(index).getArtist()).apply();
			prefs.edit().putInt(AppConstants.songIndexKey, index).apply();
			// songCompletedKey set to true makes the completion listener treat the end of this
			// file as a finished song and advance to the next one.
			prefs.edit().putBoolean(AppConstants.songCompletedKey, true).apply();

			// schedule progress updater if necessary
			if (!prefs.getBoolean(AppConstants.firstPlayKey, false)) {

				// firstPlayKey is cleared in onCreate, so only the first playSong after launch
				// posts the progress runnable; later calls skip this and rely on it already being
				// scheduled.
				scheduleProgressUpdate();

				// mark progress updates as scheduled
				prefs.edit().putBoolean(AppConstants.firstPlayKey, true).apply();
			}
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			// Errors in loading or preparing are only printed, so a bad path leaves the player
			// idle and the title text unchanged.
			e.printStackTrace();
		}
	}

	/**
	 * Load the song at the given index and leave it paused
	 */
	public static void cueSong(int index, ArrayList<SongItem> al) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(al.get(index).getPath());
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.seekTo((int) playbackPosition);
			// The track is started, moved to the saved position and paused at once, so the player
			// is prepared and positioned but silent. Unlike playSong, this never schedules
			// progress updates.
			mediaPlayer.pause();

			// load album art
			loadAlbumArt(songList.get(index).getAlbumId());

			HomeFragment.songTitle.setText(al.get(index).getTitle());
			HomeFragment.singerName.setText(al.get(index).getArtist());

			// save track details
			prefs.edit().putString(AppConstants.songNameKey, al.get(index).getTitle()).apply();
			prefs.edit().putString(AppConstants.artistNameKey, al.get(index).getArtist()).apply();
			prefs.edit().putInt(AppConstants.songIndexKey, index).apply();
			prefs.edit().putBoolean(AppConstants.songCompletedKey, true).apply();
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Brief display stats about the song
	 */
	private static void showSongInfo(int index, ArrayList<SongItem> al) {
		try {
			HomeFragment.songTitle.setText(al.get(index).getTitle());
			HomeFragment.singerName.setText(al.get(index).getArtist());

			// save track details
			prefs.edit().putString(AppConstants.songNameKey, al.get(index).getTitle()).apply();
			prefs.edit().putString(AppConstants.artistNameKey, al.get(index).getArtist()).apply();
			loadAlbumArt(songList.get(index).getAlbumId());

			// Only the labels, art and progress bar are reset; the player is not touched, so
			// whatever was loaded keeps its state.
			progressBar.setProgress(0);
			progressBar.setMax(100);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save playback position and pause playback
	 */
	public static void savePlaybackState() {
		// Saves the in-memory position, not the player's current position, so it only reflects
		// what the seek and completion code last stored in playbackPosition.
		prefs.edit().putInt(AppConstants.seekTimerKey, (int) playbackPosition).apply();
		mediaPlayer.pause();
	}

	/**
	 * Initiate progress update logic for seekbar
	 */
	public static void scheduleProgressUpdate() {
		// The first progress update runs 100 ms after this call.
		handler.postDelayed(progressRunnable, 100);
	}


     private void loadLibrary() {
		// The store is opened only for this one read and closed at once; categoryEntries keeps the
		// returned list.
		TileStore store = new TileStore(appContext);
		store.open();
		categoryEntries = store.getTiles();
		store.close();
	}

	private void showTermsDialog() {
		// Show terms and condition dialog
		if (prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN",true)) {
			//set up msg overlay
			RelativeLayout msgContainer = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
			msgContainer.removeAllViews();
			// show terms & conditions alert dialog
			msgContainer.addView(TermsDialogBuilder.buildTermsDialog(appContext, prefs, screenWidth));
			//show msg overlay
			AppConstants.popupLayout.setVisibility(View.VISIBLE);
			// Writes true again, which is the default, so the overlay keeps being shown on each
			// launch until other code stores false.
			prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN",true).apply();
		}
	}

	private void launchCropImage() {
		Intent intent = new Intent(this, CropImage.class);
		// Asks the crop screen for a 2:3 aspect ratio on the temporary photo; request code 3 sends
		// its result to the case 3 branch of onActivityResult.
		intent.putExtra("image-path", tempPhotoFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 3);
		startActivityForResult(intent, 3);
	}

	public static class MainPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * The state pager adapter destroys fragments that move off screen and keeps only their
		 * saved state.
		 */
		public MainPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the home page and every other position gets the app drawer; with
			// getCount returning 2, only positions 0 and 1 are ever asked for.
			switch (position) {
			case 0:
				return HomeFragment.newInstance(position);
				
			case 1:

				return AllAppsFragment.newInstance(position);

			default:
				return AllAppsFragment.newInstance(position);
			}
		}
		

		/**
		 * POSITION_NONE makes the pager drop and rebuild every page whenever notifyDataSetChanged
		 * is called.
		 */
		@Override
		public int getItemPosition(Object object) {
			// pages are always recreated
			return POSITION_NONE;
		}
		
		
		@Override
		public int getCount() {
			return 2;
		}		
		
	}

	public void applyLocale() {
		// "NOT_FOUND" marks an unset preference, so the locale is only changed once a language
		// code has been saved.
		if (!prefs.getString("LANGUAGE_CODE", "NOT_FOUND").equals("NOT_FOUND")) {
			String lang = prefs.getString("LANGUAGE_CODE", "NOT_FOUND");
			Locale locale = new Locale(lang);
			// The two Chinese codes use Android resource-folder spelling, which the Locale
			// constructor would not read as a region, so they are mapped to the built-in
			// constants; any other code is used as a plain language tag.
			if(lang.equals("zh-rTW"))
				locale = Locale.TRADITIONAL_CHINESE;
			else if(lang.equals("zh-rCN"))
				locale = Locale.SIMPLIFIED_CHINESE;
			Locale.setDefault(locale);
			Configuration config =  new Configuration();
			config.locale = locale;
			// Updates the base context's resources in place, so strings loaded after this call use
			// the new language.
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's "status_bar_height" dimension by name; if it is missing the id
		// is 0 and the method returns 0, so screenHeight is left unchanged.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void setupMessageView(){
		//Setup message overlay
		AppConstants.popupLayout = (RelativeLayout) findViewById(R.id.msgLayout);
		// A tap anywhere on the overlay goes to HideOverlayListener; it starts hidden until
		// showTermsDialog makes it visible.
		AppConstants.popupLayout.setOnClickListener(new HideOverlayListener(this));
		AppConstants.popupLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results return before reaching super.onActivityResult, so fragments never see
		// them.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			case 1:
				// Request 1 brings back a content URI; its bytes are copied into tempPhotoFile
				// because the crop screen is given a file path, not a URI.
				try (InputStream in = getContentResolver().openInputStream(data.getData());
						FileOutputStream out = new FileOutputStream(tempPhotoFile)) {

					copyStream(in, out);

					out.close();
					in.close();

					// The crop screen starts only after both streams are closed, so the temporary
					// file is fully written when it is read.
					launchCropImage();

				} catch (Exception e) {
					Log.e("IMAGE_CROP", "Error while creating temp file", e);
				}
				break;
			case 2:
				break;

			case 3:
				// A crop result with no "image-path" extra ends here without saving and without
				// calling super.
				final String path = data.getStringExtra("image-path");
				if (path == null) {
					return;
				}

				// Decodes tempPhotoFile, the same path that was handed to the crop screen, then
				// writes it out as a new PNG.
				Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
				saveAndCropBitmap(bitmap);

				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * super is never called, so back never closes the launcher. It only hides the overlay, returns
	 * the pager to page 0 and hides the song panel, and it does none of this while the terms flag
	 * is still true.
	 */
	@Override
	public void onBackPressed() {
		//overlay not present
		if(!prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN",true)) {
			//hide overlay
			if (AppConstants.popupLayout != null) {
				AppConstants.popupLayout.setVisibility(View.GONE);
			}
			//hide main menu
			if (pager != null) {
				pager.setCurrentItem(0);
			}
			//hide song panel
			if (HomeFragment.songPanel != null) {
				if (HomeFragment.songPanel.getVisibility() == View.VISIBLE)
					HomeFragment.songPanel.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Reset progressbar and load the next song
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// check if current media file is a song
		if (prefs.getBoolean(AppConstants.songCompletedKey, false)) {
			// In this handler the index always advances, with no repeat check. Past the last song
			// it wraps to index 0 and cues it paused instead of playing.
			currentSongIndex++;

			// if there are still songs in the list
			// play the next song and also start updating the progress bar
			if (currentSongIndex < songList.size()) {
				playbackPosition = 0;
				prefs.edit().putInt(AppConstants.songIndexKey, currentSongIndex).apply();
				playSong(currentSongIndex, songList);

			} else {

				// if there are no songs, go to the first song and
				// cue it, do not play it
				currentSongIndex = 0;
				playbackPosition = 0;
				progressBar.setProgress(0);
				cueSong(currentSongIndex, songList);

				prefs.edit().putInt(AppConstants.songIndexKey, currentSongIndex).apply();
			}

		} else {

			// reset the playback position in player screen
			if (!mediaPlayer.isPlaying()) {
				// When the player stopped for a reason other than a finished song, the saved
				// position is restored and the same track is cued so it can resume from there.
				playbackPosition = prefs.getInt(AppConstants.seekTimerKey, 0);
				if (currentSongIndex < songList.size()) {
					prefs.edit().putInt(AppConstants.songIndexKey, currentSongIndex).apply();
					cueSong(currentSongIndex, songList);
				}
			}
		}
	}

	/************************************ Activity Overrides **************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order here matters: prefs must exist before anything reads it, setContentView must
		// come before every findViewById, and setupMessageView must run before showTermsDialog,
		// which uses the overlay layout it sets.
		super.onCreate(savedInstanceState);
		boolean isRatingDone;

		//disable title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appContext = this;

        activity = this;

		// The file name passed here is a plain preferences name; MODE_PRIVATE keeps the file
		// readable only by this app.
		prefs = appContext.getSharedPreferences("com.teltavo.fablauncher", MODE_PRIVATE);
		setContentView(R.layout.activity_main);

		//Get screen parameters
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The grid unit computed next is an integer division of the width by 60, for example 1080
		// px wide gives 18; Math.floor has no effect on an already truncated int.
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		//Sets size of grid for LauncherUtils
		gridUnit =  (int) Math.floor((screenWidth)/60);

        //Android lollipop only
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The stored color is a hex string without '#', defaulting to "000000", so '#' is
			// added before parsing; setStatusBarColor only exists from Lollipop on.
			getWindow().setStatusBarColor(Color.parseColor("#"+prefs.getString(AppConstants.statusBarColorKey,"000000")));
		}

		//Adjust height for pager
		screenHeight = screenHeight - getStatusBarHeight();

		// Setup app library
		loadLibrary();

		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

		StartAppAd.disableSplash();

		//first time initialize or new version available
		if(prefs.getBoolean("IS_FIRST_TIME_INITIALIZATION",true)
				|| LauncherUtils.getVersionCode(this)>prefs.getInt("APP_STORE_VERSION_CODE",1))
		{
			// Runs on first launch and whenever the installed version code is higher than the
			// stored one, which defaults to 1. It resets the ad counter and rating progress, then
			// stores the current version so the block does not run again until the next update.
			prefs.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();

			//ad count
			prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();

			//rating
			isRatingDone=false;
			prefs.edit().putBoolean("IS_RATING_DONE", isRatingDone).apply();
			prefs.edit().putInt("APP_RATER_RUNNING_INDEX",1).apply();
			// The rating counters start at 1 with a target of 4; RatingHelper and LauncherUtils
			// read these keys.
			prefs.edit().putInt("APP_RATER_TARGET_INDEX",4).apply();
			prefs.edit().putInt("APP_STORE_VERSION_CODE",LauncherUtils.getVersionCode(this)).apply();
		}
		//restore app theme color
		themeColor = prefs.getString("RUNNING_THEME_COLOR", "00FF00");

		//Setup main background image
		backgroundLayout = (RelativeLayout) findViewById(R.id.mainBackGround);
		// backgroundLayout has to be assigned first because applyBackground writes into it;
		// "defaultWall" is the value used when nothing is saved.
		applyBackground(prefs.getString(AppConstants.backgroundKey,"defaultWall"));

		//Fetch Audio Apps
		new LoadAudioAppsTask(appContext).execute();

		// initialize song list
		songList = new ArrayList<>();

		// retrieve song index and playback position
		currentSongIndex = prefs.getInt(AppConstants.songIndexKey, 0);
		// Both values come from the last saved state, so the song that was playing before a
		// restart is shown again once LoadSongsTask finishes.
		playbackPosition = prefs.getInt(AppConstants.seekTimerKey, 0);

		// set this flag in order for seekbar updater to schedule progress updates properly
		prefs.edit().putBoolean(AppConstants.firstPlayKey, false).apply();

		// create the shared media player once
		if (mediaPlayer == null) {
			// The player is static and made only once, so a recreated activity reuses the same
			// player and its current track instead of starting a second one.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new SongCompletionListener());
		}

		// initialize progress bar
		LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout's root parameters are dropped and new
		// LinearLayout parameters with weight 1 are set by hand.
		View v = inflater.inflate(R.layout.seekbar_layout, null);
		progressBar = (SeekBar) v.findViewById(R.id.songProgressBar);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		progressBar.setLayoutParams(params);
		progressBar.setOnSeekBarChangeListener(this);
		progressBar.setProgress(0);
		progressBar.setMax(100);

		//Instantiate ViewPager and Adapter
		pager = (ViewPager) findViewById(R.id.pager);

		// The pager fills its parent and opens on page 0, the home fragment.
		RelativeLayout.LayoutParams pagerParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		pager.setLayoutParams(pagerParams);
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		// set path for temporary photo file
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Uses external storage when it is mounted and falls back to the app's private files
			// directory otherwise.
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}

		// check permission first
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// Before Android 6.0 the permission is granted at install time, so songs are loaded at
			// once and the granted state is recorded.
			prefs.edit().putBoolean(AppConstants.storagePermissionKey, true).apply();
			new LoadSongsTask().execute();

		} else {
			int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
				prefs.edit().putBoolean(AppConstants.storagePermissionKey, true).apply();
				new LoadSongsTask().execute();

			} else {
				// Request code 23 must match the case in onRequestPermissionsResult, which loads
				// songs or shows the empty-list message depending on the answer.
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 23);
			}
		}

		// init message view
		setupMessageView();

		// start helper with launcher callback
		RatingHelper ratingHelper = new RatingHelper(this);
		ratingHelper.setListener(new LauncherCallback(this));
		// The listener is set before start, so the helper's first callback already reaches
		// LauncherCallback.
		ratingHelper.start();

		//Get and set system statistics
		updateRunnable.run();

		//Bind language
		applyLocale();

		//show terms & conditions dialog
		showTermsDialog();

		//Setup transparent navigation
		LauncherUtils.setTransparentNavigationBar(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing 0 for both animations turns off the transition effect when the launcher is left.
		overridePendingTransition(0, 0);
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request 23 is handled; results for any other code are ignored.
		switch (requestCode) {
			case 23:
				for (int i = 0; i < permissions.length; i++) {
					switch (permissions[i]) {
						//read storage for songs
						case Manifest.permission.READ_EXTERNAL_STORAGE:
							// The permission and result arrays are read at the same index, so each
							// result matches its permission even when several were requested.
							if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
								prefs.edit().putBoolean(AppConstants.storagePermissionKey, true).apply();
								new LoadSongsTask().execute();

							} else {
								prefs.edit().putBoolean(AppConstants.storagePermissionKey, false).apply();

								// The views are only changed when the home fragment has already
								// created them; otherwise they keep their layout defaults.
								if (HomeFragment.noSongMessage != null && HomeFragment.sideBar != null) {
									if (HomeFragment.songListView != null) {
										HomeFragment.songListView.setVisibility(View.GONE);
										HomeFragment.noSongMessage.setVisibility(View.VISIBLE);
										HomeFragment.sideBar.setVisibility(View.GONE);
									}
								}
							}
							break;
					}
				}

			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ads and the rating prompt are held back while the terms flag is still true, which is its
		// default.
		if(!prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN",true)) {
			//check if it is time for random ad
			LauncherUtils.showAdEveryFewLaunches(appContext);
			//check if it is time for rating prompt
			LauncherUtils.showRatingPrompt(appContext, themeColor);
		}

		// Another screen sets this flag after choosing a gallery image; the background is reloaded
		// once and the flag cleared, so later resumes skip the decode.
		if(AppConstants.galleryWallpaperSet) {
			applyBackground(prefs.getString(AppConstants.backgroundKey,"defaultWall"));
			AppConstants.galleryWallpaperSet = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Turns off the entry transition as well, matching onPause.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	/**
	 * Removing the pending update stops the runnable from moving the thumb while the user drags
	 * it.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		// stop progress updates while dragging
		handler.removeCallbacks(progressRunnable);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Cancelled again in case an update was posted during the drag, so the restart below
		// leaves a single pending runnable.
		handler.removeCallbacks(progressRunnable);

		int totalDuration = mediaPlayer.getDuration();
		// LauncherUtils.scaleByPercent turns the 0 to 100 bar value into a position against the
		// total duration in milliseconds.
		int currentPosition = LauncherUtils.scaleByPercent(seekBar.getProgress(), totalDuration);

		mediaPlayer.seekTo(currentPosition);
		// The chosen position is also kept in playbackPosition, so pausing through
		// savePlaybackState stores the spot the user picked.
		playbackPosition = currentPosition;

		// restart progress updates
		scheduleProgressUpdate();
	}

	// ==========================================================================
	// SONG COMPLETION LISTENER

	public static class SongCompletionListener implements MediaPlayer.OnCompletionListener {

		/**
		 * This is the listener registered on the shared player in onCreate. With repeat on, the
		 * index is not advanced and the same track plays again from 0. Example: with 3 songs and
		 * index 2 finishing, the index becomes 3, which is not below 3, so it wraps to 0, is cued
		 * paused and the button shows the play icon.
		 */
		@Override
		public void onCompletion(MediaPlayer mp) {
			// check if current media file is a song
			if (prefs.getBoolean(AppConstants.songCompletedKey, false)) {
				// if repeat is off, increment the file index
				if (!prefs.getBoolean("IS_REPEAT_ON", false)) {
					currentSongIndex++;
				}

				// if there are still songs in the list
				// play the next song and also start updating the progress bar
				if (currentSongIndex < songList.size()) {
					// The position is cleared before playSong because playSong seeks to
					// playbackPosition after starting.
					playbackPosition = 0;
					prefs.edit().putInt(AppConstants.songIndexKey, currentSongIndex).apply();
					playSong(currentSongIndex, songList);

				} else {

					// if there are no songs, go to the first song and
					// cue it, do not play it
					currentSongIndex = 0;
					playbackPosition = 0;
					progressBar.setProgress(0);
					cueSong(currentSongIndex, songList);
					// The player is left paused after the wrap, so the button is switched to the
					// play image to match.
					HomeFragment.playPauseButton.setImageResource(R.drawable.play);

					prefs.edit().putInt(AppConstants.songIndexKey, currentSongIndex).apply();
				}

			} else {

				// reset the playback position in player screen
				if (!mediaPlayer.isPlaying()) {
					// When the completed media was not marked as a song, the saved position is
					// restored and the current track is cued again at that spot.
					playbackPosition = prefs.getInt(AppConstants.seekTimerKey, 0);
					if (currentSongIndex < songList.size()) {
						prefs.edit().putInt(AppConstants.songIndexKey, currentSongIndex).apply();
						cueSong(currentSongIndex, songList);
					}
				}
			}
		}
	}

	// ==========================================================================
	// SONG LOADING TASK

	public static class LoadSongsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Queries every audio file in external storage, sorted by title ascending, so the list
			// and its letter sections come out in alphabetical order.
			ContentResolver musicResolver = appContext.getContentResolver();
			Uri musicUri = Media.EXTERNAL_CONTENT_URI;
			Cursor musicCursor = musicResolver.query(musicUri, null, null, null, Media.TITLE + " ASC");
			ArrayList<SongItem> songItems = new ArrayList<>();

			// A null cursor or an empty result skips the loop and leaves an empty list, which
			// onPostExecute shows as the no-songs message.
			if (musicCursor != null && musicCursor.moveToFirst()) {

				int titleColumn = musicCursor.getColumnIndex(Media.TITLE);
				int idColumn = musicCursor.getColumnIndex(Media._ID);
				int artistColumn = musicCursor.getColumnIndex(Media.ARTIST);
				int durationColumn = musicCursor.getColumnIndex(Media.DURATION);
				int pathColumn = musicCursor.getColumnIndex(Media.DATA);
				int albumColumn = musicCursor.getColumnIndex(Media.ALBUM);
				int albumIdColumn = musicCursor.getColumnIndex(Media.ALBUM_ID);
				int albumKeyColumn = musicCursor.getColumnIndex(Media.ALBUM_KEY);

				// Column indexes are looked up once before the loop and reused for each row.
				do {
					long thisId = musicCursor.getLong(idColumn);
					String thisTitle = musicCursor.getString(titleColumn);
					String thisArtist = musicCursor.getString(artistColumn);
					String thisDuration = musicCursor.getString(durationColumn);
					String thisPath = musicCursor.getString(pathColumn);
					String thisAlbum = musicCursor.getString(albumColumn);
					long thisAlbumId = musicCursor.getLong(albumIdColumn);
					String albumKey = musicCursor.getString(albumKeyColumn);

					String firstLetter;

					// Takes the first character of the title, upper-cased. A null or empty title
					// falls back to "Z".
					if (thisTitle != null && thisTitle.length() >= 2) {
						firstLetter = thisTitle.substring(0, 1).toUpperCase();

					} else if (thisTitle != null && thisTitle.length() == 1) {
						firstLetter = thisTitle.toUpperCase();

					} else {
						firstLetter = "Z";
					}
					SongItem song = new SongItem();

					song.setId(thisId);
					song.setAlbumId(thisAlbumId);
					song.setTitle(thisTitle);
					song.setArtist(thisArtist);
					song.setDuration(thisDuration);
					song.setPath(thisPath);
					song.setAlbum(thisAlbum);
					// Only single letters A to Z keep their own section; anything else, such as a
					// title starting with "9" or with an accented letter, is filed under "#".
					if (firstLetter.matches("[A-Z]")) {
						song.setFirstLetter(firstLetter.toUpperCase());
					} else {
						song.setFirstLetter("#");
					}
					songItems.add(song);

				} while (musicCursor.moveToNext());
			}

			if (musicCursor != null) {
				musicCursor.close();
			}
			// Assigned from the worker thread only after the list is complete, and read by
			// onPostExecute on the main thread.
			songList = songItems;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// display the body of the fragment if it is not gone already
			if (HomeFragment.songListView != null) {

				// The list view is made visible first; the branches below then decide whether it
				// stays shown or is swapped for the empty message.
				HomeFragment.songListView.setVisibility(View.VISIBLE);
			}

			if (songList.size() > 0 && HomeFragment.songListView != null) {
				// there are valid media files to display
				HomeFragment.noSongMessage.setVisibility(View.GONE);
				HomeFragment.songListView.setVisibility(View.VISIBLE);
				HomeFragment.sideBar.setVisibility(View.VISIBLE);
				songAdapter = new SongAdapter(songList, appContext);
				HomeFragment.songListView.setAdapter(songAdapter);

				// A saved index that is now too big, for example after songs were deleted, falls
				// back to the first song; the title, art and saved index are refreshed either way.
				if (currentSongIndex < songList.size()) {
					showSongInfo(currentSongIndex, songList);
					prefs.edit().putInt(AppConstants.songIndexKey, currentSongIndex).apply();
					loadAlbumArt(songList.get(currentSongIndex).getAlbumId());

				} else { // if index > size, reset to the first song in the
					// list
					currentSongIndex = 0;
					showSongInfo(currentSongIndex, songList);
					prefs.edit().putInt(AppConstants.songIndexKey, currentSongIndex).apply();
					loadAlbumArt(songList.get(currentSongIndex).getAlbumId());
				}

			} else {

				if (HomeFragment.noSongMessage != null && HomeFragment.sideBar != null) {

					if (HomeFragment.songListView != null) {
						HomeFragment.songListView.setVisibility(View.GONE);
						HomeFragment.noSongMessage.setVisibility(View.VISIBLE);
						HomeFragment.sideBar.setVisibility(View.GONE);
					}
				}
			}

			// initialize listeners for song list and side bar
			if (HomeFragment.songListView != null) {
				// The listeners receive this task, so they are attached again on every run, after
				// the new adapter is set.
				HomeFragment.songListView.setOnItemClickListener(new SongClickListener(this));
			}
			if (HomeFragment.songListView != null && HomeFragment.sideBar != null) {
				HomeFragment.sideBar.setOnTouchingLetterChangedListener(new SectionScrollListener(this));
			}
		}
	}

	/**
	 * Decodes the album art of the given album
	 * @param id - album id
	 */
	public static void loadAlbumArt(long id) {
		try {
			Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
			Uri uri = ContentUris.withAppendedId(artworkUri,id);
			InputStream in = appContext.getContentResolver().openInputStream(uri);
			Bitmap thumbnail = BitmapFactory.decodeStream(in);
			in.close();
		}
		catch (Exception e) {

		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, so 2500 bytes go as 1024, 1024 and 452.
	 * Neither stream is closed here; the caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	private void saveAndCropBitmap(Bitmap bitmap) { //save bitmap to storage and open the crop screen
		File root = Environment.getExternalStorageDirectory();
		//Generate unique file name
		AppConstants.cropFileName = System.currentTimeMillis() + ".png";
		// The file name is kept in AppConstants.cropFileName, shared static state, not passed in
		// the intent. mkdirs does nothing if the folder is already there.
		File fileLocation = new File(root + "/com.teltavo.fablauncher/");
		//check & create directory if needed
		fileLocation.mkdirs();
		//create file
		File imgLocation = new File(fileLocation, AppConstants.cropFileName);
		//try to create & save png file to disk
		try (FileOutputStream fOut = new FileOutputStream(imgLocation)) {
			// PNG is lossless, so the quality value of 100 is ignored by the encoder.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
			// The next screen is started only after the PNG is written and the stream closed; if
			// writing fails, the exception is printed and that screen never opens.
			Intent intent = new Intent(this, CropImageMessage.class);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only the background step; there is no onPostExecute, so nothing is told when the list
	 * is ready.
	 */
	public class LoadAudioAppsTask extends AsyncTask<String,Void,String> {
		Context context;

		public LoadAudioAppsTask(Context c){
			context = c;
		}

		@Override
		protected void onPreExecute() {
			// Setting an empty list on the main thread before the work starts means readers never
			// see null while the fetch is running.
			audioApps = new ArrayList<>();
		}

		@Override
		protected String doInBackground(String... params) {
			// The finished list replaces the placeholder in one assignment from the worker thread.
			audioApps = LauncherUtils.getAudioApps(context);
			return null;
		}
	}

	//Sets the main background
	public static void applyBackground(String s){
		//change color
		if(s.startsWith("#"))
			backgroundLayout.setBackgroundColor(Color.parseColor(s));
		//reset color to default wallpaper
		else if (s.startsWith("defaultWall")) {
			// A value starting with "#" is parsed as a color above. A "defaultWall" value looks
			// for a drawable named "wallpaper" by name in the app package and uses
			// R.drawable.wallpaper if none is found. Values matching none of the three prefixes
			// leave the background unchanged.
			int defaultWall =  appContext.getResources().getIdentifier("wallpaper", "drawable", appContext.getPackageName());
			if(defaultWall!=0){
				backgroundLayout.setBackgroundResource(defaultWall);
			}
			else {
				backgroundLayout.setBackgroundResource(R.drawable.wallpaper);
			}
		}//set a new gallery wallpaper
		else if(s.startsWith("galleryWallpaper")){
			// The gallery image path is read from its own preference key, with "none" as the
			// default, and the bitmap is decoded through LauncherUtils.decodeScaledBitmap before
			// being wrapped as a drawable.
			String filePath = prefs.getString("GALLERY_IMAGE_FILE_PATH","none");
			Bitmap bitmap = LauncherUtils.decodeScaledBitmap(filePath,appContext);
			BitmapDrawable wallpaper= new BitmapDrawable(appContext.getResources(), bitmap);
			backgroundLayout.setBackgroundDrawable(wallpaper);
		}
	}



}
