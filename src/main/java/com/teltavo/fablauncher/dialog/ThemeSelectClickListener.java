package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class ThemeSelectClickListener implements View.OnClickListener {

    final Context context;
    final String internationalString;
    final String colorType;

    ThemeSelectClickListener(Context context, String internationalString, String colorType) {
        this.context = context;
        this.internationalString = internationalString;
        this.colorType = colorType;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout popupLayout2 = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        popupLayout2.removeAllViews();
        popupLayout2.addView(ThemeColorPanel.createThemePanel(context, Launcher.screenHeight, this.internationalString, colorType));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
    }
}
