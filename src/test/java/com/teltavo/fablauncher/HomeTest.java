/*
 * Robolectric tests for the home page. They check the date, battery and stored weather readouts,
 * the dock tiles loaded from the tile store with their tap and long-press popups, the bind-app
 * screen that rebinds a tile, and the shortcuts behind the clock, battery panel, map pattern,
 * weather views, dots menu and drawer button. Each test stores preferences, tile rows or installed
 * apps before Host starts the launcher, because the home page reads them while it is built.
 */
package com.teltavo.fablauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.teltavo.fablauncher.appdrawer.HomeFragment;
import com.teltavo.fablauncher.bindapp.BindAppActivity;
import com.teltavo.fablauncher.customviews.AnalogClockView;
import com.teltavo.fablauncher.customviews.DotsView;
import com.teltavo.fablauncher.customviews.FrameView;
import com.teltavo.fablauncher.customviews.PatternView;
import com.teltavo.fablauncher.customviews.overlay.FooterShadeView;
import com.teltavo.fablauncher.data.TileStore;
import com.teltavo.fablauncher.weatheractivity.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Tiles are the dock's children in order. Tile index i carries tile number i + 1, so tile(1)
     * is tile 2.
     */
    static View tile(int index) {
        return HomeFragment.dock.getChildAt(index);
    }

    /**
     * Writes one tile row directly through the store and closes it. It must run before the
     * launcher starts for the home page to show it. The spec is "activity##package", or a package
     * alone.
     */
    static void bindTile(int tileNo, String name, String spec) {
        TileStore store = new TileStore(RuntimeEnvironment.getApplication());
        store.open();
        store.updateTile(tileNo, name, spec);
        store.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homePageShowsDateBatteryAndStoredWeatherInFahrenheit() {
        app.getSharedPreferences("com.teltavo.fablauncher", 0).edit().putString(AppConstants.unitKey, "F")
                .putString(AppConstants.cityKey, "Paris").putString(AppConstants.conditionKey, "Rain")
                .putInt(AppConstants.currentTempKey, 20).commit();
        Launcher launcher = Host.startAccepted();
        View home = HomeFragment.rootLayout;
        Host.first(home, LauncherUtils.getFullDayName());
        Host.first(home, LauncherUtils.getYear());
        // 20 °C becomes 20 × 9 / 5 + 32 = 68 °F.
        assertEquals("68\u00b0F", HomeFragment.temperatureLabel.getText().toString());
        assertEquals("Paris", HomeFragment.cityLabel.getText().toString());
        assertEquals("Rain", HomeFragment.weatherDescription.getText().toString());
        // 20 C less 2 to 7 and plus 3 to 8, in Fahrenheit
        Matcher range = Pattern.compile("(\\d+)-(\\d+)\u00b0F").matcher(HomeFragment.forecastTemp5.getText());
        // The minimum of 13 to 18 °C is 55.4 to 64.4 °F and the maximum of 23 to 28 °C is 73.4 to
        // 82.4 °F, so the bounds hold whether the values are rounded or cut off.
        assertTrue(range.matches());
        assertTrue(Integer.parseInt(range.group(1)) >= 55 && Integer.parseInt(range.group(1)) <= 64);
        assertTrue(Integer.parseInt(range.group(2)) >= 73 && Integer.parseInt(range.group(2)) <= 82);
        // The first forecast slot is the day after today.
        assertEquals(LauncherUtils.getShortDayName(1), HomeFragment.forecastDay1.getText().toString());
        for (View day : new View[]{HomeFragment.forecastDay1, HomeFragment.forecastDay2, HomeFragment.forecastDay3,
                HomeFragment.forecastDay4, HomeFragment.forecastDay5}) {
            // Native graphics mode lays the views out for real, and each forecast day gets the
            // full width it measured.
            assertEquals(day.getMeasuredWidth(), day.getWidth());
        }
        // 80% comes from Host's battery broadcast of level 80 out of 100. That broadcast has no
        // status extra, and the panel reads Discharging.
        assertEquals("80%", HomeFragment.batteryPercent.getText().toString());
        assertEquals("Discharging", HomeFragment.chargingStatus.getText().toString());

        // The new sticky broadcast reports 45 of 100 while charging. Moving the main looper's
        // clock on by a minute runs whatever the launcher scheduled or received before the check.
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("45%", HomeFragment.batteryPercent.getText().toString());
        assertEquals("Charging", HomeFragment.chargingStatus.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tileTapOpensItsAppOrOffersToChangeOrInstallIt() {
        ComponentName notes = Host.install("com.example.notes", "com.example.notes.Main", "Notes");
        ComponentName gmail = Host.install("com.google.android.gm", "com.google.android.gm.Inbox", "Gmail");
        // Contacts and Dialer are both installed, and the Phone tile opens Contacts.
        ComponentName contacts = Host.install("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer", "Contacts");
        Host.install("com.android.dialer", "com.android.dialer.DialtactsActivity", "Dialer");
        // Binds tile 2, shown as tile(1), to an activity that does not exist in an installed
        // package, so the tap falls back to the package's launch intent.
        bindTile(2, "Notes", "com.example.notes.Old##com.example.notes");
        Host.startAccepted();
        Host.nextStarted();

        // the first resolvable choice of the Phone tile
        Host.click(tile(0));
        assertEquals(contacts, Host.nextStarted().getComponent());
        // its activity is gone: the package's launch intent
        Host.click(tile(1));
        assertEquals(notes, Host.nextStarted().getComponent());
        // a package only
        Host.click(tile(2));
        assertEquals(gmail, Host.nextStarted().getComponent());
        // not installed
        Host.click(tile(3));
        // Maps is not installed, so nothing starts and the tile's popup opens instead.
        assertNull(Host.nextStarted());
        assertEquals(View.VISIBLE, AppConstants.popupLayout.getVisibility());
        // outside its drawn frame the dialog is clear
        FrameView frame = Host.byType(AppConstants.popupLayout, FrameView.class);
        // The frame is drawn into a bitmap, and the corner pixel at (1, 1) must be fully
        // transparent.
        Bitmap picture = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(picture));
        assertEquals(0, Color.alpha(picture.getPixel(1, 1)));
        Host.click((View) Host.first(AppConstants.popupLayout, "Install").getParent());
        // Install opens the store page for the default Maps package.
        assertEquals("market://details?id=com.google.android.apps.maps", Host.nextStarted().getDataString());
        Host.click(tile(3));
        Host.click((View) Host.first(AppConstants.popupLayout, "Change app").getParent());
        assertEquals(BindAppActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Change app opens the bind screen and keeps the tapped tile in selectedView so the chosen
        // app can be put on it.
        assertEquals(tile(3), AppConstants.selectedView);
    }

    @Test
    public void installOfAMissingBoundAppAsksForItsPackage() {
        // The bound app is not installed, so Install uses the package after "##".
        bindTile(2, "Notes", "com.example.notes.Main##com.example.notes");
        Host.startAccepted();
        Host.nextStarted();
        Host.click(tile(1));
        Host.click((View) Host.first(AppConstants.popupLayout, "Install").getParent());
        assertEquals("market://details?id=com.example.notes", Host.nextStarted().getDataString());
    }

    @Test
    public void longPressChangesTheTileAppOrShowsAppInfo() {
        Host.install("com.example.notes", "com.example.notes.Main", "Notes");
        Host.install("com.example.alarm", "com.example.alarm.Main", "alarm");
        Host.install("com.google.android.gm", "com.google.android.gm.Inbox", "Gmail");
        Host.startAccepted();
        Host.nextStarted();

        // Tile index 2 is the default Gmail tile.
        tile(2).performLongClick();
        Host.click((View) Host.first(AppConstants.popupLayout, "App info").getParent());
        Intent info = Host.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.google.android.gm", info.getDataString());

        tile(2).performLongClick();
        Host.click((View) Host.first(AppConstants.popupLayout, "Change app").getParent());
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());
        // The bind screen is built from the intent that Change app recorded.
        BindAppActivity bind = Robolectric.buildActivity(BindAppActivity.class, Host.nextStarted()).setup().get();
        Host.idle();
        ListView list = bind.findViewById(R.id.bindAppsListView);
        assertEquals(4, list.getChildCount());
        // Rows sort without regard to case, so lower-case "alarm" comes first and Notes last.
        Host.first(list.getChildAt(0), "alarm");
        Host.first(list.getChildAt(3), "Notes");

        EditText search = bind.findViewById(R.id.bindappsearch);
        // "NOT" matches Notes in any case, and the cancel icon shows while there is text.
        search.setText("NOT");
        Host.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.cancelIv).getVisibility());
        Host.click(bind.findViewById(R.id.cancelIv));
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, bind.findViewById(R.id.cancelIv).getVisibility());
        search.setText("notes");
        Host.idle();
        // Picking an app finishes the bind screen and confirms with a toast.
        Host.click((View) Host.first(list, "Notes").getParent());
        assertTrue(bind.isFinishing());
        assertEquals("Notes is now on this tile", ShadowToast.getTextOfLatestToast());

        Host.controller.pause().stop().destroy();
        // A fresh launcher rebuilds the tiles from the store, so the new binding must have been
        // saved, not only shown.
        Host.start();
        assertEquals("Notes", tile(2).getTag(R.string.APP_NAME));
        assertEquals("com.example.notes.Main##com.example.notes", tile(2).getTag(R.string.APP_PACKAGE_NAME));
        // each read of the tiles closes its cursor
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            // An unclosed cursor leaves a close-guard error whose message names AbstractCursor.
            assertFalse(open.getMessage(), open.getMessage().contains("AbstractCursor"));
        }
    }

    @Test
    public void shortcutsOpenAlarmPowerUsageMapsWeatherSettingsAndDrawer() {
        // Maps is installed so that the map pattern has something to start.
        ComponentName maps = Host.install("com.google.android.apps.maps", "com.google.android.maps.MapsActivity", "Maps");
        Launcher launcher = Host.startAccepted();
        Host.nextStarted();
        View home = HomeFragment.rootLayout;

        // clock and battery only when something answers
        Host.click(Host.byType(home, AnalogClockView.class));
        Host.click(HomeFragment.batteryPanel);
        // While no activity handles these actions, neither tap records a start.
        assertNull(Host.nextStarted());
        // One fake activity is registered for both the set-alarm and power-usage intents, so each
        // of them now resolves.
        ResolveInfo answer = new ResolveInfo();
        answer.activityInfo = new android.content.pm.ActivityInfo();
        answer.activityInfo.packageName = "com.example.clock";
        answer.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(AlarmClock.ACTION_SET_ALARM), answer);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY), answer);
        Host.click(Host.byType(home, AnalogClockView.class));
        assertEquals(AlarmClock.ACTION_SET_ALARM, Host.nextStarted().getAction());
        Host.click(HomeFragment.batteryPanel);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, Host.nextStarted().getAction());

        Host.click(Host.byType(home, PatternView.class));
        assertEquals(maps, Host.nextStarted().getComponent());
        // The temperature label's parent and the footer shade both open the weather screen.
        Host.click((View) HomeFragment.temperatureLabel.getParent());
        assertEquals(WeatherActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.click(Host.byType(home, FooterShadeView.class));
        assertEquals(WeatherActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        Host.click(Host.byType(home, DotsView.class));
        assertEquals(View.VISIBLE, AppConstants.popupLayout.getVisibility());
        Host.first(AppConstants.popupLayout, "Settings");
        // The fifth dock child, after the four tiles, moves the pager to the drawer page.
        Host.click(HomeFragment.dock.getChildAt(4));
        assertEquals(1, Launcher.pager.getCurrentItem());
    }
}
