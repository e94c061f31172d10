/*
 * Click handler for the music area: with the built-in player it asks at runtime for external
 * storage read access, and with another player selected it opens that app instead.
 */
package com.teltavo.fablauncher.appdrawer;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;

class PermissionListener implements View.OnClickListener {
    final HomeFragment owner;

    PermissionListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String mp = Launcher.prefs.getString("MUSIC_PLAYER_SELECTED", "default");
        if (mp.equals("default")) {
            // Runtime permission requests exist only from Android 6.0 (API 23); older versions
            // grant the permission at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A stored preference flag, not a live permission check, decides whether the
                // request is skipped.
                if (!Launcher.prefs.getBoolean(AppConstants.storagePermissionKey, false)) {
                    // The activity's permission result callback receives this code, which
                    // identifies the request.
                    int PERMISSION_REQUEST_CODE = 23;
                    ActivityCompat.requestPermissions(Launcher.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
            }
        } else {
            LauncherUtils.openAppFromSpec(Launcher.appContext, mp);
        }
    }
}
