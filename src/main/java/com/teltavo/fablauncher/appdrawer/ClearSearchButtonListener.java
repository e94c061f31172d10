/*
 * Click handler for the all-apps search clear button: it hides the button and empties the shared
 * static search field.
 */
package com.teltavo.fablauncher.appdrawer;

import android.view.View;

class ClearSearchButtonListener implements View.OnClickListener {
    final AllAppsFragment owner;

    ClearSearchButtonListener(AllAppsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AllAppsFragment.closeButton.setVisibility(View.GONE);
        AllAppsFragment.searchField.setText("");
    }
}
