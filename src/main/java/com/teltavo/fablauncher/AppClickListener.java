/*
 * Handles taps and long presses on an app tile whose tags hold the app's name and package. Both
 * paths first record the tile in AppConstants.selectedView. A tap launches the app from its
 * package tag; a long press puts an item layout for that app into the shared popup and shows it.
 */
package com.teltavo.fablauncher;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.dialog.AppItemFactory;

// Tap opens the tile's app, long press offers Change app and App info
class AppClickListener implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onClick(View view) {
        AppConstants.selectedView = view;
        LauncherUtils.openAppFromSpec(Launcher.appContext, String.valueOf(view.getTag(R.string.APP_PACKAGE_NAME)));
    }

    @Override
    public boolean onLongClick(View view) {
        AppConstants.selectedView = view;
        RelativeLayout popupContainer = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        // Clearing first leaves only this app's item in the container.
        popupContainer.removeAllViews();
        popupContainer.addView(AppItemFactory.createAppItemLayout(Launcher.appContext, Launcher.screenWidth, Launcher.themeColor,
                String.valueOf(view.getTag(R.string.APP_NAME)), String.valueOf(view.getTag(R.string.APP_PACKAGE_NAME))));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
