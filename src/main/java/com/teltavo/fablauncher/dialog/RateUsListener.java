/*
 * Swaps the shared popup's contents for the rating view and shows it. This is the same pattern
 * used for the long-press menu: the container is cleared, the new view is added, and the popup is
 * made visible.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class RateUsListener implements View.OnClickListener {
    final Context context;

    RateUsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout popupContainer = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        // Clearing first leaves only the rating view in the container.
        popupContainer.removeAllViews();
        popupContainer.addView(RateDialog.createRateView(context, Launcher.prefs, Launcher.themeColor));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
    }
}
