/*
 * Shows each song as a vertical row with the title above the artist. Rows are built once and then
 * refilled from recycled views. The adapter reads the list it was given without copying it, so
 * changes to that list show up after the ListView redraws.
 */
package com.teltavo.fablauncher.music;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;

import java.util.ArrayList;

// The song list of the home page: title and artist of each song
public class SongAdapter extends BaseAdapter {

    private final ArrayList<SongItem> songs;
    private final Context context;

    public SongAdapter(ArrayList<SongItem> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public SongItem getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // Only one view type exists, so any recycled view is a row built here with two TextViews.
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // Padding is in raw pixels and does not scale with the screen.
            row.setPadding(20, 15, 20, 15);
            for (int i = 0; i < 2; i++) {
                TextView text = new TextView(context);
                text.setSingleLine(true);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setTextColor(i == 0 ? Color.BLACK : Color.GRAY);
                // The title's size comes from screenWidth / 22 and the artist's from / 28; at 720
                // px these are 32 and 25.
                LauncherUtils.applyFont(context, Launcher.screenWidth / (i == 0 ? 22 : 28), text, false);
                row.addView(text);
            }
        }
        ((TextView) row.getChildAt(0)).setText(getItem(position).getTitle());
        ((TextView) row.getChildAt(1)).setText(getItem(position).getArtist());
        return row;
    }
}
