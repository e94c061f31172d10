package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class ThemeSelectClickListener implements View.OnClickListener {

    final Context context;
    final String internationalString;

    ThemeSelectClickListener(Context context, String internationalString) {
        this.context = context;
        this.internationalString = internationalString;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout popupLayout2 = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        popupLayout2.removeAllViews();
        popupLayout2.addView(ThemeColorPanel.createThemePanel(context, Launcher.screenHeight, this.internationalString, "themeColor"));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
    }
}
