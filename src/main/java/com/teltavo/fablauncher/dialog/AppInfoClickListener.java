/*
 * Click handler that hands its stored context and package name to LauncherUtils.openAppSettings,
 * then hides the shared AppConstants.popupLayout.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.LauncherUtils;

class AppInfoClickListener implements View.OnClickListener {
    final Context context;
    final String packageName;

    AppInfoClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        LauncherUtils.openAppSettings(context, packageName);
        // The popup may not have been created yet, so the null check lets the click still work
        // without it.
        if (AppConstants.popupLayout != null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
