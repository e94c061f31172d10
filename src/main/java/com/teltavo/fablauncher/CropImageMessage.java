/*
 * Has no screen of its own. When started, it stores the cropped image's path under external
 * storage and marks the background choice as the gallery wallpaper, then closes at once.
 */
package com.teltavo.fablauncher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

// Makes the saved, cropped picture the launcher's background
public class CropImageMessage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File image = new File(Environment.getExternalStorageDirectory() + "/com.teltavo.fablauncher/", AppConstants.cropFileName);
        getSharedPreferences("com.teltavo.fablauncher", MODE_PRIVATE).edit()
                .putString("GALLERY_IMAGE_FILE_PATH", image.getPath())
                .putString(AppConstants.backgroundKey, "galleryWallpaper")
                .apply();
        // Static flag that lets other launcher code notice a new wallpaper was chosen.
        AppConstants.galleryWallpaperSet = true;
        finish();
    }
}
