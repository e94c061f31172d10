/*
 * Click handler that asks LauncherUtils to launch the Google Maps package by name, with an empty
 * activity name and an open-for-package mode, using the launcher's shared application context.
 */
package com.teltavo.fablauncher.appdrawer;

import android.content.Context;
import android.view.View;

import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;

class MapsListener implements View.OnClickListener {
    final HomeFragment owner;

    MapsListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Context c = Launcher.appContext;
        LauncherUtils.launchApp(c, c.getPackageManager(), "", "com.google.android.apps.maps", "OPEN_FOR_PACKAGE");
    }
}
