/*
 * List adapter for choosing an app to bind: each row shows an app's label and icon from a filtered
 * view of the app list, and a row click records the choice. Two lists are held: items is the full
 * set and filteredItems is what is shown. Both start as the same list, and AppFilter replaces
 * filteredItems. Selecting an app updates the shared label view, recreates the launcher activity,
 * assigns the app through LauncherUtils and shows a toast.
 */
package com.teltavo.fablauncher.bindapp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.fablauncher.AppInfo;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * Only mode 0 renders rows; for any other value getView returns the recycled view unchanged.
     */
    int displayMode;
    ArrayList<AppInfo> items;
    ArrayList<AppInfo> filteredItems;
    /**
     * Static, so the last chosen label stays readable from other classes after this adapter is
     * gone.
     */
    public static String selectedName;
    int viewMode;

    public AppListAdapter(ArrayList<AppInfo> items, Context context, int displayMode, int viewMode) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
        this.displayMode = displayMode;
        this.viewMode = viewMode;
    }

    public int getCount() {
        // Counts the filtered list, so the row count follows the current search.
        return filteredItems.size();
    }

    public Filter getFilter() {
        return new AppFilter(this);
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the AppInfo; row data must be read from
        // filteredItems.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (this.displayMode != 0) {
            return convertView;
        }
        // A row is inflated only when no recycled view is given, and its child views are cached in
        // a ViewHolder tag so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bindapp_listitem, null);
            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
            holder.label = (TextView) convertView.findViewById(R.id.app_name_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.allapp_icon_iv);
            holder.frame = (RelativeLayout) convertView.findViewById(R.id.allappsframe);
            holder.iconBackground = (ImageView) convertView.findViewById(R.id.app_icon_bg_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any error while filling a row is printed, and the row is returned partly filled.
        try {
            holder.label.setSingleLine(true);
            holder.label.setEllipsize(TextUtils.TruncateAt.END);
            holder.label.setText(this.filteredItems.get(position).getLabel());
            // icon key format: activity##package
            String tag = this.filteredItems.get(position).getActivityName() + "##" + this.filteredItems.get(position).getPackageName();
            // The activity##package key built above selects the tile icon to load.
            LauncherUtils.loadTileIcon(this.context, holder.icon, tag);
            // The icon background is a square one sixth of the screen width; for example, 1080 px
            // gives 180 by 180.
            holder.iconBackground.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 6, Launcher.screenWidth / 6));
            // A new listener is created on every bind with the current position, so a recycled row
            // acts on the item it now shows.
            holder.container.setOnClickListener(new AppClickListener(this, position));
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        return convertView;
    }

    /**
     * position indexes filteredItems, which matches what the clicked row displayed.
     */
    final void selectApp(int position) {
        String lbl = this.filteredItems.get(position).getLabel();
        String tag = this.filteredItems.get(position).getActivityName() + "##" + this.filteredItems.get(position).getPackageName();
        selectedName = lbl;
        if (LauncherUtils.labelView != null) {
            LauncherUtils.labelView.setText(lbl);
        }
        Launcher.activity.recreate();
        // assignTileApp receives the same activity##package key format as getView, along with the
        // label.
        LauncherUtils.assignTileApp(this.context, tag, lbl);
        Toast.makeText(this.context, lbl + " " + this.context.getResources().getString(R.string.changedAppMsg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds one row's child views and is stored as that row's tag.
     */
    public class ViewHolder {
        TextView label;
        ImageView icon;
        ImageView iconBackground;
        LinearLayout container;
        RelativeLayout frame;
    }
}
