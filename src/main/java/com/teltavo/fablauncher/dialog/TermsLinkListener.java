/*
 * Opens the fixed terms and conditions web page with an ACTION_VIEW intent when the terms link in
 * the terms dialog is tapped.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TermsLinkListener implements View.OnClickListener {
    final Context context;

    TermsLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // If no activity can handle the intent, the exception is printed and the tap has no
        // visible effect.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://legal.example/terms"));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
