/*
 * Handles the Continue button of the terms dialog built by TermsDialogBuilder, which passes in its
 * checkbox and the preferences to update.
 */
package com.teltavo.fablauncher.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.teltavo.fablauncher.AppConstants;

class ContinueClickListener implements View.OnClickListener {
    final CheckBox checkBox;
    final SharedPreferences preferences;

    ContinueClickListener(CheckBox checkBox, SharedPreferences preferences) {
        this.checkBox = checkBox;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // While the box is unchecked a click does nothing. Once it is checked, the click hides
        // AppConstants.popupLayout, so that field must already be set, and records
        // IS_TERM_CONDITION_DIALOG_OPEN as false.
        if (checkBox.isChecked()) {
            AppConstants.popupLayout.setVisibility(View.GONE);
            preferences.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).apply();
        }
    }
}
