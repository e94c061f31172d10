/*
 * Click handler that starts LanguageActivity from the context given at construction, then hides
 * the shared popup.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.LanguageActivity;

class LanguageClickListener implements View.OnClickListener {
    final Context context;

    LanguageClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, LanguageActivity.class));
        // The null check lets the click still work before any popup exists.
        if (AppConstants.popupLayout != null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
