/*
 * On click, saves "defaultWall" under AppConstants.backgroundKey, applies it through
 * Launcher.applyBackground, then hides the popup when one exists.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

class DefaultWallpaperListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		Launcher.prefs.edit()
				.putString(AppConstants.backgroundKey,
						"defaultWall")
				.apply();
		Launcher.applyBackground("defaultWall");
		if(AppConstants.popupLayout != null){
			AppConstants.popupLayout.setVisibility(View.GONE);
		}
	}
}
