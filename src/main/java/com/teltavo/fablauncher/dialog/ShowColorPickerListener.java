package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class ShowColorPickerListener implements View.OnClickListener{
    @Override
    public void onClick(View v){
        yuku.ambilwarna.AmbilWarnaDialog dialog;
        // initial color: opaque green
        dialog = new yuku.ambilwarna.AmbilWarnaDialog(Launcher.appContext, 0xff00ff00, new ColorPickerListener(this));
        dialog.show();
    }

}
