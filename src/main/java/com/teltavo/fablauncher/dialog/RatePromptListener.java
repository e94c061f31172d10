/*
 * Opens the store page through RateDialog.openMarketPage, then hides the shared popup layout when
 * one is set. The context is kept only to pass to that call.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;

class RatePromptListener implements View.OnClickListener{
    final Context context;

    RatePromptListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        RateDialog.openMarketPage(context);
        if(AppConstants.popupLayout !=null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
