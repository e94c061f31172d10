/*
 * On click, opens an AmbilWarnaDialog that starts at Color.GREEN and reports the chosen color to
 * ColorPickedListener.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerOpener implements View.OnClickListener{
	final Context context;

	ColorPickerOpener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		new AmbilWarnaDialog(context, Color.GREEN,
				new ColorPickedListener(this)).show();
	}
}
