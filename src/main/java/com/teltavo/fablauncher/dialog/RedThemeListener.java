/*
 * On click, stores "FF3B30" under "RUNNING_THEME_COLOR" without a '#', then recreates the launcher
 * activity.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;

import com.teltavo.fablauncher.Launcher;

class RedThemeListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		Launcher.prefs.edit()
				.putString("RUNNING_THEME_COLOR", "FF3B30")
				.apply();
		Launcher.activity.recreate();
	}
}
