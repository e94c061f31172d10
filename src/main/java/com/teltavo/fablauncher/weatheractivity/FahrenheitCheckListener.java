/*
 * Handles the Fahrenheit radio button in the same way the Celsius handler does. With a network
 * connection it sets UnitPanel.unit, relabels the unit, saves the unit plus a weather-changed
 * flag, redraws the weather views from preferences and hides the overlay. Offline it only shows a
 * toast and hides the overlay.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.LauncherUtils;

class FahrenheitCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final Context context;

    FahrenheitCheckListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (LauncherUtils.isNetworkAvailable(context)) {
            // Checked means Fahrenheit and unchecked means Celsius, matching what the Celsius
            // handler writes for the same tap.
            if (buttonView.isChecked()) {
                UnitPanel.unit = "F";
            } else {
                UnitPanel.unit = "C";
            }
            WeatherActivity.tempUnitValue.setText(context
                    .getResources().getString("F".equals(UnitPanel.unit) ? R.string.far : R.string.celcius));
            // Both edits use apply, which updates the in-memory preferences immediately, so
            // refreshWeatherViews below already reads the new unit and flag.
            WeatherActivity.preferences.edit()
                    .putString(AppConstants.unitKey, UnitPanel.unit).apply();
            WeatherActivity.preferences.edit()
                    .putBoolean(AppConstants.weatherChangedKey, true).apply();
            WeatherActivity.refreshWeatherViews(WeatherActivity.preferences);
            AppConstants.overlayLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(context,
                    context.getResources().getString(R.string.connectToInternet),
                    Toast.LENGTH_SHORT).show();
            AppConstants.overlayLayout.setVisibility(View.GONE);
        }
    }
}
