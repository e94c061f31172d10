/*
 * Handles Yes in the city dialog. It passes the JSON string in WeatherActivity.pendingCityJson,
 * together with the preferences given at construction, to applyWeatherJson, then hides the
 * overlay.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.content.SharedPreferences;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;

class ConfirmCityListener implements View.OnClickListener {
    private final SharedPreferences preferences;

    ConfirmCityListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        WeatherActivity.applyWeatherJson(preferences, WeatherActivity.pendingCityJson);
        AppConstants.overlayLayout.setVisibility(View.GONE);
    }
}
