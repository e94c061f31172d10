/*
 * Click handler that starts the weather activity from the home fragment's application context.
 */
package com.teltavo.fablauncher.appdrawer;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.fablauncher.weatheractivity.WeatherActivity;

class WeatherListener implements View.OnClickListener {
    final HomeFragment owner;

    WeatherListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Context c = owner.appContext;
        Intent in = new Intent(c, WeatherActivity.class);
        // Each click builds and starts a new explicit intent and passes no extras.
        c.startActivity(in);
    }
}
