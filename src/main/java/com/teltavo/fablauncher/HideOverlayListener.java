package com.teltavo.fablauncher;

import android.view.View;

// A tap on the popup overlay hides it, unless the terms dialog is open
class HideOverlayListener implements View.OnClickListener {
    final Launcher owner;

    HideOverlayListener(Launcher owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!Launcher.prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true)) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }
}
