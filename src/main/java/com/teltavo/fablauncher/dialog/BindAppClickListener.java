/*
 * Click handler that starts BindAppActivity from the launcher's application-wide context, then
 * hides the shared popup if one exists.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.bindapp.BindAppActivity;

class BindAppClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Takes Launcher.appContext instead of the clicked view's context, so the handler needs no
        // constructor state.
        Context context = Launcher.appContext;
        context
                .startActivity(new Intent(context, BindAppActivity.class));
        if (AppConstants.popupLayout != null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
