/*
 * Click handler that only hides the shared popup layout; it needs that layout to be set already.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;

class HideDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AppConstants.popupLayout.setVisibility(View.GONE);
    }
}
