/*
 * Case-insensitive substring filter for the binding list: it matches app labels against the typed
 * text off the UI thread and hands the matching list back to the adapter.
 */
package com.teltavo.fablauncher.bindapp;

import android.widget.Filter;

import java.util.ArrayList;

class AppFilter extends Filter {
    final AppListAdapter adapter;

    AppFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList temp = new ArrayList();
        // items serves as the full unfiltered list; when it is null it is rebuilt from the current
        // filtered list.
        if (adapter.items == null) {
            adapter.items = new ArrayList(adapter.filteredItems);
        }
        // Null or empty text returns the whole list.
        if (constraint == null || constraint.length() == 0) {
            results.count = adapter.items.size();
            results.values = adapter.items;
        } else {
            // Example: "MA" becomes "ma" and matches labels such as "Maps" and "Gmail".
            CharSequence filterPattern = constraint.toString().toLowerCase();
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i).getLabel().toLowerCase().contains(filterPattern.toString())) {
                    temp.add(adapter.items.get(i));
                }
            }
            results.count = temp.size();
            results.values = temp;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // publishResults runs on the UI thread, so the list swap and the change notification
        // happen where the view can update.
        adapter.filteredItems = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
