/*
 * Handles the App info click. When parts holds a package at index 1, it opens that app's system
 * settings through openAppSettings. It then hides the shared AppConstants.popupLayout if one is
 * set.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;

class AppDetailsListener implements View.OnClickListener{
    final Context context;
    final String[] parts;

    AppDetailsListener(String[] parts, Context context){
        this.parts = parts;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // A string without "##" yields one element, so the settings screen is skipped but the
        // popup is still hidden.
        if(parts.length>1) {
            AppActionsDialog.openAppSettings(parts[1], context);
        }
        if(AppConstants.popupLayout !=null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
