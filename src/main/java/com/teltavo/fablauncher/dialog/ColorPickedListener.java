/*
 * Handles the color picker's result: on OK the color becomes a "#RRGGBB" string that is saved
 * under AppConstants.backgroundKey and applied, and the popup is hidden; cancel changes nothing.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
	final ColorPickerOpener opener;
	ColorPickedListener(ColorPickerOpener opener) {
		this.opener = opener;
	}

	@Override
	public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
		// The 0xFFFFFF mask drops the alpha byte, so 0xFF336699 becomes "#336699", padded to six
		// uppercase digits.
		String colorKey = String.format("#%06X", (0xFFFFFF & color));
		Launcher.prefs.edit()
				.putString(AppConstants.backgroundKey, colorKey)
				.apply();
		Launcher.applyBackground(colorKey);
		if(AppConstants.popupLayout != null){
			AppConstants.popupLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
		// nothing to do on cancel
	}
}
