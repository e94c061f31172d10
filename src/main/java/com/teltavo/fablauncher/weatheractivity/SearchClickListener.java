/*
 * Handles Check: copies the input into CitySearchLayout.query and, if it is non-empty, hides Check
 * and runs WeatherFetchTask on it. An empty box only shows a toast asking for a city name.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.teltavo.fablauncher.R;

class SearchClickListener implements View.OnClickListener {
    private final Context context;

    SearchClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CitySearchLayout.query = CitySearchLayout.searchInput.getText().toString();
        if (!CitySearchLayout.query.equals("")) {
            CitySearchLayout.checkButton.setVisibility(View.GONE);
            // Uses the flag pair false, true, the reverse of the pair RefreshClickListener passes
            // for a saved-city refresh.
            new WeatherActivity.WeatherFetchTask(context, WeatherActivity.preferences, false, true)
                    .execute(CitySearchLayout.query);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.enterCityName),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
