/*
 * Shows a short toast with the RatenowStarClick string, then opens the store page through
 * RateDialog.openMarketPage. Afterwards it hides the shared popup layout if it is set, so the
 * toast appears before the store activity starts.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.R;

class RateStarListener implements View.OnClickListener{
    final Context context;

    RateStarListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(context, context.getResources().getString(R.string.RatenowStarClick), Toast.LENGTH_SHORT).show();
        RateDialog.openMarketPage(context);
        if(AppConstants.popupLayout !=null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
