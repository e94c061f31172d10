/*
 * Opens an AmbilWarna color picker on Launcher.appContext with Color.GREEN as the initial color. A
 * ColorPickerListener built around this listener is passed as the dialog's callback.
 */
package com.teltavo.fablauncher.dialog;

import android.graphics.Color;
import android.view.View;

import com.teltavo.fablauncher.Launcher;

import yuku.ambilwarna.AmbilWarnaDialog;

class ShowColorPickerListener implements View.OnClickListener{
    @Override
    public void onClick(View v){
        new AmbilWarnaDialog(Launcher.appContext, Color.GREEN, new ColorPickerListener(this)).show();
    }

}
