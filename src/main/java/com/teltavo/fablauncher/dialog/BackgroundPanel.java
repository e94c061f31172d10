/*
 * Builds the wallpaper options panel: a rounded frame filled with Launcher.themeColor, a one-line
 * title, and three stacked buttons, all sized and placed from screenWidth. Each button is a
 * RoundedBackgroundView with a centered label and its own click handler. The solid-color button
 * opens a color picker through ColorPickerOpener, the default button stores the default wallpaper
 * key through DefaultWallpaperListener, and the gallery button starts image picking through
 * GalleryListener. Only the outer LinearLayout is returned, for the caller to attach.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.customviews.FrameView;
import com.teltavo.fablauncher.customviews.RoundedBackgroundView;

public class BackgroundPanel {
	 public static LinearLayout createBackgroundPanel(Context context, int screenWidth, String curThemeColor) {
		// For a 1080 px screen, screenMargin is 27, panelWidth is 1080-54 = 1026 and panelHeight
		// is 513+342 = 855, five sixths of the width.
		final int screenMargin = screenWidth/40;
		int panelWidth = screenWidth-(screenMargin*2);
		int panelHeight = panelWidth/2+panelWidth/3;

	    	// Main dialog panel
	    	LinearLayout backgroundOptions = new LinearLayout(context);
		// The height wraps its content, so the panel ends up as tall as the frame below,
		// panelHeight.
		LinearLayout.LayoutParams backgroundOptionsParam = new LinearLayout.LayoutParams(
				panelWidth, LayoutParams.WRAP_CONTENT);
		backgroundOptions.setLayoutParams(backgroundOptionsParam);
		backgroundOptions.setOrientation(LinearLayout.VERTICAL);
		backgroundOptions.setGravity(Gravity.CENTER);
		
		RelativeLayout themeLayout = new FrameView(context, Launcher.themeColor, "");
		themeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				panelWidth, panelHeight));
		themeLayout.setBackgroundColor(Color.TRANSPARENT);
		backgroundOptions.addView(themeLayout);

		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		// Launcher.themeColor is held without a leading '#', so one is prepended; a value that is
		// not valid hex makes Color.parseColor throw IllegalArgumentException.
		shape.setColor(Color.parseColor("#"+Launcher.themeColor));
		shape.setStroke(0, Color.parseColor("#"+Launcher.themeColor));
		shape.setCornerRadius(20);
		// Set after the transparent background color, so this rounded shape is what the frame
		// shows.
		themeLayout.setBackgroundDrawable(shape);
		
		// Buttons are five eighths of panelWidth wide and a fifth of that tall: for 1026 that is
		// 128+513 = 641 by 128.
		int smallButtonWidth = panelWidth/8+panelWidth/2;
		int smallButtonHeight = smallButtonWidth/5;
		
		TextView background = new TextView(context);
		RelativeLayout.LayoutParams backgroundParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Side margins of 641/4+641/12 = 160+53 = 213 narrow the title, and with one line and END
		// ellipsizing, longer text is cut inside them.
		backgroundParam.setMargins(smallButtonWidth/4+smallButtonWidth/12, 0,
				smallButtonWidth/4+smallButtonWidth/12, 0);
		background.setLayoutParams(backgroundParam);
		background.setText(context.getResources().getString(R.string.background));
		// The RelativeLayout gives the title no vertical rule, so setY alone moves it screenMargin
		// pixels below the frame's top.
		background.setY(screenMargin);
		background.setTextColor(Color.BLACK);
		background.setEllipsize(TextUtils.TruncateAt.END);
		background.setMaxLines(1);
		background.setGravity(Gravity.CENTER);
		themeLayout.addView(background);
		
		LauncherUtils.applyFont(context, panelWidth/15, background, true);

		RelativeLayout solidColorLayout = new RoundedBackgroundView(context);
		RelativeLayout.LayoutParams solidColorLayoutParam = new RelativeLayout.LayoutParams(
				smallButtonWidth,
				smallButtonHeight);
		solidColorLayout.setLayoutParams(solidColorLayoutParam);
		solidColorLayout.setBackgroundColor(Color.TRANSPARENT);
		themeLayout.addView(solidColorLayout);
		
		// All three buttons use this X: 513-320 = 193 for a 1026 px panel, which centers them.
		solidColorLayout.setX(panelWidth/2-smallButtonWidth/2);
		// The buttons sit 1.5 button heights apart around the middle: with panelHeight 855 and
		// height 128, this one is at 427-192 = 235, the default button at 427 and the gallery
		// button at 619, leaving half a button height between each.
		solidColorLayout.setY(panelHeight/2 - (smallButtonHeight*3)/2);
		
		TextView txtSolid = new TextView(context);
		RelativeLayout.LayoutParams txtSolidParam1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		txtSolidParam1.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtSolid.setLayoutParams(txtSolidParam1);
		txtSolid.setText(context.getResources().getString(R.string.solidColor));
		txtSolid.setTextColor(Color.BLACK);
		txtSolid.setGravity(Gravity.CENTER);
		solidColorLayout.addView(txtSolid);

		// Labels use panelWidth/20 (51 for 1026) against the title's panelWidth/15 (68).
		LauncherUtils.applyFont(context, panelWidth/20, txtSolid, true);
		
		solidColorLayout.setOnClickListener(new ColorPickerOpener(context));

		RelativeLayout defaultLayout = new RoundedBackgroundView(context);
		RelativeLayout.LayoutParams defaultLayoutParam = new RelativeLayout.LayoutParams(
				smallButtonWidth,
				smallButtonHeight);
		defaultLayout.setLayoutParams(defaultLayoutParam);
		defaultLayout.setBackgroundColor(Color.TRANSPARENT);
		themeLayout.addView(defaultLayout);

		defaultLayout.setX(panelWidth/2-smallButtonWidth/2);
		defaultLayout.setY(panelHeight/2);

		TextView txtDefault = new TextView(context);
		RelativeLayout.LayoutParams txtDefaultParam1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		txtDefaultParam1.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtDefault.setLayoutParams(txtDefaultParam1);
		txtDefault.setText(context.getResources().getString(R.string.defaultWallpaper));
		txtDefault.setTextColor(Color.BLACK);
		txtDefault.setGravity(Gravity.CENTER);
		defaultLayout.addView(txtDefault);

		LauncherUtils.applyFont(context, panelWidth/20, txtDefault, true);

		defaultLayout.setOnClickListener(new DefaultWallpaperListener());

		RelativeLayout galleryLayout = new RoundedBackgroundView(context);
		RelativeLayout.LayoutParams galleryLayoutParam = new RelativeLayout.LayoutParams(
				smallButtonWidth,
				smallButtonHeight);
		galleryLayout.setLayoutParams(galleryLayoutParam);
		galleryLayout.setBackgroundColor(Color.TRANSPARENT);
		themeLayout.addView(galleryLayout);
		
		galleryLayout.setX(panelWidth/2-smallButtonWidth/2);
		galleryLayout.setY(panelHeight/2 + smallButtonHeight*3/2);
		
		TextView txtGallery = new TextView(context);
		RelativeLayout.LayoutParams txtGalleryParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		txtGalleryParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtGallery.setLayoutParams(txtGalleryParam);
		txtGallery.setText(context.getResources().getString(R.string.gallery));
		txtGallery.setTextColor(Color.BLACK);
		txtGallery.setGravity(Gravity.CENTER);
		galleryLayout.addView(txtGallery);
		
		LauncherUtils.applyFont(context, panelWidth/20, txtGallery, true);

		galleryLayout.setOnClickListener(new GalleryListener(context));

		return backgroundOptions;
	}
}
