/*
 * Opens a store search for the publisher's apps through a market: URI, then hides the shared popup
 * if there is one.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;

class MoreAppsListener implements View.OnClickListener {
    final Context context;

    MoreAppsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // If no installed app handles the URI, startActivity throws; the error is ignored so the
        // popup still closes.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Teltavo")));
        } catch (Exception ignored) {

        }
        if (AppConstants.popupLayout != null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
