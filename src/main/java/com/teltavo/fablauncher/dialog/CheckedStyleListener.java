/*
 * Keeps the text view passed in, normally a Continue button, styled to match a checkbox: solid
 * teal with white text when checked, and the same colour at half alpha with gray text when
 * unchecked.
 */
package com.teltavo.fablauncher.dialog;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.TextView;

class CheckedStyleListener implements CompoundButton.OnCheckedChangeListener {
    final TextView view;

    CheckedStyleListener(TextView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Reads buttonView.isChecked() instead of the isChecked argument; both give the same
        // state. The two conditions are mutually exclusive, so exactly one style applies.
        if (buttonView.isChecked()) {
            view.setBackgroundColor(Color.parseColor("#08AF92"));
            view.setTextColor(Color.WHITE);
        }
        if (!buttonView.isChecked()) {
            view.setBackgroundColor(Color.parseColor("#8008AF92"));
            view.setTextColor(Color.GRAY);
        }
    }
}
