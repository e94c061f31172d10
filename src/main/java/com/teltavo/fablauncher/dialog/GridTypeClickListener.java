/*
 * Stores GRID_TYPE as the app drawer view type, hides the popup, then reloads the drawer's apps.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.appdrawer.AllAppsFragment;

class GridTypeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // apply() updates the in-memory prefs at once, so later reads already see GRID_TYPE.
        Launcher.prefs.edit().putString("LIST_SELECTED_TYPE", "GRID_TYPE").apply();
        AppConstants.popupLayout.setVisibility(View.GONE);
        AllAppsFragment.loadApps();
    }
}
