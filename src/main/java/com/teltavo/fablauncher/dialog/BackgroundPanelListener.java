/*
 * Click handler that swaps the popup's content for a freshly built background panel, sized to the
 * screen width and using the current theme color, then shows the popup.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class BackgroundPanelListener implements View.OnClickListener {
    final Context context;

    BackgroundPanelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Needs popupLayout set, with a RelativeLayout as its first child; clearing first keeps
        // panels from stacking.
        RelativeLayout popupContainer = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        popupContainer.removeAllViews();
        popupContainer.addView(BackgroundPanel.createBackgroundPanel(context, Launcher.screenWidth, Launcher.themeColor));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
    }
}
