/*
 * Starts the system uninstall screen for the package at parts[1], using ACTION_UNINSTALL_PACKAGE
 * with a "package:" URI. It then sets IS_PACKAGE_ADDED_REMOVED in Launcher.prefs and hides the
 * shared popup layout if it is set.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class UninstallAppListener implements View.OnClickListener{
    final String[] parts;

    UninstallAppListener(String[] parts){
        this.parts = parts;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        Uri packageURI = Uri.parse("package:"+parts[1]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE,packageURI);
        Launcher.appContext.startActivity(intent);
        // The flag is written as soon as the uninstall screen starts, before the user confirms or
        // cancels. It is therefore true whether or not the package is actually removed.
        Launcher.prefs.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();
        if(AppConstants.popupLayout !=null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
