/*
 * Click handler that replaces the shared popup's content slot with a newly built settings view,
 * sized from the screen width and themed with the launcher colour, then shows the popup.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.dialog.SettingsDialogBuilder;

class SettingsPanelListener implements View.OnClickListener {
    final HomeFragment owner;

    SettingsPanelListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout rl = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        // Clearing first keeps only one panel in the popup slot.
        rl.removeAllViews();
        rl.addView(SettingsDialogBuilder.buildSettingsView(Launcher.appContext, Launcher.screenWidth, Launcher.themeColor));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
    }
}
