/*
 * Handles the refresh control on the weather screen. Online, it asks WeatherActivity whether the
 * stored weather is stale; if so, it starts a fetch for the saved city. Otherwise it only stamps
 * the current time as the last refresh and plays the flip animation on the temperature, condition
 * and min/max texts. Offline, it reports the missing connection with a themed Snackbar on API 22
 * and above, or a plain Toast below that.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.LauncherUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class RefreshClickListener implements View.OnClickListener {
    private final WeatherActivity activity;
    private final RelativeLayout layout;

    RefreshClickListener(WeatherActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (LauncherUtils.isNetworkAvailable(WeatherActivity.context)) {
            if (WeatherActivity.isWeatherStale(WeatherActivity.preferences)) {
                // Falls back to AppConstants.defaultCity when no city has been saved.
                String storedCity = WeatherActivity.preferences.getString(AppConstants.cityKey,
                        AppConstants.defaultCity);
                // Passes the flag pair true, false, the reverse of the pair SearchClickListener
                // uses for a typed city.
                new WeatherActivity.WeatherFetchTask(WeatherActivity.context, WeatherActivity.preferences,
                        true, false).execute(storedCity);
            } else {
                Date currentTime = Calendar
                        .getInstance().getTime();
                // The pattern gives day-month-year and a 12-hour clock with an AM/PM marker. The
                // fixed English locale keeps the digits and that marker the same in every device
                // language.
                SimpleDateFormat dateFormat = new SimpleDateFormat
                        ("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);

                String lastRefreshTime = dateFormat.format(currentTime);

                // The same formatted string is stored and shown, so the label matches what is
                // later read back from preferences.
                WeatherActivity.preferences.edit().putString
                        (AppConstants.lastRefreshTimeKey, lastRefreshTime).apply();
                WeatherActivity.lastRefreshValue.setText(lastRefreshTime);
                WeatherActivity.animateViewsFlip(WeatherActivity.temperatureText,
                        WeatherActivity.conditionText, WeatherActivity.minMaxText);
            }
        } else {
            String noInternetMessage = WeatherActivity.context
                    .getResources()
                    .getString(R.string.connectToInternet);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                LauncherUtils.showColoredSnackbar(layout, noInternetMessage,
                        Snackbar.LENGTH_LONG,
                        WeatherActivity.themeColor);
            } else {
                Toast.makeText(WeatherActivity.context, noInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
