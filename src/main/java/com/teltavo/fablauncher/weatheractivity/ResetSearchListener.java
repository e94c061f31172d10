/*
 * Handles No: empties the query, hides Yes / No, shows Check and blanks both message lines. The
 * setText call also fires SearchTextWatcher, which performs the same reset first when Check was
 * hidden.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.view.View;

class ResetSearchListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        CitySearchLayout.searchInput.setText("");
        CitySearchLayout.confirmButtons.setVisibility(View.GONE);
        CitySearchLayout.checkButton.setVisibility(View.VISIBLE);
        CitySearchLayout.subMessageText.setText("");
        CitySearchLayout.messageText.setText("");
    }
}
