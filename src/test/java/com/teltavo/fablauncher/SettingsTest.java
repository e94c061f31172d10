/*
 * Runs the launcher's settings menu end to end: theme and status bar colours, the background, the
 * language, and the store, rating and feedback entries. Colours come from a panel of twelve
 * circles or an HSV picker. The background is a solid colour, the bundled wallpaper or a cropped
 * gallery picture. Each setting is opened from the dots view on the home page and chosen in the
 * shared popup. Results are read back from the launcher's preferences, its static fields and the
 * drawn views.
 */
package com.teltavo.fablauncher;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.teltavo.fablauncher.appdrawer.HomeFragment;
import com.teltavo.fablauncher.customviews.DotsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import eu.janmuller.android.simplecropimage.CropImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Hex values of the twelve circles in panel order, stored without a leading "#".
     */
    static final String[] COLORS = {"FF5E3A", "FFCD02", "0BD318", "87cefa", "5856D6", "FF2D55",
            "C86EDF", "FF3B30", "A4E786", "D1EEFC", "E4DDCA", "EF4DB6"};
    /**
     * Captured so that the language test's change to the default locale does not leak into later
     * tests.
     */
    final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    static void openSetting(String name) {
        // The dots view opens the settings popup, and the named entry is then clicked inside it.
        Host.click(Host.byType(HomeFragment.rootLayout, DotsView.class));
        Host.click(Host.first(AppConstants.popupLayout, name));
    }

    // the twelve colour circles of the colour panel, row after row
    static View circle(int index) {
        // The third ancestor of the "More colours" label holds rows of four circles, so index 6 is
        // row 1, column 2.
        ViewGroup colors = (ViewGroup) Host.first(AppConstants.popupLayout, "More colours").getParent().getParent().getParent();
        return ((ViewGroup) colors.getChildAt(index / 4)).getChildAt(index % 4);
    }

    // moves the picker's hue, saturation and value bars and answers it
    static void pick(int hue, int saturation, int value, int button) {
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Child 0 of the bars' parent is skipped, and the next three are used; button is a
        // DialogInterface button constant.
        ViewGroup bars = (ViewGroup) Host.byType(picker.getWindow().getDecorView(), SeekBar.class).getParent();
        ((SeekBar) bars.getChildAt(1)).setProgress(hue);
        ((SeekBar) bars.getChildAt(2)).setProgress(saturation);
        ((SeekBar) bars.getChildAt(3)).setProgress(value);
        Host.click(picker.getButton(button));
    }

    static int themeDrawnColor() {
        // The all-songs label in the song panel is painted with the theme colour, so its
        // background shows the drawn theme.
        return ((ColorDrawable) HomeFragment.songPanel.findViewById(R.id.all_song_tv_id).getBackground()).getColor();
    }

    @Test
    public void eachThemeColourAndThePickedOneRecolourTheLauncher() {
        Host.startAccepted();
        // Each circle stores its hex under RUNNING_THEME_COLOR, sets Launcher.themeColor and
        // repaints.
        for (int i = 0; i < COLORS.length; i++) {
            openSetting("Theme colour");
            Host.click(circle(i));
            assertEquals(COLORS[i], Launcher.prefs.getString("RUNNING_THEME_COLOR", ""));
            assertEquals(COLORS[i], Launcher.themeColor);
            assertEquals(Color.parseColor("#" + COLORS[i]), themeDrawnColor());
        }
        openSetting("Theme colour");
        Host.click((View) Host.first(AppConstants.popupLayout, "More colours").getParent());
        // Cancelling the picker keeps the colour of the last circle, the twelfth.
        pick(240, 100, 100, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("EF4DB6", Launcher.prefs.getString("RUNNING_THEME_COLOR", ""));
        Host.click((View) Host.first(AppConstants.popupLayout, "More colours").getParent());
        // Hue 240 at full saturation and value is pure blue, stored as 0000FF.
        pick(240, 100, 100, DialogInterface.BUTTON_POSITIVE);
        assertEquals("0000FF", Launcher.prefs.getString("RUNNING_THEME_COLOR", ""));
        assertEquals(Color.BLUE, themeDrawnColor());
    }

    @Test
    public void theStatusBarColourIsSetOnTheLauncherWindow() {
        Host.startAccepted();
        openSetting("Status bar colour");
        // Circle 2 is the third hex; it is saved under the status bar key and applied to the
        // launcher window.
        Host.click(circle(2));
        assertEquals("0BD318", Launcher.prefs.getString(AppConstants.statusBarColorKey, ""));
        assertEquals(Color.parseColor("#0BD318"), Launcher.activity.getWindow().getStatusBarColor());
        openSetting("Status bar colour");
        Host.click((View) Host.first(AppConstants.popupLayout, "More colours").getParent());
        // Hue 0 at full saturation and value gives red, FF0000.
        pick(0, 100, 100, DialogInterface.BUTTON_POSITIVE);
        assertEquals("FF0000", Launcher.prefs.getString(AppConstants.statusBarColorKey, ""));
        assertEquals(Color.RED, Launcher.activity.getWindow().getStatusBarColor());
        assertEquals("00FF00", Launcher.themeColor);
    }

    @Test
    public void backgroundIsASolidColourTheWallpaperOrACroppedGalleryPicture() throws Exception {
        Launcher launcher = Host.startAccepted();
        openSetting("Background");
        Host.click((View) Host.first(AppConstants.popupLayout, "Solid colour").getParent());
        // Hue 120, saturation 50, value 100 gives green at full FF and red and blue at half, 0x80,
        // so #80FF80. It is stored with the "#", unlike the theme keys.
        pick(120, 50, 100, DialogInterface.BUTTON_POSITIVE);
        assertEquals("#80FF80", Launcher.prefs.getString(AppConstants.backgroundKey, ""));
        assertEquals(Color.parseColor("#80FF80"), ((ColorDrawable) Launcher.backgroundLayout.getBackground()).getColor());

        openSetting("Background");
        Host.click((View) Host.first(AppConstants.popupLayout, "Default wallpaper").getParent());
        // The bundled wallpaper is saved as "defaultWall" and drawn from R.drawable.wallpaper.
        assertEquals("defaultWall", Launcher.prefs.getString(AppConstants.backgroundKey, ""));
        assertEquals(launcher.getDrawable(R.drawable.wallpaper).getConstantState(), Launcher.backgroundLayout.getBackground().getConstantState());

        // without the storage permission the gallery asks for it
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Gallery asks with request code 23, the same code the music loading uses.
        openSetting("Background");
        Host.click((View) Host.first(AppConstants.popupLayout, "Gallery").getParent());
        assertEquals(23, shadowOf(launcher).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openSetting("Background");
        Host.click((View) Host.first(AppConstants.popupLayout, "Gallery").getParent());
        // With storage granted, Gallery starts a pick for a result; a 300 by 300 PNG in the cache
        // directory is handed back as the picked picture.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(launcher.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(launcher).receiveResult(pick, Launcher.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The launcher then asks for a crop at an aspect of 2:3.
        Intent crop = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(2, crop.getIntExtra("aspectX", 0));
        assertEquals(3, crop.getIntExtra("aspectY", 0));
        // The real crop activity is built from that intent, and its result is fed back to the
        // launcher.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        Host.click(Host.first(cropper.getWindow().getDecorView(), "Crop"));
        assertEquals(Launcher.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(launcher).receiveResult(crop, Launcher.RESULT_OK, shadowOf(cropper).getResultIntent());

        // After the crop the launcher starts CropImageMessage; once that runs, the background is
        // saved as "galleryWallpaper".
        Robolectric.buildActivity(CropImageMessage.class, Host.nextStarted()).setup();
        assertEquals("galleryWallpaper", Launcher.prefs.getString(AppConstants.backgroundKey, ""));
        // A resume reloads the background: a 2:3 crop of a 300 square keeps the full height, 300,
        // and a width of 200.
        Host.controller.pause().resume();
        Bitmap background = ((BitmapDrawable) Launcher.backgroundLayout.getBackground()).getBitmap();
        assertEquals(200, background.getWidth());
        assertEquals(300, background.getHeight());
        // A full restart shows the same 200-wide picture, so it outlives the activity.
        Host.controller.pause().stop().destroy();
        Host.start();
        assertEquals(200, ((BitmapDrawable) Launcher.backgroundLayout.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void theChosenLanguageIsAppliedToTheHomePage() {
        Host.startAccepted();
        openSetting("Language");
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());
        Intent languages = Host.nextStarted();
        String[] codes = {"de", "zh-rTW", "zh-rCN"};
        Locale[] locales = {Locale.GERMAN, Locale.TRADITIONAL_CHINESE, Locale.SIMPLIFIED_CHINESE};
        // List rows 1, 10 and 11 stand for German, traditional Chinese and simplified Chinese,
        // matching the codes and locales above.
        int[] rows = {1, 10, 11};
        for (int i = 0; i < codes.length; i++) {
            // Each choice finishes the language activity, so a fresh one is built for every pick.
            LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, languages).setup().get();
            ListView list = Host.byType(activity.getWindow().getDecorView(), ListView.class);
            list.performItemClick(null, rows[i], rows[i]);
            Host.idle();
            assertTrue(activity.isFinishing());
            assertEquals(codes[i], Launcher.prefs.getString("LANGUAGE_CODE", ""));
            assertEquals(locales[i], Locale.getDefault());
            // The home page must show today's weekday name in the new locale.
            Host.first(HomeFragment.rootLayout, new SimpleDateFormat("EEEE", locales[i]).format(new Date()));
        }
    }

    @Test
    public void moreAppsRateUsAndFeedback() {
        Launcher launcher = Host.startAccepted();
        openSetting("More apps");
        // More apps opens a store link and closes the popup.
        Intent store = Host.nextStarted();
        assertEquals("market", store.getData().getScheme());
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());

        // Rate us shows the rating popup with its two buttons.
        openSetting("Rate us");
        assertEquals(View.VISIBLE, AppConstants.popupLayout.getVisibility());
        Host.first(AppConstants.popupLayout, "Rate now");
        Host.first(AppConstants.popupLayout, "Remind later");

        openSetting("Feedback");
        // Feedback wraps a mailto SENDTO intent with a fixed subject in a chooser.
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Feedback: Simple index", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With activity checks on, Robolectric throws when no activity handles an intent, and the
        // launcher answers with a toast.
        shadowOf(launcher.getApplication()).checkActivities(true);
        openSetting("Feedback");
        assertEquals("No mail app found", ShadowToast.getTextOfLatestToast());
    }
}
