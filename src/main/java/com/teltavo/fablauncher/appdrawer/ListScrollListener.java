/*
 * Keeps the drawer list transparent on every scroll callback and hides the letter bubble whenever
 * the scroll state changes, ending what a side-index touch showed.
 */
package com.teltavo.fablauncher.appdrawer;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

class ListScrollListener implements AbsListView.OnScrollListener {
    final AllAppsFragment fragment;

    ListScrollListener(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        AllAppsFragment.appList.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LinearLayout indexLayout = AllAppsFragment.alphabetIndexLayout;
        // The bubble field stays null until the fragment's views are found.
        if (indexLayout != null) {
            indexLayout.setVisibility(View.INVISIBLE);
        }
    }
}
