/*
 * Click handler for the binding screen's clear icon that empties the search box; the attached
 * search watcher then sees empty text and resets the filter.
 */
package com.teltavo.fablauncher.bindapp;

import android.view.View;
import android.widget.EditText;

import com.teltavo.fablauncher.R;

class ClearSearchListener implements View.OnClickListener {
    final BindAppActivity activity;

    ClearSearchListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((EditText) activity.findViewById(R.id.bindappsearch)).setText("");
    }
}
