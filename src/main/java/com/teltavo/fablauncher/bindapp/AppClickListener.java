/*
 * Click handler for one row of the app binding list: it binds the app at its stored position,
 * hides the shared popup and closes the binding activity.
 */
package com.teltavo.fablauncher.bindapp;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;

class AppClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    /**
     * Fixed when the row is bound, this position indexes the adapter's filtered list.
     */
    final int position;

    AppClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            adapter.selectApp(position);
            if (AppConstants.popupLayout != null) {
                AppConstants.popupLayout.setVisibility(View.GONE);
            }
            ((BindAppActivity) adapter.context).finish();
        } catch (Exception ee) {
            // On any failure the popup is still hidden, but the activity stays open.
            if (AppConstants.popupLayout != null) {
                AppConstants.popupLayout.setVisibility(View.GONE);
            }
        }
    }
}
