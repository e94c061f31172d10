/*
 * Checks small rules outside the UI flows: how durations are formatted, when saved weather counts
 * as stale, and how app specs with alternative packages decide what to open or report.
 */
package com.teltavo.fablauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.teltavo.fablauncher.weatheractivity.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void durationsShowHoursOnlyWhenThereAreSome() {
        // 3725000 ms is 1 h 2 min 5 s, so hours show; 600000 ms is 10 min, with no hours part;
        // 7999 ms is cut to 7 s, not rounded to 8.
        assertEquals("1:02:05", LauncherUtils.formatDuration(3725000));
        assertEquals("10:00", LauncherUtils.formatDuration(600000));
        assertEquals("0:07", LauncherUtils.formatDuration(7999));
    }

    @Test
    public void weatherIsStaleAfterTwoHoursOrWhenItsTimeIsUnreadable() {
        SharedPreferences prefs = app.getSharedPreferences("com.teltavo.fablauncher", 0);
        // Times are written in this pattern. One hour old is fresh, three hours old is stale, and
        // text that does not parse counts as stale.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
        long hour = 3600000;
        prefs.edit().putString(AppConstants.lastNetworkCallKey, format.format(System.currentTimeMillis() - hour)).commit();
        assertFalse(WeatherActivity.isWeatherStale(prefs));
        prefs.edit().putString(AppConstants.lastNetworkCallKey, format.format(System.currentTimeMillis() - 3 * hour)).commit();
        assertTrue(WeatherActivity.isWeatherStale(prefs));
        prefs.edit().putString(AppConstants.lastNetworkCallKey, "yesterday").commit();
        assertTrue(WeatherActivity.isWeatherStale(prefs));
    }

    @Test
    public void aSpecFallsBackToTheFirstInstalledPackageOfItsChoices() {
        // Alternatives are split by "|", and each is a class and a package joined by "##"; only
        // the second alternative's package is installed.
        String messaging = "com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms";
        ComponentName mms = Host.install("com.android.mms", "com.android.mms.Main", "Messages");
        Host.startAccepted();
        Host.nextStarted();
        LauncherUtils.openAppFromSpec(Launcher.appContext, messaging);
        // The started component is the one installed for that package, not the class named in the
        // spec.
        assertEquals(mms, Host.nextStarted().getComponent());
        // App info finds the installed package of a spec, or falls back to the settings
        assertEquals("com.android.mms", LauncherUtils.resolveInstalledPackage(app, messaging));
        // With nothing installed, the answer is the settings package; a bare package, or the first
        // installed alternative, is returned as it is.
        assertEquals("com.android.setting", LauncherUtils.resolveInstalledPackage(app, "com.example.Main##com.example"));
        assertEquals("com.android.mms", LauncherUtils.resolveInstalledPackage(app, "com.android.mms"));
        assertEquals("com.android.mms", LauncherUtils.resolveInstalledPackage(app, "com.android.mms|com.example.gone"));
    }
}
