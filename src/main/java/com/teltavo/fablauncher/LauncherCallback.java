package com.teltavo.fablauncher;

import com.teltavo.fablauncher.rating.RatingHelper;

// Shows the rating prompt when it is due, once the terms are accepted
class LauncherCallback implements RatingHelper.Listener {
    final Launcher owner;

    LauncherCallback(Launcher owner) {
        this.owner = owner;
    }

    @Override
    public void onRatingDue() {
        if (!Launcher.prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true)) {
            LauncherUtils.showRatingPrompt(owner, Launcher.themeColor);
        }
    }
}
