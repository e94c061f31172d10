/*
 * Starts gallery image picking, asking for READ_EXTERNAL_STORAGE at runtime first on API 23 and
 * later when it is not yet granted.
 */
package com.teltavo.fablauncher.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;

class GalleryListener implements View.OnClickListener{
	final Context context;

	GalleryListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		// Below API 23 the permission comes with installation, so picking starts at once; a
		// runtime request's answer goes to the activity's permission callback with request code
		// 23.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context,
					Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				LauncherUtils.pickImage();
			else
				ActivityCompat
						.requestPermissions(Launcher.activity,
								new String[] {
										Manifest.permission.READ_EXTERNAL_STORAGE },
								23);
		} else
			LauncherUtils.pickImage();

		// Runs in every branch, so the popup closes even while a permission request is pending.
		if(AppConstants.popupLayout != null){
			AppConstants.popupLayout.setVisibility(View.GONE);
		}
	}
}
