/*
 * Builds the popup for choosing a music player: a dark, theme-stroked dialog with a header and a
 * scrolling list holding one row per entry in musicApps plus a final row for the default player.
 * Each row stores its package name, or "default", as a tag under R.string.TAG_TEXT and gets a
 * MusicPlayerSelectListener. The saved MUSIC_PLAYER_SELECTED preference decides which row shows a
 * tick, and the default row is ticked when no listed app matches it.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltavo.fablauncher.AppInfo;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.MusicPlayerSelectListener;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.customviews.FrameView;
import com.teltavo.fablauncher.customviews.RoundedBackgroundView;

import java.util.ArrayList;

public class MusicPlayerLayoutFactory {

	public static RelativeLayout createMusicPlayerLayout(Context context, int width, int height, ArrayList<AppInfo> musicApps) {
		// margin is a third of the width and drives most sizes below; width 900 gives margin 300,
		// dialog padding 100 and row height 150 + 37 = 187.
		int margin = width / 3;

		// Outer RelativeLayout holds the dialog and, added after it, the header, so the header
		// draws over the dialog's top edge.
		RelativeLayout popupMainLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupMainLayout.setLayoutParams(params);
		popupMainLayout.setGravity(Gravity.CENTER);

		RelativeLayout dialogMainLayout = new FrameView(context, Launcher.themeColor, "");
		dialogMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialogMainLayout.setGravity(Gravity.CENTER);
		dialogMainLayout.setPadding(margin / 3, margin / 3, margin / 3, margin / 3);
		popupMainLayout.addView(dialogMainLayout);
		// Dark fill with a stroke in the theme color, width / 150 thick (6 for 900); themeColor is
		// taken without its '#', which is added here before parsing.
		GradientDrawable backgroundShape4 = new GradientDrawable();
		backgroundShape4.setColor(Color.parseColor("#191919"));
		backgroundShape4.setStroke(width / 150, Color.parseColor("#" + Launcher.themeColor));
		backgroundShape4.setShape(GradientDrawable.RECTANGLE);
		dialogMainLayout.setBackgroundDrawable(backgroundShape4);

		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerLayout.setGravity(Gravity.CENTER);
		// The header is shifted down by a twenty-fifth of the width, 36 for width 900.
		headerLayout.setY(width / 25);
		headerLayout.setBackgroundColor(Color.TRANSPARENT);
		popupMainLayout.addView(headerLayout);
		// Falls back to "default" when nothing is saved; no app row then matches, so the default
		// row gets the tick.
		String selectedMusicApp = Launcher.prefs.getString("MUSIC_PLAYER_SELECTED", "default");
		TextView headerTextView = new TextView(context);
		headerTextView.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerTextView.setText(context.getResources().getString(R.string.SetMusicPlayer));
		LauncherUtils.applyFont(context, width / 20, headerTextView, true);
		headerTextView.setTextColor(Color.BLACK);
		headerTextView.setMaxLines(1);
		headerTextView.setEllipsize(TextUtils.TruncateAt.END);
		headerTextView.setGravity(Gravity.CENTER);
		headerLayout.addView(headerTextView);


		ScrollView musicScrollView = new ScrollView(context);
		LinearLayout.LayoutParams musicScrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The list's top and bottom margins are fixed 10 px and do not scale with width.
		musicScrollViewParams.setMargins(0, 10, 0, 10);
		musicScrollView.setLayoutParams(musicScrollViewParams);
		dialogMainLayout.addView(musicScrollView);

		// Set when an app row matches the saved player; the default row comes last, so by then
		// this tells whether any app row was ticked.
		boolean isSelected = false;

		LinearLayout scrollChildLayout = new LinearLayout(context);
		LinearLayout.LayoutParams scrollChildLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollChildLayoutParams.setMargins(0, 10, 0, 10);
		scrollChildLayout.setLayoutParams(scrollChildLayoutParams);
		scrollChildLayout.setOrientation(LinearLayout.VERTICAL);
		musicScrollView.addView(scrollChildLayout);

		// One extra row after the apps for the default player entry
		for (int i = 0; i <= musicApps.size(); i++) {
			LinearLayout appListItem = new LinearLayout(context);
			// Row height is margin / 2 + margin / 8, about five eighths of margin.
			appListItem.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (margin / 2) + (margin / 8)));
			appListItem.setPadding(15, 10, 5, 0);
			scrollChildLayout.addView(appListItem);
			appListItem.setBackgroundColor(Color.TRANSPARENT);
			appListItem.setGravity(Gravity.CENTER_VERTICAL);
			appListItem.setOrientation(LinearLayout.HORIZONTAL);
			// Every row gets the same listener type; rows differ only by the tag set next.
			appListItem.setOnClickListener(new MusicPlayerSelectListener());

			// Indexes below size are app rows and the single index equal to size is the default
			// row, so get(i) is reached only for real entries.
			if (i < musicApps.size())
				appListItem.setTag(R.string.TAG_TEXT, musicApps.get(i).getPackageName());
			if (i == musicApps.size()) {
				appListItem.setTag(R.string.TAG_TEXT, "default");
			}

			RoundedBackgroundView iconBackgroundLayout = new RoundedBackgroundView(context);
			// The icon holder is margin / 2 - margin / 5 square, 90 for margin 300, while the icon
			// inside asks for margin / 2, 150.
			iconBackgroundLayout.setLayoutParams(new RelativeLayout.LayoutParams((margin / 2) - (margin / 5), (margin / 2) - (margin / 5)));
			appListItem.addView(iconBackgroundLayout);
			iconBackgroundLayout.setPadding((margin / 15), (margin / 15), (margin / 15), (margin / 15));
			iconBackgroundLayout.setBackgroundColor(Color.TRANSPARENT);
			iconBackgroundLayout.setGravity(Gravity.CENTER);

			ImageView appIcon = new ImageView(context);
			appIcon.setLayoutParams(new RelativeLayout.LayoutParams((margin / 2), (margin / 2)));
			iconBackgroundLayout.addView(appIcon);
			// The default row shows a bundled music drawable; app rows load their icon by package
			// name.
			if (i == musicApps.size()) {
				appIcon.setImageResource(R.drawable.music);
			} else {
				LauncherUtils.loadTileIcon(context, appIcon, musicApps.get(i).getPackageName());
			}

			TextView appTitle = new TextView(context);
			// Weight 1 lets the title take the space left between icon and tick.
			appTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (margin / 2), 1.0f));
			appTitle.setPadding(width / 40, 0, 0, 0);
			appListItem.addView(appTitle);
			appTitle.setTextColor(Color.WHITE);
			appTitle.setEllipsize(TextUtils.TruncateAt.END);
			appTitle.setGravity(Gravity.CENTER_VERTICAL);
			appTitle.setMaxLines(1);
			LauncherUtils.applyFont(context, width / 25, appTitle, true);
			if (i == musicApps.size()) {

				appTitle.setText(context.getResources().getString(R.string.DefaultScreenPlayer));
			} else {
				appTitle.setText(musicApps.get(i).getLabel());
			}

			LinearLayout tickLayout = new LinearLayout(context);
			// The tick circle is a fifteenth of the width square, 60 for width 900, holding a
			// smaller width / 20 image, 45.
			int wd = width / 15;
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(wd, wd);
			params1.setMargins(0, 0, 10, 0);
			tickLayout.setLayoutParams(params1);
			tickLayout.setGravity(Gravity.CENTER);
			appListItem.addView(tickLayout);
			// Ticks start INVISIBLE rather than GONE, so each still keeps its space and titles
			// line up across rows.
			tickLayout.setVisibility(View.INVISIBLE);

			// An app row is ticked when its package name equals the saved value; if several
			// entries share that name, each of them is ticked.
			if (i < musicApps.size() && selectedMusicApp.equals(musicApps.get(i).getPackageName())) {
				tickLayout.setVisibility(View.VISIBLE);
				isSelected = true;
			}
			// The default row is ticked only when no app row matched, which also covers a saved
			// package that is no longer in musicApps.
			if (i == musicApps.size() && !isSelected) {
				tickLayout.setVisibility(View.VISIBLE);
			}

			GradientDrawable backgroundShape5 = new GradientDrawable();
			backgroundShape5.setShape(GradientDrawable.OVAL);
			backgroundShape5.setColor(Color.WHITE);
			backgroundShape5.setStroke(1, Color.BLACK);
			tickLayout.setBackgroundDrawable(backgroundShape5);

			ImageView tickMark = new ImageView(context);
			tickMark.setLayoutParams(new RelativeLayout.LayoutParams(width / 20, width / 20));
			tickMark.setImageResource(R.drawable.right_black);
			tickLayout.addView(tickMark);
		}


		return popupMainLayout;
	}
}
