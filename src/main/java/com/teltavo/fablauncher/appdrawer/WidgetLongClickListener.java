/*
 * Long-press handler that, when any audio apps are known, fills the shared popup with a music
 * player chooser built from that list and shows it.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.dialog.MusicPlayerLayoutFactory;

class WidgetLongClickListener implements View.OnLongClickListener {
    final HomeFragment owner;

    WidgetLongClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        // With a null or empty list nothing opens, but the long press is still consumed.
        if (Launcher.audioApps != null && Launcher.audioApps.size() > 0) {
            RelativeLayout rl = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
            rl.removeAllViews();
            rl.addView(MusicPlayerLayoutFactory.createMusicPlayerLayout(Launcher.appContext, Launcher.screenWidth, Launcher.screenHeight, Launcher.audioApps));
            AppConstants.popupLayout.setVisibility(View.VISIBLE);
        }
        // Returning true keeps a normal click from following the long press.
        return true;
    }
}
