/*
 * Long-press handler for all-apps list items: it fills the shared popup with an app actions panel
 * built from the pressed view's name tag and activity/package tag, then shows the popup.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.dialog.AppActionsDialog;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AllAppsFragment owner;

    ItemLongClickListener(AllAppsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The popup's first child is cast to a RelativeLayout and used as the content slot; it is
        // cleared so that panels never stack.
        RelativeLayout rl = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        rl.removeAllViews();
        // String.valueOf turns a missing tag into the text "null" rather than throwing.
        rl.addView(AppActionsDialog.createAppActionsLayout(Launcher.appContext, Launcher.screenWidth, String.valueOf(view.getTag(R.string.ALL_APP_APP_NAME)), String.valueOf(view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG))));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
