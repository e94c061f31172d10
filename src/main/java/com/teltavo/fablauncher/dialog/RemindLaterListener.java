/*
 * Calls LauncherUtils.updateRaterState with 0 and 1 on the preferences held since construction. It
 * then hides the shared popup layout if it is set.
 */
package com.teltavo.fablauncher.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.LauncherUtils;

class RemindLaterListener implements View.OnClickListener{
    final SharedPreferences preferences;

    RemindLaterListener(SharedPreferences preferences){
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        LauncherUtils.updateRaterState(0,1, preferences);

        if(AppConstants.popupLayout !=null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
