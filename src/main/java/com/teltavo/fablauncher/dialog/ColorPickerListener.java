/*
 * Receives the result of an AmbilWarna colour picker. On OK it reads the static
 * ThemeColorPanel.colorKey to decide whether the colour is stored as the theme colour or as the
 * status bar colour, saves it as six hex digits without '#', recreates Launcher.activity and hides
 * AppConstants.popupLayout. Cancel changes nothing.
 */
package com.teltavo.fablauncher.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final ShowColorPickerListener owner;

    ColorPickerListener(ShowColorPickerListener owner) {
        this.owner = owner;
    }

    /**
     * Does nothing on cancel, so neither a preference nor the popup changes.
     */
    @Override
    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {

        // Only the keys "themeColor" and "statusBarColor" save anything; any other colorKey value
        // skips both branches but still hides the popup below.
        if (ThemeColorPanel.colorKey.equals("themeColor")) {
            // Masking with 0xFFFFFF drops the alpha byte. For example, 0xFF336699 gives "#336699",
            // and substring(1) stores "336699".
            String colorHex = String.format("#%06X", (0xFFFFFF & color));
            Launcher.prefs.edit()
                    .putString("RUNNING_THEME_COLOR", colorHex.substring(1))
                    .apply();
            Launcher.activity.recreate();
        }
        if (ThemeColorPanel.colorKey.equals("statusBarColor")) {
            String colorHex = String.format("#%06X", (0xFFFFFF & color));
            Launcher.prefs.edit()
                    .putString(AppConstants.statusBarColorKey, colorHex.substring(1))
                    .apply();
            Launcher.activity.recreate();
        }
        RelativeLayout popupLayout = AppConstants.popupLayout;
        // The null check lets this callback run even when no popup layout has been set.
        if (popupLayout != null) {
            popupLayout.setVisibility(View.GONE);
        }
    }
}
