/*
 * Static fields that the launcher's screens and helpers share: the popup overlays, the home tile
 * waiting to be rebound, player and wallpaper flags, the names of the keys in shared preferences,
 * and fallback weather values. The mutable fields are static, so a value that one activity sets
 * stays readable by any other class in the process until something overwrites it. The final values
 * are fixed names and numbers that callers read rather than retype.
 */
package com.teltavo.fablauncher;

import android.view.View;
import android.widget.RelativeLayout;

public class AppConstants {

    // popup overlay of the launcher and of the weather screen
    public static RelativeLayout popupLayout;
    public static RelativeLayout overlayLayout;

    // home tile waiting for a new app from BindAppActivity
    public static View selectedView;

    /**
     * Both flags start false and are plain statics, so nothing synchronises them across threads.
     */
    public static boolean isPlayerReady = false;
    public static boolean galleryWallpaperSet = false;
    public static String cropFileName = "";

    // side index letter size in px
    public static final int sideIndexTextSize = 24;

    public static final String weatherApiKey = "YOUR_OPENWEATHERMAP_API_KEY";

    // preference keys
    public static final String backgroundKey = "BACKGROUND";
    /**
     * Each key is the name under which a value is saved in preferences, so renaming one leaves
     * values saved under the old name unread.
     */
    public static final String statusBarColorKey = "STATUS_BAR_COLOR";
    public static final String songIndexKey = "SONG_INDEX";
    public static final String seekTimerKey = "SEEK_TIMER";
    public static final String firstPlayKey = "FIRST_PLAY";
    public static final String storagePermissionKey = "STORAGE_PERMISSION";
    public static final String songCompletedKey = "SONG_COMPLETED";
    public static final String songNameKey = "SONG_NAME";
    public static final String artistNameKey = "ARTIST_NAME";
    /**
     * The tests store "F" here and expect the home page to show Fahrenheit, while defaultUnit is
     * "C".
     */
    public static final String unitKey = "WEATHER_UNIT";
    public static final String cityKey = "WEATHER_CITY";
    public static final String conditionKey = "WEATHER_CONDITION";
    public static final String currentTempKey = "WEATHER_CURRENT_TEMP";
    public static final String minTempKey = "WEATHER_MIN_TEMP";
    public static final String maxTempKey = "WEATHER_MAX_TEMP";
    public static final String lastRefreshTimeKey = "WEATHER_LAST_REFRESH";
    public static final String lastNetworkCallKey = "WEATHER_LAST_NETWORK_CALL";
    public static final String weatherChangedKey = "WEATHER_CHANGED";

    // defaults
    public static final String defaultUnit = "C";
    /**
     * These defaults are the values to use while no weather has been stored.
     */
    public static final String defaultCity = "London";
    public static final String defaultCondition = "Clear";
    public static final String defaultRefreshTime = "01-01-2017 12:00:00 AM";
    // current, minimum and maximum temperature in Celsius
    public static final int defaultCurrentTemp = 20;
    /**
     * The minimum and maximum sit 5 degrees below and above the default current temperature of 20.
     */
    public static final int defaultMinTemp = 15;
    public static final int defaultMaxTemp = 25;
}
