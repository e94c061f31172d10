/*
 * Filters the binding screen's app list as the search text changes and shows the clear icon only
 * while text is present.
 */
package com.teltavo.fablauncher.bindapp;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final BindAppActivity activity;

    SearchTextWatcher(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Until the background load creates the adapter, edits neither filter nor toggle the clear
        // icon.
        if (activity.adapter != null) {
            // Each call builds a new AppFilter, which matches asynchronously and publishes its
            // result into the adapter.
            activity.adapter.getFilter().filter(charSequence.toString());
            if (TextUtils.isEmpty(charSequence.toString())) {
                activity.clearButton.setVisibility(View.GONE);
            } else {
                activity.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
