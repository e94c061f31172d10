package com.teltavo.fablauncher.dialog;

import android.graphics.Color;
import android.view.View;

import com.teltavo.fablauncher.Launcher;

class ShowColorPickerListener implements View.OnClickListener{
    @Override
    public void onClick(View v){
        yuku.ambilwarna.AmbilWarnaDialog dialog;
        dialog = new yuku.ambilwarna.AmbilWarnaDialog(Launcher.appContext, Color.GREEN, new ColorPickerListener(this));
        dialog.show();
    }

}
