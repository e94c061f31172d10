/*
 * Turns a flat list of Row objects into the drawer's ListView. SectionRow entries become coloured
 * letter headers and AppRow entries become icon-and-label items, each with two view types recycled
 * separately. Each app item is tagged with an "activity##package" spec and the app's label, so
 * click handlers can read which app was chosen.
 */
package com.teltavo.fablauncher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// The drawer's list: a letter header before the apps of each initial
public class AppListAdapter extends BaseAdapter {

    public static abstract class Row {
    }

    public static final class SectionRow extends Row {
        public final String letter;

        public SectionRow(String letter) {
            this.letter = letter;
        }
    }

    public static final class AppRow extends Row {
        public final AppInfo app;

        public AppRow(AppInfo app) {
            this.app = app;
        }
    }

    /**
     * Rows keep the order given by the caller; the adapter never sorts or groups them.
     */
    private List<Row> rows = new ArrayList<Row>();

    public void setItems(List<Row> rows) {
        // Keeps the caller's list reference rather than copying it, then tells the ListView to
        // redraw.
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView keep separate recycle pools, so a header's convertView is
        // never handed to an app row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and type 1 is an app; getView's casts rely on this split.
        return getItem(position) instanceof SectionRow ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only app rows are enabled, so tapping a header does nothing.
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        Row row = getItem(position);
        if (row instanceof SectionRow) {
            // The cast is sound because recycled views only come from rows of the same type.
            TextView header = (TextView) convertView;
            if (header == null) {
                header = new TextView(context);
                // Sizes scale with screen width; at 720 px the left padding is 36 and the font
                // size comes from 720 / 18 = 40.
                header.setPadding(Launcher.screenWidth / 20, 0, 0, 0);
                header.setTextColor(Color.parseColor("#" + Launcher.themeColor));
                LauncherUtils.applyFont(context, Launcher.screenWidth / 18, header, false);
            }
            header.setText(((SectionRow) row).letter.toUpperCase());
            return header;
        }
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            // At 720 px wide the icon is 90 px, the side padding 30 and the vertical padding 11,
            // after integer division.
            int iconSize = Launcher.screenWidth / 8;
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(iconSize / 3, iconSize / 8, iconSize / 3, iconSize / 8);
            item.addView(new ImageView(context), new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView label = new TextView(context);
            label.setPadding(iconSize / 3, 0, 0, 0);
            label.setTextColor(Color.WHITE);
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            LauncherUtils.applyFont(context, Launcher.screenWidth / 22, label, false);
            item.addView(label);
        }
        AppInfo app = ((AppRow) row).app;
        // For example, activity "a.Main" in package "a" gives "a.Main##a"; this spec both loads
        // the icon and becomes the tag.
        String spec = app.getActivityName() + "##" + app.getPackageName();
        LauncherUtils.loadTileIcon(context, (ImageView) item.getChildAt(0), spec);
        ((TextView) item.getChildAt(1)).setText(app.getLabel());
        item.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, spec);
        item.setTag(R.string.ALL_APP_APP_NAME, app.getLabel());
        return item;
    }
}
