/*
 * Click handler that hides the shared overlay from AppConstants, whatever dialog it currently
 * shows.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;

class HideOverlayListener implements View.OnClickListener{
    private final WeatherActivity activity;

    HideOverlayListener(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConstants.overlayLayout.setVisibility(View.GONE);
    }
}
