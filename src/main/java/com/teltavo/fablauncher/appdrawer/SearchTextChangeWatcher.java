/*
 * Reacts to each edit of the all-apps search box, with behaviour chosen by the LIST_SELECTED_TYPE
 * preference. In list mode the text filters the apps and the side index stays hidden while text is
 * present; clearing the box restores the index and reloads the full list. In other modes the text
 * instead scrolls to the matching letter section. In both modes the close button shows whenever
 * text is present.
 */
package com.teltavo.fablauncher.appdrawer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.teltavo.fablauncher.Launcher;

class SearchTextChangeWatcher implements TextWatcher {
    final AllAppsFragment owner;

    SearchTextChangeWatcher(AllAppsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        String selectedType = Launcher.prefs.getString("LIST_SELECTED_TYPE", "LIST_TYPE");
        if (selectedType.equals("LIST_TYPE")) {
            // Filtering runs only once the adapter and the app list exist, so edits made before
            // loading do not filter.
            if (!(AllAppsFragment.searchAdapter == null || AllAppsFragment.apps == null)) {
                owner.filterApps(cs.toString());
                AllAppsFragment.sideIndexLayout.setVisibility(View.GONE);
            }
            if (cs == null || !cs.toString().isEmpty()) {
                AllAppsFragment.closeButton.setVisibility(View.VISIBLE);
                AllAppsFragment.sideIndexLayout.setVisibility(View.GONE);
                return;
            }
            // Empty text hides the close button, brings back the side index and reloads the full
            // list through loadApps.
            AllAppsFragment.closeButton.setVisibility(View.GONE);
            AllAppsFragment.sideIndexLayout.setVisibility(View.VISIBLE);
            AllAppsFragment.loadApps();
            return;
        }
        // scrollToLetter needs sectionPositions, so nothing scrolls until it is set.
        if (!(AllAppsFragment.sectionPositions == null || cs == null)) {
            owner.scrollToLetter(cs.toString());
        }
        if (cs == null || !cs.toString().isEmpty()) {
            AllAppsFragment.closeButton.setVisibility(View.VISIBLE);
        } else {
            AllAppsFragment.closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
