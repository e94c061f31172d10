/*
 * Starts BindAppActivity from the stored context when clicked. Unlike the market and uninstall
 * listeners, it leaves the shared popup layout visible.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teltavo.fablauncher.bindapp.BindAppActivity;

class BindAppListener implements View.OnClickListener{
    final Context context;

    BindAppListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent3 = new Intent(context, BindAppActivity.class);
        context.startActivity(intent3);
    }
}
