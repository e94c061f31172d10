/*
 * Drives WeatherActivity under Robolectric against the local weather server. The test and the app
 * share the same SharedPreferences file, so a test seeds values there before opening the screen
 * and reads what the app wrote afterwards. Each test opens the screen through open(), clicks
 * settings rows found by their label text, and checks the static views that WeatherActivity,
 * CitySearchLayout, HomeFragment and AppConstants expose. The server must be running before any
 * test does network work.
 */
package com.teltavo.fablauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.teltavo.fablauncher.appdrawer.HomeFragment;
import com.teltavo.fablauncher.weatheractivity.CitySearchLayout;
import com.teltavo.fablauncher.weatheractivity.WeatherActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.WeatherServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * JUnit builds a new instance for each test method, so this field is looked up again for every
     * test.
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.fablauncher", 0);

    /**
     * The server starts once per class, and a second WeatherServer.start() call does nothing
     * because the server already exists.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        WeatherServer.start();
    }

    static WeatherActivity open() {
        // Background work of AsyncTasks runs inline on the calling thread, so a fetch completes
        // inside a click. This is set before the build so tasks started while the activity is
        // created also run inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Host.idle() runs whatever the setup and the inline tasks left queued before the test
        // looks at the views.
        Host.idle();
        return weather;
    }

    static View row(WeatherActivity weather, String label) {
        // This returns the label's direct parent, so clicking works only while the row's listener
        // sits on that parent.
        return (View) Host.first(weather.getWindow().getDecorView(), label).getParent();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static String now() {
        // The pattern uses a 12-hour clock with AM/PM, as in the stored "01-02-2026 10:00:00 AM".
        // Locale.ENGLISH keeps AM and PM in English whatever the default locale is.
        return new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(new Date());
    }

    @Test
    public void showsTheStoredWeatherInTheStoredUnitAndThemeColour() {
        prefs.edit().putString(AppConstants.cityKey, "Paris").putString(AppConstants.conditionKey, "Rain")
                .putInt(AppConstants.currentTempKey, 20).putInt(AppConstants.minTempKey, 15).putInt(AppConstants.maxTempKey, 25)
                .putString(AppConstants.unitKey, "F").putString(AppConstants.lastRefreshTimeKey, "01-02-2026 10:00:00 AM")
                .putString("RUNNING_THEME_COLOR", "FF2D55").commit();
        open();
        assertEquals("Paris", text(WeatherActivity.locationText));
        assertEquals("Paris", text(WeatherActivity.cityNameText));
        assertEquals("Rain", text(WeatherActivity.conditionText));
        // The stored values are in Celsius and only the display converts them. With unit F, 20
        // becomes 20 × 9/5 + 32 = 68, and likewise 15 gives 59 and 25 gives 77.
        assertEquals("68\u00b0F", text(WeatherActivity.temperatureText));
        assertEquals("59 - 77\u00b0F", text(WeatherActivity.minMaxText));
        assertEquals("Fahrenheit", text(WeatherActivity.tempUnitValue));
        assertEquals("01-02-2026 10:00:00 AM", text(WeatherActivity.lastRefreshValue));
        // The theme colour is stored without '#', so the expected value adds it before parsing.
        assertEquals(Color.parseColor("#FF2D55"), WeatherActivity.temperatureText.getCurrentTextColor());
    }

    @Test
    public void refreshFetchesTheStoredCityWhenStaleAndTheHomePageFollows() {
        prefs.edit().putString(AppConstants.cityKey, "London").commit();
        Host.startAccepted();
        WeatherActivity weather = open();
        Host.click(row(weather, "Refresh weather"));
        // The server sends 14.6 for London and the app stores 14, so the value is cut, not
        // rounded.
        assertEquals(14, prefs.getInt(AppConstants.currentTempKey, 0));
        int min = prefs.getInt(AppConstants.minTempKey, 0);
        int max = prefs.getInt(AppConstants.maxTempKey, 0);
        // The server sends only the current temperature, so the app works out min and max itself.
        // The test only bounds them.
        assertTrue(min >= 7 && min <= 12 && max >= 17 && max <= 22);
        assertEquals("14\u00b0C", text(WeatherActivity.temperatureText));
        assertEquals("Clouds", text(WeatherActivity.conditionText));
        assertEquals(min + " - " + max + "\u00b0C", text(WeatherActivity.minMaxText));
        assertEquals(prefs.getString(AppConstants.lastRefreshTimeKey, ""), text(WeatherActivity.lastRefreshValue));

        // Pausing and resuming the host makes the home page show the new weather. The changed flag
        // must read false afterwards.
        Host.controller.pause().resume();
        assertEquals("14\u00b0C", text(HomeFragment.temperatureLabel));
        assertEquals("Clouds", text(HomeFragment.weatherDescription));
        assertFalse(prefs.getBoolean(AppConstants.weatherChangedKey, true));

        // fresh: only the time of the refresh
        prefs.edit().putInt(AppConstants.currentTempKey, 40).putString(AppConstants.lastRefreshTimeKey, "").commit();
        // The first refresh has just fetched, so this click finds the data fresh. The seeded 40
        // must survive, and only the refresh time is rewritten.
        Host.click(row(weather, "Refresh weather"));
        assertEquals(40, prefs.getInt(AppConstants.currentTempKey, 0));
        assertFalse(prefs.getString(AppConstants.lastRefreshTimeKey, "").isEmpty());
        assertEquals(prefs.getString(AppConstants.lastRefreshTimeKey, ""), text(WeatherActivity.lastRefreshValue));
    }

    @Test
    public void cityPanelFindsAKnownCityAndRejectsAnUnknownOrEmptyOne() {
        // Stamps a network call made now, in the same date format the app writes.
        prefs.edit().putString(AppConstants.lastNetworkCallKey, now()).commit();
        WeatherActivity weather = open();
        Host.click(row(weather, "Change city"));
        assertEquals(View.VISIBLE, AppConstants.overlayLayout.getVisibility());

        // An empty input gives only a toast and leaves the panel's message empty.
        Host.click(CitySearchLayout.checkButton);
        assertEquals("Please enter a city name", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(CitySearchLayout.messageText));

        // "atlantis" is not in the server's table, so the server answers 404.
        CitySearchLayout.searchInput.setText("atlantis");
        Host.click(CitySearchLayout.checkButton);
        assertEquals("Unable to find this city", text(CitySearchLayout.messageText));
        assertEquals(View.VISIBLE, CitySearchLayout.clearButton.getVisibility());
        Host.click(CitySearchLayout.clearButton);
        assertEquals("", text(CitySearchLayout.searchInput));
        assertEquals(View.VISIBLE, CitySearchLayout.checkButton.getVisibility());

        // The server matches names case-insensitively and replies with its own spelling, "Tokyo".
        // The message is trimmed before comparing.
        CitySearchLayout.searchInput.setText("tokyo");
        Host.click(CitySearchLayout.checkButton);
        assertEquals("Tokyo", text(CitySearchLayout.messageText).trim());
        assertEquals("Is this correct?", text(CitySearchLayout.subMessageText));
        assertEquals(View.VISIBLE, CitySearchLayout.confirmButtons.getVisibility());
        Host.click(Host.first(CitySearchLayout.confirmButtons, "No"));
        assertEquals("", text(CitySearchLayout.searchInput));
        assertEquals(View.GONE, CitySearchLayout.confirmButtons.getVisibility());

        CitySearchLayout.searchInput.setText("Tokyo");
        Host.click(CitySearchLayout.checkButton);
        Host.click(Host.first(CitySearchLayout.confirmButtons, "Yes"));
        assertEquals(View.GONE, AppConstants.overlayLayout.getVisibility());
        assertEquals("Tokyo", prefs.getString(AppConstants.cityKey, ""));
        // The server sends 22.4 for Tokyo, stored as 22, and the confirmed city goes straight into
        // the stored weather and the screen.
        assertEquals(22, prefs.getInt(AppConstants.currentTempKey, 0));
        assertEquals("Tokyo", text(WeatherActivity.locationText));
        assertEquals("Tokyo", text(WeatherActivity.cityNameText));
        assertEquals("22\u00b0C", text(WeatherActivity.temperatureText));
    }

    @Test
    public void unitPanelStoresTheUnitAndConvertsTheTemperatures() {
        prefs.edit().putInt(AppConstants.currentTempKey, 30).putInt(AppConstants.minTempKey, 25).putInt(AppConstants.maxTempKey, 35).commit();
        WeatherActivity weather = open();
        Host.click(row(weather, "Temperature unit"));
        Host.click(Host.first(AppConstants.overlayLayout, "Fahrenheit"));
        assertEquals("F", prefs.getString(AppConstants.unitKey, ""));
        assertEquals("Fahrenheit", text(WeatherActivity.tempUnitValue));
        // 30, 25 and 35 °C become 86, 77 and 95 °F by × 9/5 + 32.
        assertEquals("86\u00b0F", text(WeatherActivity.temperatureText));
        assertEquals("77 - 95\u00b0F", text(WeatherActivity.minMaxText));
        assertEquals(View.GONE, AppConstants.overlayLayout.getVisibility());

        Host.click(row(weather, "Temperature unit"));
        Host.click(Host.first(AppConstants.overlayLayout, "Celsius"));
        assertEquals("C", prefs.getString(AppConstants.unitKey, ""));
        assertEquals("Celsius", text(WeatherActivity.tempUnitValue));
        // Switching back must show the seeded 30 again, not a value converted twice.
        assertEquals("30\u00b0C", text(WeatherActivity.temperatureText));
    }

    @Test
    public void offlineTheScreenShowsADismissableSnackbarInTheThemeColour() {
        prefs.edit().putString("RUNNING_THEME_COLOR", "5856D6").commit();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        WeatherActivity weather = open();
        View window = weather.getWindow().getDecorView();
        for (String label : new String[]{"Refresh weather", "Change city", "Temperature unit"}) {
            Host.click(row(weather, label));
            TextView message = Host.first(window, "No internet connection");
            // The snackbar is taken as the message's grandparent view.
            View snackbar = (View) message.getParent().getParent();
            // The expected value is the stored theme colour with the alpha byte BF put in front.
            assertEquals(Color.parseColor("#BF5856D6"), ((ColorDrawable) snackbar.getBackground()).getColor());
            Host.click(Host.first(window, "Dismiss"));
            // Idling a second of main-looper time lets the dismissal finish, so the snackbar
            // leaves the view tree.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(Host.find(window, "No internet connection").isEmpty());
        }
        // No click opened a panel while offline, so the overlay is still hidden.
        assertEquals(View.GONE, AppConstants.overlayLayout.getVisibility());
    }

    @Test
    public void backClosesTheOpenPanelThenTheScreen() {
        WeatherActivity weather = open();
        Host.click(row(weather, "Change city"));
        // The first back press only hides the open panel. The second one finishes the activity.
        weather.onBackPressed();
        assertEquals(View.GONE, AppConstants.overlayLayout.getVisibility());
        assertFalse(weather.isFinishing());
        weather.onBackPressed();
        assertTrue(weather.isFinishing());
    }
}
