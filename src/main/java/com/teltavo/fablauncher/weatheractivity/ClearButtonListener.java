/*
 * Empties the search box and swaps Clear for Check, returning the city dialog to its input state.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.view.View;

class ClearButtonListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        CitySearchLayout.searchInput.setText("");
        CitySearchLayout.clearButton.setVisibility(View.GONE);
        CitySearchLayout.checkButton.setVisibility(View.VISIBLE);
    }
}
