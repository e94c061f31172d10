/*
 * Watches the search box. On any change made while Check is hidden, it returns the city dialog to
 * its input state: confirmation row hidden, Check shown, Clear hidden and both messages cleared.
 * Edits made while Check is visible change nothing, and programmatic setText calls trigger it as
 * well.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher{
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (CitySearchLayout.checkButton.getVisibility() != View.VISIBLE) {
            CitySearchLayout.confirmButtons.setVisibility(View.GONE);
            CitySearchLayout.checkButton.setVisibility(View.VISIBLE);
            CitySearchLayout.clearButton.setVisibility(View.GONE);
            CitySearchLayout.subMessageText.setText("");
            CitySearchLayout.messageText.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }
}
