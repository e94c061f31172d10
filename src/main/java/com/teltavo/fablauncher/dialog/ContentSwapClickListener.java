package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class ContentSwapClickListener implements View.OnClickListener {
    final Context context;

    ContentSwapClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout popupLayout2 = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        popupLayout2.removeAllViews();
        popupLayout2.addView(BackgroundPanel.createBackgroundPanel(context, Launcher.screenWidth, Launcher.themeColor));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
    }
}
