/*
 * Opens the fixed privacy policy web page with an ACTION_VIEW intent when the privacy link in the
 * terms dialog is tapped.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PrivacyLinkListener implements View.OnClickListener {
    final Context context;

    PrivacyLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // If no activity can handle the intent, or starting it fails in some other way, the
        // exception is printed and the tap has no visible effect.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://legal.example/privacy"));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
