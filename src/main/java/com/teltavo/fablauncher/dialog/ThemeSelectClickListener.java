/*
 * Click handler that replaces the popup's content with a theme color panel built for its stored
 * color code and color type, sized from the screen height, then shows the popup.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class ThemeSelectClickListener implements View.OnClickListener {

    final Context context;
    final String themeColorCode;
    final String colorType;

    ThemeSelectClickListener(Context context, String themeColorCode, String colorType) {
        this.context = context;
        this.themeColorCode = themeColorCode;
        this.colorType = colorType;
    }

    @Override
    public void onClick(View view) {
        // Needs popupLayout set, with a RelativeLayout as its first child; clearing first leaves
        // only the new panel.
        RelativeLayout popupContainer = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        popupContainer.removeAllViews();
        popupContainer.addView(ThemeColorPanel.createThemePanel(context, Launcher.screenHeight, this.themeColorCode, colorType));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
    }
}
