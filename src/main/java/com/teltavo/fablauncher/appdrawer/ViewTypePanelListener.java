/*
 * Click handler that fills the shared popup's content slot with a view-type chooser built for the
 * current screen size and theme colour, then shows the popup.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.dialog.ViewTypeLayoutFactory;

class ViewTypePanelListener implements View.OnClickListener {
    final AllAppsFragment owner;

    ViewTypePanelListener(AllAppsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout rl = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        // Old content is removed so the slot holds only the new chooser.
        rl.removeAllViews();
        rl.addView(ViewTypeLayoutFactory.createViewTypeLayout(Launcher.appContext, Launcher.screenWidth, Launcher.screenHeight, Launcher.themeColor));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
    }
}
