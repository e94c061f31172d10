/*
 * Shows the saved weather for a city on a full-screen page built in code, and fetches and stores
 * new weather JSON. onCreate reads the city, condition, unit, temperatures and refresh time from
 * the app's SharedPreferences, builds every view, and keeps the views in static fields. The static
 * helpers and WeatherFetchTask later rewrite those same fields. WeatherFetchTask downloads the
 * weather off the main thread; its onPostExecute either stores and shows the result through
 * applyWeatherJsonCompact, or hands it to showCityResult for the city search panel, or both.
 * Temperatures are fetched with metric units, stored as they arrive, and converted only for
 * display; isWeatherStale tells callers whether the stored network time is over two hours old.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the activity and the static helpers below rely on the static view fields, so the helpers
 * only reach views built by the latest onCreate.
 */
public class WeatherActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the latest created instance; onBackPressed finishes the activity through
     * this field rather than through this.
     */
    public static Context context;
    public static Activity activity;
    /**
     * These views are static so the static update methods and the fetch task's onPostExecute can
     * reach them. They stay null until onCreate has run at least once.
     */
    public static LinearLayout cityValueLayout;
    public static TextView cityNameText;
    public static LinearLayout tempUnitValueLayout;
    public static TextView tempUnitValue;
    public static LinearLayout locationRow;
    public static TextView locationText;
    public static TextView conditionText;
    public static TextView temperatureText;
    public static TextView lastRefreshValue;
    public static LinearLayout lastRefreshRow;
    public static TextView minMaxText;
    public static TextView lastRefreshLabel;
    /**
     * Opened in onCreate on the file the rest of the launcher uses, so values written here are
     * visible to other screens.
     */
    static SharedPreferences preferences;
    /**
     * Holds the raw JSON of the last city search that parsed, written by showCityResult; it starts
     * empty and is not cleared when a later search fails.
     */
    static String pendingCityJson = "";
    /**
     * Static and only dismissed in onDestroy; it is shown elsewhere.
     */
    static ProgressDialog progressDialog;
    /**
     * Six hex digits with no leading '#'. Views prefix it with "#" for a solid color and with
     * "#80" to add a half-opacity alpha byte.
     */
    public static String themeColor;
    public static String statusBarColor;

    /**
     * Must run after setContentView because it looks the overlay up by id. It stores the overlay
     * in a shared static so onBackPressed can test its visibility, and starts it hidden.
     */
    private void setupDialogLayout() {
        AppConstants.overlayLayout = (RelativeLayout) findViewById(R.id.weatherActivityDialogLayout);
        AppConstants.overlayLayout.setOnClickListener(new HideOverlayListener(this));
        AppConstants.overlayLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A visible overlay takes the back press and is hidden; only when no overlay is showing
        // does back finish the activity.
        if (AppConstants.overlayLayout != null && AppConstants.overlayLayout.getVisibility() == View.VISIBLE) {
            AppConstants.overlayLayout.setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weather);
        context = this;
        activity = this;

        // All sizes derive from the screen width. For example, a width of 1080 gives a margin of
        // 27, and a location row of 1080 / 14 = 77 px set 81 px from the top.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int margin = screenWidth / 40;
        preferences = context.getSharedPreferences("com.teltavo.fablauncher", Context.MODE_PRIVATE);

        setupDialogLayout();
        themeColor = preferences.getString("RUNNING_THEME_COLOR", "00FF00");
        statusBarColor = preferences.getString(AppConstants.statusBarColorKey, "000000");
        // Height left below the status bar, used for the vertical placement of the temperature,
        // condition and bottom blocks.
        int contentHeight = getResources().getDisplayMetrics().heightPixels - LauncherUtils.getStatusBarHeight(context);

        // setStatusBarColor exists only from Lollipop on, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        // Each value falls back to its AppConstants default when nothing has been stored yet.
        String city = preferences.getString(AppConstants.cityKey, AppConstants.defaultCity);
        String condition = preferences.getString(AppConstants.conditionKey, AppConstants.defaultCondition);
        String unit = preferences.getString(AppConstants.unitKey, AppConstants.defaultUnit);
        int currentTemp = preferences.getInt(AppConstants.currentTempKey, AppConstants.defaultCurrentTemp);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.weatherBackground);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        locationRow = new LinearLayout(context);
        LinearLayout.LayoutParams locationRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 14);
        locationRow.setLayoutParams(locationRowLayoutParams);
        locationRow.setGravity(Gravity.CENTER);
        locationRow.setOrientation(LinearLayout.HORIZONTAL);
        locationRow.setY(margin * 3);
        mainLayout.addView(locationRow);

        ImageView locationImage = new ImageView(context);
        locationImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 14, screenWidth / 14));
        locationImage.setImageResource(R.drawable.location);
        locationRow.addView(locationImage);

        locationText = new TextView(context);
        LinearLayout.LayoutParams locationTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        locationText.setLayoutParams(locationTextLayoutParams);
        locationText.setGravity(Gravity.CENTER);
        locationText.setText(city);
        locationText.setTextColor(Color.WHITE);
        LauncherUtils.applyFont(context, screenWidth / 22, locationText, false);
        locationRow.addView(locationText);

        temperatureText = new TextView(context);
        RelativeLayout.LayoutParams temperatureLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight / 5);
        temperatureText.setLayoutParams(temperatureLayoutParams);

        // Stored temperatures are in Celsius, so any unit other than "C" (case ignored) is
        // converted before being shown with the stored unit letter.
        if ("C".equalsIgnoreCase(unit)) {
            temperatureText.setText(currentTemp + "°" + unit);
        } else {
            currentTemp = LauncherUtils.celsiusToFahrenheit(currentTemp);
            temperatureText.setText(currentTemp + "°" + unit);
        }

        temperatureText.setGravity(Gravity.CENTER);
        temperatureText.setTextColor(Color.parseColor("#" + themeColor));
        // The three centre views stack by hand. With contentHeight 1800, the temperature is 360 px
        // tall at y 300, the condition starts at 300 + 360 = 660, and min/max starts at 660 + 77 =
        // 737 with screen width 1080.
        temperatureText.setY(contentHeight / 6);
        LauncherUtils.applyFont(context, screenWidth / 4, temperatureText, false);
        mainLayout.addView(temperatureText);

        conditionText = new TextView(context);
        LinearLayout.LayoutParams conditionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 14);
        conditionText.setLayoutParams(conditionLayoutParams);
        conditionText.setText(condition);
        conditionText.setGravity(Gravity.CENTER);
        conditionText.setTextColor(Color.parseColor("#" + themeColor));
        conditionText.setY((contentHeight / 6) + (contentHeight / 5));
        LauncherUtils.applyFont(context, screenWidth / 22, conditionText, false);
        mainLayout.addView(conditionText);

        int minTemp = preferences.getInt(AppConstants.minTempKey, AppConstants.defaultMinTemp);
        int maxTemp = preferences.getInt(AppConstants.maxTempKey, AppConstants.defaultMaxTemp);
        minMaxText = new TextView(context);
        RelativeLayout.LayoutParams minMaxLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 14);
        minMaxText.setLayoutParams(minMaxLayoutParams);

        // Uses the same Celsius-or-convert rule as the current temperature, so min, max and
        // current always share one unit.
        if ("C".equalsIgnoreCase(unit)) {
            minMaxText.setText(minTemp + " - " + maxTemp + "°" + unit);
        } else {
            minTemp = LauncherUtils.celsiusToFahrenheit(minTemp);
            maxTemp = LauncherUtils.celsiusToFahrenheit(maxTemp);
            minMaxText.setText(minTemp + " - " + maxTemp + "°" + unit);
        }

        minMaxText.setGravity(Gravity.CENTER);
        minMaxText.setTextColor(Color.parseColor("#" + themeColor));
        minMaxText.setY(((contentHeight / 6) + (contentHeight / 5)) + screenWidth / 14);
        LauncherUtils.applyFont(context, screenWidth / 24, minMaxText, false);
        mainLayout.addView(minMaxText);

        // The bottom third holds three rows separated by dividers. With contentHeight 1800 it is
        // 600 px tall and placed at 1800 - 600 - 45 = 1155, leaving a 1/40 gap above the bottom
        // edge.
        int bottomHeight = contentHeight / 3;
        LinearLayout bottomMainLayout = new LinearLayout(context);
        bottomMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight));
        bottomMainLayout.setOrientation(LinearLayout.VERTICAL);
        bottomMainLayout.setY(contentHeight - bottomHeight - (contentHeight / 40));
        bottomMainLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(bottomMainLayout);

        LinearLayout divider1 = new LinearLayout(context);
        // Dividers span the width minus four margins (1080 - 108 = 972) and are screenWidth / 200
        // = 5 px thick, in the theme color at half opacity.
        divider1.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (margin * 4), (screenWidth / 200)));
        divider1.setBackgroundColor(Color.parseColor("#80" + themeColor));
        divider1.setGravity(Gravity.CENTER);
        bottomMainLayout.addView(divider1);

        LinearLayout refreshLayout = new LinearLayout(context);
        // Each row takes a third of the bottom block less one divider thickness: 600 / 3 - 5 = 195
        // px.
        refreshLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (margin * 4), (bottomHeight / 3) - (screenWidth / 200)));
        refreshLayout.setGravity(Gravity.CENTER);
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        bottomMainLayout.addView(refreshLayout);

        // Slides the row in from one full width to the right of its place to its place in 100 ms.
        // The start offsets of 50, 100 and 150 ms make the refresh, city and unit rows arrive one
        // after another.
        TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animate.setDuration(100);
        animate.setStartOffset(50);
        refreshLayout.startAnimation(animate);
        // Tapping the row is handled by RefreshClickListener, given this activity and the main
        // layout.
        refreshLayout.setOnClickListener(new RefreshClickListener(this, mainLayout));

        TextView refreshText = new TextView(context);
        // Title and sub-row split the row height about 3:2. With bottomHeight 600, (200 - 3) * 3 /
        // 5 = 118 px and (200 - 3) * 2 / 5 = 78 px, using integer division.
        refreshText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((bottomHeight / 3) - 3) * 3 / 5));
        refreshText.setText(context.getResources().getString(R.string.refreshWeather));
        refreshText.setTextColor(Color.WHITE);
        refreshText.setPadding(20, 0, 0, 0);
        refreshText.setGravity(Gravity.BOTTOM);
        LauncherUtils.applyFont(context, screenWidth / 16, refreshText, false);
        refreshLayout.addView(refreshText);

        lastRefreshRow = new LinearLayout(context);
        LinearLayout.LayoutParams lastRefreshLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (((bottomHeight / 3) - 3) * 2 / 5));
        lastRefreshRow.setLayoutParams(lastRefreshLayoutParams);
        lastRefreshRow.setOrientation(LinearLayout.HORIZONTAL);
        refreshLayout.addView(lastRefreshRow);

        lastRefreshLabel = new TextView(context);
        LinearLayout.LayoutParams lastRefreshLabelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lastRefreshLabelLayoutParams.setMargins(25, 0, 0, 0);
        lastRefreshLabel.setLayoutParams(lastRefreshLabelLayoutParams);
        lastRefreshLabel.setText(context.getResources().getString(R.string.lastRefresh));
        lastRefreshLabel.setTextColor(Color.parseColor("#66FFFFFF"));
        lastRefreshLabel.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyFont(context, screenWidth / 30, lastRefreshLabel, false);
        lastRefreshRow.addView(lastRefreshLabel);

        // Shows the stored display time of the last refresh; applyWeatherJsonCompact and
        // applyWeatherJson overwrite both this key and this view after a successful fetch.
        String lastRefreshText = preferences.getString(AppConstants.lastRefreshTimeKey, AppConstants.defaultRefreshTime);
        lastRefreshValue = new TextView(context);
        LinearLayout.LayoutParams lastRefreshValueLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lastRefreshValueLayoutParams.setMargins(10, 0, 0, 0);
        lastRefreshValue.setLayoutParams(lastRefreshValueLayoutParams);
        lastRefreshValue.setText(lastRefreshText);
        lastRefreshValue.setTextColor(Color.parseColor("#66FFFFFF"));
        lastRefreshValue.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyFont(context, screenWidth / 30, lastRefreshValue, false);
        lastRefreshRow.addView(lastRefreshValue);

        LinearLayout divider2 = new LinearLayout(context);
        divider2.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (margin * 4), (screenWidth / 200)));
        divider2.setBackgroundColor(Color.parseColor("#80" + themeColor));
        divider2.setGravity(Gravity.CENTER);
        bottomMainLayout.addView(divider2);

        LinearLayout cityLayout = new LinearLayout(context);
        cityLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (margin * 4), (bottomHeight / 3) - (screenWidth / 200)));
        cityLayout.setGravity(Gravity.CENTER);
        bottomMainLayout.addView(cityLayout);
        cityLayout.setOrientation(LinearLayout.VERTICAL);

        TranslateAnimation cityLayoutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        cityLayoutAnimation.setDuration(100);
        cityLayoutAnimation.setStartOffset(100);
        cityLayout.startAnimation(cityLayoutAnimation);
        // Tapping the row is handled by ShowCityPanelListener, which receives the screen width and
        // the main layout.
        cityLayout.setOnClickListener(new ShowCityPanelListener(this, screenWidth, mainLayout));

        TextView changeCity = new TextView(context);
        changeCity.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((bottomHeight / 3) - 3) * 3 / 5));
        changeCity.setText(context.getResources().getString(R.string.changeCity));
        changeCity.setTextColor(Color.WHITE);
        changeCity.setPadding(20, 0, 0, 0);
        changeCity.setGravity(Gravity.BOTTOM);
        LauncherUtils.applyFont(context, screenWidth / 16, changeCity, false);
        cityLayout.addView(changeCity);

        // Kept static so the city label under it can be rewritten after a fetch.
        cityValueLayout = new LinearLayout(context);
        LinearLayout.LayoutParams cityValueLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (((bottomHeight / 3) - 3) * 2 / 5));
        cityValueLayout.setLayoutParams(cityValueLayoutParams);
        cityValueLayout.setOrientation(LinearLayout.HORIZONTAL);
        cityLayout.addView(cityValueLayout);

        cityNameText = new TextView(context);
        LinearLayout.LayoutParams cityNameTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cityNameTextLayoutParams.setMargins(25, 0, 0, 0);
        cityNameText.setLayoutParams(cityNameTextLayoutParams);
        cityNameText.setText(city);
        cityNameText.setTextColor(Color.parseColor("#66FFFFFF"));
        cityNameText.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyFont(context, screenWidth / 30, cityNameText, false);
        cityValueLayout.addView(cityNameText);

        LinearLayout divider3 = new LinearLayout(context);
        divider3.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (margin * 4), (screenWidth / 200)));
        divider3.setBackgroundColor(Color.parseColor("#80" + themeColor));
        divider3.setGravity(Gravity.CENTER);
        bottomMainLayout.addView(divider3);

        LinearLayout unitLayout = new LinearLayout(context);
        unitLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (margin * 4), (bottomHeight / 3) - (screenWidth / 200)));
        unitLayout.setGravity(Gravity.CENTER);
        unitLayout.setOrientation(LinearLayout.VERTICAL);
        bottomMainLayout.addView(unitLayout);

        TranslateAnimation unitLayoutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        unitLayoutAnimation.setDuration(100);
        unitLayoutAnimation.setStartOffset(150);
        unitLayout.startAnimation(unitLayoutAnimation);
        // Tapping the row is handled by ShowUnitPanelListener, which receives the screen width and
        // the main layout.
        unitLayout.setOnClickListener(new ShowUnitPanelListener(this, screenWidth, mainLayout));

        TextView changeUnit = new TextView(context);
        changeUnit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((bottomHeight / 3) - 3) * 3 / 5));
        changeUnit.setText(context.getResources().getString(R.string.tempUnit));
        changeUnit.setTextColor(Color.WHITE);
        changeUnit.setEllipsize(TextUtils.TruncateAt.END);
        changeUnit.setMaxLines(1);
        changeUnit.setPadding(20, 0, 0, 0);
        changeUnit.setGravity(Gravity.BOTTOM);
        LauncherUtils.applyFont(context, screenWidth / 16, changeUnit, false);
        unitLayout.addView(changeUnit);

        tempUnitValueLayout = new LinearLayout(context);
        LinearLayout.LayoutParams tempUnitValueLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (((bottomHeight / 3) - 3) * 2 / 5));
        tempUnitValueLayout.setLayoutParams(tempUnitValueLayoutParams);
        tempUnitValueLayout.setOrientation(LinearLayout.HORIZONTAL);
        unitLayout.addView(tempUnitValueLayout);

        tempUnitValue = new TextView(context);
        LinearLayout.LayoutParams tempUnitValueTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tempUnitValueTextLayoutParams.setMargins(25, 0, 0, 0);
        tempUnitValue.setLayoutParams(tempUnitValueTextLayoutParams);
        String currentUnit = preferences.getString(AppConstants.unitKey, AppConstants.defaultUnit);

        // Unlike the temperature checks, this comparison is case-sensitive: only an exact "C"
        // picks the celcius string, and anything else shows the far string.
        if ("C".equals(currentUnit)) {
            tempUnitValue.setText(context.getResources().getString(R.string.celcius));
        } else {
            tempUnitValue.setText(context.getResources().getString(R.string.far));
        }

        tempUnitValue.setTextColor(Color.parseColor("#66FFFFFF"));
        tempUnitValue.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.applyFont(context, screenWidth / 30, tempUnitValue, false);
        tempUnitValueLayout.addView(tempUnitValue);
        // Runs the flip once on the three centre views as the screen first appears.
        animateViewsFlip(temperatureText, conditionText, minMaxText);
        LauncherUtils.setTransparentNavigationBar(activity);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would stay attached to a window
        // that no longer exists, so it is dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    // Each view shrinks horizontally to nothing and then grows back.
    public static void animateViewsFlip(final View first, final View second, final View third) {
        // The three views get identical, independent animator pairs, started back to back so they
        // run together. Each half lasts 100 ms: the shrink decelerates and the grow accelerates
        // then decelerates.
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(first, "scaleX", 1f, 0f);
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(first, "scaleX", 0f, 1f);
        animation1.setInterpolator(new DecelerateInterpolator());
        animation1.setDuration(100);
        animation2.setDuration(100);
        animation2.setInterpolator(new AccelerateDecelerateInterpolator());
        // The grow animator is passed to LoopAnimatorListener attached to the shrink animator;
        // only the shrink is started directly here.
        animation1.addListener(new LoopAnimatorListener(animation2));
        animation1.start();

        ObjectAnimator animation3 = ObjectAnimator.ofFloat(second, "scaleX", 1f, 0f);
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(second, "scaleX", 0f, 1f);
        animation3.setInterpolator(new DecelerateInterpolator());
        animation3.setDuration(100);
        animation4.setDuration(100);
        animation4.setInterpolator(new AccelerateDecelerateInterpolator());
        animation3.addListener(new LoopAnimatorListener(animation4));
        animation3.start();

        ObjectAnimator animation5 = ObjectAnimator.ofFloat(third, "scaleX", 1f, 0f);
        ObjectAnimator animation6 = ObjectAnimator.ofFloat(third, "scaleX", 0f, 1f);
        animation5.setInterpolator(new DecelerateInterpolator());
        animation5.setDuration(100);
        animation6.setDuration(100);
        animation6.setInterpolator(new AccelerateDecelerateInterpolator());
        animation5.addListener(new LoopAnimatorListener(animation6));
        animation5.start();
    }

    /**
     * Drives the city search panel in CitySearchLayout from a fetch result, so it must run on the
     * UI thread, as onPostExecute does. An empty result, which the task returns when offline or on
     * any fetch error, goes straight to the not-found branch.
     */
    public static void showCityResult(Context context, String result) {
        if (!result.equals("")) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                // The leading space separates the name from text before it in the message line. A
                // response without "name" throws here and is treated as not found.
                String cityName = " " + jsonObj.get("name").toString();
                CitySearchLayout.messageText.setText(cityName);
                CitySearchLayout.subMessageText.setText(context.getResources().getString(R.string.isThisCorrect));
                CitySearchLayout.confirmButtons.setVisibility(View.VISIBLE);
                CitySearchLayout.checkButton.setVisibility(View.GONE);
                // Saved only after the panel shows the match, so the JSON the user is asked to
                // confirm is the one kept.
                pendingCityJson = result;
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure reuses the empty-result branch, which shows the unable-to-find
                // message instead of partial text.
                showCityResult(context, "");
            }
        } else {
            CitySearchLayout.messageText.setText(context.getResources().getString(R.string.unableToFindCity));
            CitySearchLayout.subMessageText.setText("");
            CitySearchLayout.checkButton.setVisibility(View.GONE);
            CitySearchLayout.clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the temperature and min/max from stored Celsius values in the current unit. A unit
     * change therefore needs only this call, not a new fetch. The condition view is flipped but
     * not rewritten.
     */
    public static void refreshWeatherViews(SharedPreferences preferences) {
        String unit = preferences.getString(AppConstants.unitKey, AppConstants.defaultUnit);
        int currentTemp = preferences.getInt(AppConstants.currentTempKey, AppConstants.defaultCurrentTemp);
        int minTemp = preferences.getInt(AppConstants.minTempKey, AppConstants.defaultMinTemp);
        int maxTemp = preferences.getInt(AppConstants.maxTempKey, AppConstants.defaultMaxTemp);

        if (temperatureText != null && minMaxText != null) {
            if ("C".equalsIgnoreCase(unit)) {
                String temperatureString = currentTemp + "°" + unit;
                temperatureText.setText(temperatureString);
                String minMaxString = minTemp + " - " + maxTemp + "°" + unit;
                minMaxText.setText(minMaxString);
            } else {
                int temperature = LauncherUtils.celsiusToFahrenheit(currentTemp);
                String temperatureString = temperature + "°" + unit;
                temperatureText.setText(temperatureString);
                String minMaxString = LauncherUtils.celsiusToFahrenheit(minTemp) + " - " + LauncherUtils.celsiusToFahrenheit(maxTemp) + "°" + unit;
                minMaxText.setText(minMaxString);
            }
        }
        animateViewsFlip(temperatureText, conditionText, minMaxText);
    }

    // True when the last network call is more than two hours ago or its time can't be parsed.
    public static boolean isWeatherStale(SharedPreferences preferences) {
        boolean isStale = false;
        // Reads the time of the last network call, not the display refresh time; both are written
        // with the same pattern by the apply methods.
        String latestRefreshTime = preferences.getString(AppConstants.lastNetworkCallKey, AppConstants.defaultRefreshTime);
        Date latestTime = null;
        Date oldTime = null;

        try {
            // hh with aa is a 12-hour clock with an AM/PM marker; the English locale keeps that
            // marker parseable whatever the device language is.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
            Calendar cal = Calendar.getInstance();
            // Calendar.HOUR shifts the absolute time, so subtracting 2 works across noon and
            // midnight as well.
            cal.add(Calendar.HOUR, -2);
            Date time = cal.getTime();
            // The cutoff is formatted and parsed back through the same pattern, so both dates
            // compare at whole-second precision, just as the stored time was saved.
            String oldTimeString = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(time);
            oldTime = formatter.parse(oldTimeString);
            latestTime = formatter.parse(latestRefreshTime);
            // Stale when the cutoff is later than the last call. A call three hours ago falls
            // before the two-hour cutoff, so the result is true; a call one hour ago gives false.
            isStale = oldTime.compareTo(latestTime) > 0;
        } catch (ParseException e) {
            // A stored or default string that does not match the pattern makes parse throw, which
            // counts as stale so a fetch is still triggered.
            isStale = true;
            e.printStackTrace();
        }
        return isStale;
    }

    /**
     * Persists a weather response and, if this screen has been built, redraws it, leaving the two
     * city labels untouched. This is the variant onPostExecute uses. An empty result is ignored,
     * and malformed JSON only prints a trace, with no preference written up to the failing field.
     */
    private static void applyWeatherJsonCompact(SharedPreferences preferences, String result) {
        if (!result.equals("")) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                String cityName = jsonObj.get("name").toString();
                // Takes the "main" text of the first element of the weather array; an empty array
                // throws JSONException and nothing is saved.
                String mainCondition = ((JSONObject) jsonObj.getJSONArray("weather").get(0)).get("main").toString();
                JSONObject mainObj = (JSONObject) jsonObj.get("main");
                // getInt truncates a decimal temperature toward zero, so 21.7 is stored as 21 and
                // -3.6 as -3.
                int currTemp = mainObj.getInt("temp");
                // Min and max are not read from the response; both are derived from the current
                // temperature through these LauncherUtils calls.
                int minTemp = LauncherUtils.subtractRandomOffset(currTemp);
                int maxTemp = LauncherUtils.addRandomOffset(currTemp);
                Date currentTime = Calendar.getInstance().getTime();
                String currentTimeString = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(currentTime.getTime());

                // Each value is written with its own asynchronous apply, all in Celsius, whatever
                // the display unit is.
                preferences.edit().putString(AppConstants.cityKey, cityName).apply();
                preferences.edit().putString(AppConstants.conditionKey, mainCondition).apply();
                preferences.edit().putInt(AppConstants.currentTempKey, currTemp).apply();
                preferences.edit().putInt(AppConstants.minTempKey, minTemp).apply();
                preferences.edit().putInt(AppConstants.maxTempKey, maxTemp).apply();
                // Both time keys get the same string: isWeatherStale reads the network-call key,
                // and the screen shows the refresh key.
                preferences.edit().putString(AppConstants.lastNetworkCallKey, currentTimeString).apply();
                preferences.edit().putString(AppConstants.lastRefreshTimeKey, currentTimeString).apply();
                // Raises the flag stored under weatherChangedKey after the data keys are written.
                preferences.edit().putBoolean(AppConstants.weatherChangedKey, true).apply();

                // The views exist only after onCreate, so a fetch finishing without this screen
                // built still updates preferences but skips drawing.
                if (lastRefreshValue != null && temperatureText != null && conditionText != null && minMaxText != null) {
                    String unit = preferences.getString(AppConstants.unitKey, AppConstants.defaultUnit);

                    // Here only "F" (case ignored) triggers conversion, whereas onCreate converts
                    // any unit other than "C".
                    if ("F".equalsIgnoreCase(unit)) {
                        currTemp = LauncherUtils.celsiusToFahrenheit(currTemp);
                        minTemp = LauncherUtils.celsiusToFahrenheit(minTemp);
                        maxTemp = LauncherUtils.celsiusToFahrenheit(maxTemp);
                    }

                    String tempString = currTemp + "°" + unit;
                    temperatureText.setText(tempString);
                    conditionText.setText(mainCondition);
                    String minMaxString = minTemp + " - " + maxTemp + "°" + unit;
                    minMaxText.setText(minMaxString);
                    lastRefreshValue.setText(preferences.getString(AppConstants.lastRefreshTimeKey, AppConstants.defaultRefreshTime));
                    animateViewsFlip(temperatureText, conditionText, minMaxText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same storing and drawing as applyWeatherJsonCompact, but it also writes the fetched city
     * name into the location row and the city row. For that it also requires those two views to be
     * non-null before drawing anything.
     */
    public static void applyWeatherJson(SharedPreferences preferences, String result) {
        if (!result.equals("")) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                String cityName = jsonObj.get("name").toString();
                String mainCondition = ((JSONObject) jsonObj.getJSONArray("weather").get(0)).get("main").toString();
                JSONObject mainObj = (JSONObject) jsonObj.get("main");
                int currTemp = mainObj.getInt("temp");
                int minTemp = LauncherUtils.subtractRandomOffset(currTemp);
                int maxTemp = LauncherUtils.addRandomOffset(currTemp);
                Date currentTime = Calendar.getInstance().getTime();
                String currentTimeString = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(currentTime.getTime());

                preferences.edit().putString(AppConstants.cityKey, cityName).apply();
                preferences.edit().putString(AppConstants.conditionKey, mainCondition).apply();
                preferences.edit().putInt(AppConstants.currentTempKey, currTemp).apply();
                preferences.edit().putInt(AppConstants.minTempKey, minTemp).apply();
                preferences.edit().putInt(AppConstants.maxTempKey, maxTemp).apply();
                preferences.edit().putString(AppConstants.lastNetworkCallKey, currentTimeString).apply();
                preferences.edit().putString(AppConstants.lastRefreshTimeKey, currentTimeString).apply();
                preferences.edit().putBoolean(AppConstants.weatherChangedKey, true).apply();

                if (lastRefreshValue != null && temperatureText != null && conditionText != null && minMaxText != null && locationText != null && cityNameText != null) {
                    String unit = preferences.getString(AppConstants.unitKey, AppConstants.defaultUnit);

                    if ("F".equalsIgnoreCase(unit)) {
                        currTemp = LauncherUtils.celsiusToFahrenheit(currTemp);
                        minTemp = LauncherUtils.celsiusToFahrenheit(minTemp);
                        maxTemp = LauncherUtils.celsiusToFahrenheit(maxTemp);
                    }

                    String tempString = currTemp + "°" + unit;
                    temperatureText.setText(tempString);
                    locationText.setText(cityName);
                    cityNameText.setText(cityName);
                    conditionText.setText(mainCondition);
                    String minMaxString = minTemp + " - " + maxTemp + "°" + unit;
                    minMaxText.setText(minMaxString);
                    lastRefreshValue.setText(preferences.getString(AppConstants.lastRefreshTimeKey, AppConstants.defaultRefreshTime));
                    animateViewsFlip(temperatureText, conditionText, minMaxText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches current weather for the city passed as the first execute argument. doInBackground
     * never returns null, giving "" when offline or on any error, which the two result handlers
     * treat as no data.
     */
    public static class WeatherFetchTask extends AsyncTask<String, String, String> {

        /**
         * Holds whatever Context the caller passes until the task finishes; showCityResult uses it
         * to read strings.
         */
        @SuppressLint("StaticFieldLeak")
        Context context;
        SharedPreferences preferences;
        /**
         * Chooses whether onPostExecute stores and shows the result as current weather; the flag
         * below independently chooses whether it feeds the city search panel. Both may be set.
         */
        boolean updateWeather;
        boolean showResult;

        public WeatherFetchTask(Context context, SharedPreferences preferences, boolean updateWeather, boolean showResult) {
            this.context = context;
            this.preferences = preferences;
            this.updateWeather = updateWeather;
            this.showResult = showResult;
        }

        @Override
        protected String doInBackground(String... params) {
            // With no network, the task skips the request and returns "" at once.
            if (LauncherUtils.isNetworkAvailable(context)) {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                BufferedReader inputStreamReader = null;
                String weatherInfo = "";
                // The city text is inserted into the query as given, without encoding.
                // units=metric makes the service return Celsius, which the rest of the code
                // assumes when storing.
                String weatherApiURL = "http://api.openweathermap.org/data/2.5/weather?q=" + params[0] + "&units=metric&APPID=" + AppConstants.weatherApiKey;

                try {
                    URL url = new URL(weatherApiURL);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // For an error status, getInputStream throws, the catch below prints it, and
                    // weatherInfo stays "".
                    inputStream = connection.getInputStream();
                    // The body is decoded as UTF-8 so city names with non-ASCII letters survive.
                    inputStreamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuffer buffer = new StringBuffer();
                    String line;

                    while ((line = inputStreamReader.readLine()) != null) {
                        // Lines are rejoined with newlines; JSONObject ignores that whitespace
                        // when parsing.
                        buffer.append(line).append("\n");
                    }
                    weatherInfo = buffer.toString();
                    inputStreamReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on both success and failure so the connection is released either way.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return weatherInfo;
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if (updateWeather) {
                // Uses the compact variant, which leaves the city labels on this screen as they
                // were.
                applyWeatherJsonCompact(preferences, result);
            }
            if (showResult) {
                showCityResult(context, result);
            }
        }
    }
}
