package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;

class MarketInstallListener implements View.OnClickListener{
    final Context context;
    final String packageName;

    MarketInstallListener(Context context, String packageName){
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // Any exception from startActivity is swallowed, for example ActivityNotFoundException
        // when nothing handles the market: scheme. The popup is therefore hidden in every case.
        try{
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
        }catch (Exception ignored){

        }
        if(AppConstants.popupLayout !=null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
