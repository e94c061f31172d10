/*
 * Opens the city-search dialog. Online, it empties the overlay's first child, inserts a freshly
 * built CitySearchLayout panel sized from size and tinted with the theme colour, and shows the
 * overlay. Offline, it shows the connection message as a Snackbar on API 22 and above or a Toast
 * otherwise, and leaves the overlay untouched.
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

class ShowCityPanelListener implements View.OnClickListener {
    private final WeatherActivity activity;
    private final int size;
    private final RelativeLayout layout;

    ShowCityPanelListener(WeatherActivity activity, int size, RelativeLayout layout) {
        this.activity = activity;
        this.size = size;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (LauncherUtils.isNetworkAvailable(WeatherActivity.context)) {
            // Casts the overlay's first child to RelativeLayout. Removing its views first keeps
            // only one dialog inside it at a time.
            RelativeLayout overlay = (RelativeLayout) AppConstants.overlayLayout.getChildAt(0);
            overlay.removeAllViews();
            // Building a new panel on every open also re-points the static views in
            // CitySearchLayout that the search listeners use.
            overlay.addView(CitySearchLayout.buildCityPanel(
                    WeatherActivity.context,
                    size,
                    WeatherActivity.themeColor,
                    WeatherActivity.preferences
            ));
            AppConstants.overlayLayout.setVisibility(View.VISIBLE);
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
