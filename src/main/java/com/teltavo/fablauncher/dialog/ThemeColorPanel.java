/*
 * Builds a color-choice panel: a FrameView filled with Launcher.themeColor holds a title, three
 * rows of four round swatches and a "more colors" button. colorType decides what a swatch click
 * does: "themeColor" binds the theme listeners, "statusBarColor" binds the status bar listeners,
 * and any other value leaves the swatches without click handlers. The "more colors" button gets
 * ShowColorPickerListener whatever colorType is. colorType is also copied into the static
 * colorKey. Most sizes come from Launcher.screenWidth, while the outer width and margin come from
 * themeWidth.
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

public class ThemeColorPanel {
	/**
	 * Static, so it holds the colorType of the most recent createThemePanel call for every panel;
	 * each call overwrites it before any listener is bound.
	 */
	public static String colorKey;
	public static LinearLayout createThemePanel(final Context context, int themeWidth, String themeColorCode, String colorType) {
    	// With themeWidth 1080 the margin is 27 and the panel is 1026 wide.
    	int themeMargin = themeWidth/40;
		colorKey = colorType;

    	// Main dialog panel
    	LinearLayout themePanel = new LinearLayout(context);
		themePanel.setLayoutParams(new LinearLayout.LayoutParams(
			themeWidth-(themeMargin*2), LayoutParams.WRAP_CONTENT));
		themePanel.setOrientation(LinearLayout.VERTICAL);
		themePanel.setGravity(Gravity.CENTER);
		
		RelativeLayout themeLayout = new FrameView(context, Launcher.themeColor, "");
		themeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Launcher.screenWidth+Launcher.screenWidth/8));
		themeLayout.setBackgroundColor(Color.TRANSPARENT);
		themePanel.addView(themeLayout);

		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		// Launcher.themeColor must be hex digits without '#'; otherwise Color.parseColor throws
		// IllegalArgumentException.
		shape.setColor(Color.parseColor("#"+Launcher.themeColor));
		shape.setStroke(0, Color.WHITE);
		shape.setCornerRadius(10);
		themeLayout.setBackgroundDrawable(shape);
		
		// Height of the "more colors" button: (108+540)/7 = 92 for a 1080 px screen.
		int themeSmallWidth = (Launcher.screenWidth/10+Launcher.screenWidth/2)/7;
		LinearLayout colorLayout = new LinearLayout(context);
		colorLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				Launcher.screenWidth, Launcher.screenWidth+Launcher.screenWidth/8));
		colorLayout.setBackgroundColor(Color.TRANSPARENT);
		colorLayout.setOrientation(LinearLayout.VERTICAL);
		themeLayout.addView(colorLayout);

		colorLayout.setX(0);
		// The swatch column starts a fifth of the frame height down, 1215/5 = 243, below the
		// title, whose height is an eighth of the frame, 151.
		colorLayout.setY((Launcher.screenWidth+Launcher.screenWidth/8)/5);
		
		TextView txtThemesTitle = new TextView(context);
		txtThemesTitle.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (Launcher.screenWidth+Launcher.screenWidth/8)/8));
		txtThemesTitle.setText(context.getResources().getString(R.string.themes));
		txtThemesTitle.setTextColor(Color.BLACK);
    	txtThemesTitle.setEllipsize(TextUtils.TruncateAt.END);
		txtThemesTitle.setMaxLines(1);
		txtThemesTitle.setGravity(Gravity.CENTER);
		// The title has no position rule or offset, so it sits at the frame's top, across its full
		// width.
		themeLayout.addView(txtThemesTitle);
		
		LauncherUtils.applyFont(context, Launcher.screenWidth/12, txtThemesTitle, true);

		// Four margins come off before dividing by five: (1080-108)/5 = 194 px per swatch, with
		// 194/8 = 24 px of margin on each side, so a row of four takes 4×(194+48) = 968 px.
		int themeSquareWidth = (Launcher.screenWidth-themeMargin*4)/5;
		LinearLayout colorLayout1 = new LinearLayout(context);
		colorLayout1.setOrientation(LinearLayout.HORIZONTAL);
		colorLayout1.setBackgroundColor(Color.TRANSPARENT);
		// Rows go into the vertical colorLayout in order, so they stack row 1, row 2, row 3, then
		// the "more colors" panel.
		colorLayout.addView(colorLayout1);
		colorLayout1.setGravity(Gravity.CENTER);
		
		TextView txtColor1 = new TextView(context);
		LinearLayout.LayoutParams txtColor1Param = new LinearLayout.LayoutParams(
				themeSquareWidth, themeSquareWidth);
		// This one LayoutParams object is passed to all twelve swatches, so changing it later
		// resizes or re-spaces every one of them.
		txtColor1Param.setMargins(themeSquareWidth/8, themeSquareWidth/8, themeSquareWidth/8, themeSquareWidth/8);
		txtColor1.setLayoutParams(txtColor1Param);
		GradientDrawable shape0 = new GradientDrawable();
		// Each swatch is a TextView showing no text, with an oval fill of a fixed color and a 1 px
		// white stroke, so only the circle is seen.
		shape0.setShape(GradientDrawable.OVAL);
		shape0.setColor(Color.parseColor("#FF5E3A"));
		shape0.setStroke(1, Color.WHITE);
		txtColor1.setBackgroundDrawable(shape0);
		colorLayout1.addView(txtColor1);

		TextView txtColor2 = new TextView(context);
		txtColor2.setLayoutParams(txtColor1Param);
		txtColor2.setTextColor(Color.WHITE);
		GradientDrawable shape1 = new GradientDrawable();
		shape1.setShape(GradientDrawable.OVAL);
		shape1.setColor(Color.parseColor("#FFCD02"));
		shape1.setStroke(1, Color.WHITE);
		txtColor2.setBackgroundDrawable(shape1);
		colorLayout1.addView(txtColor2);
		
		TextView txtColor3 = new TextView(context);
		txtColor3.setLayoutParams(txtColor1Param);
		txtColor3.setTextColor(Color.WHITE);
		GradientDrawable shape2 = new GradientDrawable();
		shape2.setShape(GradientDrawable.OVAL);
		shape2.setColor(Color.parseColor("#0BD318"));
		shape2.setStroke(1, Color.WHITE);
		txtColor3.setBackgroundDrawable(shape2);
		colorLayout1.addView(txtColor3);
		
		TextView txtColor4 = new TextView(context);
		txtColor4.setLayoutParams(txtColor1Param);
		txtColor4.setTextColor(Color.WHITE);
		GradientDrawable shape3 = new GradientDrawable();
		shape3.setShape(GradientDrawable.OVAL);
		shape3.setColor(Color.parseColor("#87cefa"));
		shape3.setStroke(1, Color.WHITE);
		txtColor4.setBackgroundDrawable(shape3);
		colorLayout1.addView(txtColor4);
		
		LinearLayout colorLayout2 = new LinearLayout(context);
		colorLayout2.setOrientation(LinearLayout.HORIZONTAL);
		colorLayout.addView(colorLayout2);
		colorLayout2.setGravity(Gravity.CENTER);
		
		TextView txtColor5 = new TextView(context);
		txtColor5.setLayoutParams(txtColor1Param);
		GradientDrawable shape4 = new GradientDrawable();
		shape4.setShape(GradientDrawable.OVAL);
		shape4.setColor(Color.parseColor("#5856D6"));
		shape4.setStroke(1, Color.WHITE);
		txtColor5.setBackgroundDrawable(shape4);
		colorLayout2.addView(txtColor5);
		
		TextView txtColor6 = new TextView(context);
		txtColor6.setLayoutParams(txtColor1Param);
		GradientDrawable shape6 = new GradientDrawable();
		shape6.setShape(GradientDrawable.OVAL);
		shape6.setColor(Color.parseColor("#FF2D55"));
		shape6.setStroke(1, Color.WHITE);
		txtColor6.setBackgroundDrawable(shape6);
		colorLayout2.addView(txtColor6);
		
		TextView txtColor7 = new TextView(context);
		txtColor7.setLayoutParams(txtColor1Param);
		GradientDrawable shape7 = new GradientDrawable();
		shape7.setShape(GradientDrawable.OVAL);
		shape7.setColor(Color.parseColor("#C86EDF"));
		shape7.setStroke(1, Color.WHITE);
		txtColor7.setBackgroundDrawable(shape7);
		colorLayout2.addView(txtColor7);
		
		TextView txtColor8 = new TextView(context);
		txtColor8.setLayoutParams(txtColor1Param);
		GradientDrawable shape8 = new GradientDrawable();
		shape8.setShape(GradientDrawable.OVAL);
		shape8.setColor(Color.parseColor("#FF3B30"));
		shape8.setStroke(1, Color.WHITE);
		txtColor8.setBackgroundDrawable(shape8);
		colorLayout2.addView(txtColor8);
		
		LinearLayout colorLayout3 = new LinearLayout(context);
		colorLayout3.setOrientation(LinearLayout.HORIZONTAL);
		colorLayout.addView(colorLayout3);
		colorLayout3.setGravity(Gravity.CENTER);
		
		TextView txtColor9 = new TextView(context);
		txtColor9.setLayoutParams(txtColor1Param);
		GradientDrawable shape9 = new GradientDrawable();
		shape9.setShape(GradientDrawable.OVAL);
		shape9.setColor(Color.parseColor("#A4E786"));
		shape9.setStroke(1, Color.WHITE);
		txtColor9.setBackgroundDrawable(shape9);
		colorLayout3.addView(txtColor9);
		
		TextView txtColor10 = new TextView(context);
		txtColor10.setLayoutParams(txtColor1Param);
		GradientDrawable shape10 = new GradientDrawable();
		shape10.setShape(GradientDrawable.OVAL);
		shape10.setColor(Color.parseColor("#D1EEFC"));
		shape10.setStroke(1, Color.WHITE);
		txtColor10.setBackgroundDrawable(shape10);
		colorLayout3.addView(txtColor10);
		
		TextView txtColor11 = new TextView(context);
		txtColor11.setLayoutParams(txtColor1Param);
		GradientDrawable shape11 = new GradientDrawable();
		shape11.setShape(GradientDrawable.OVAL);
		shape11.setColor(Color.parseColor("#E4DDCA"));
		shape11.setStroke(1, Color.WHITE);
		txtColor11.setBackgroundDrawable(shape11);
		colorLayout3.addView(txtColor11);
		
		TextView txtColor12 = new TextView(context);
		txtColor12.setLayoutParams(txtColor1Param);
		GradientDrawable shape12 = new GradientDrawable();
		shape12.setShape(GradientDrawable.OVAL);
		shape12.setColor(Color.parseColor("#EF4DB6"));
		shape12.setStroke(1, Color.WHITE);
		txtColor12.setBackgroundDrawable(shape12);
		colorLayout3.addView(txtColor12);
		
		LinearLayout moreColorPanel = new LinearLayout(context);
		LinearLayout.LayoutParams moreColorPanelParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Space above and below the button is themeWidth/25, 43 for 1080.
		moreColorPanelParam.setMargins(0, themeWidth/25, 0, themeWidth/25);
		moreColorPanel.setLayoutParams(moreColorPanelParam);
		moreColorPanel.setBackgroundColor(Color.TRANSPARENT);
		// This gravity centers the 720 px button within the row.
		moreColorPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		colorLayout.addView(moreColorPanel);
		
		RelativeLayout moreColorLayout = new RoundedBackgroundView(context);
		RelativeLayout.LayoutParams moreColorLayoutParam = new RelativeLayout.LayoutParams(
				Launcher.screenWidth-Launcher.screenWidth/3,
				themeSmallWidth);
		moreColorLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		moreColorLayout.setLayoutParams(moreColorLayoutParam);
		moreColorLayout.setBackgroundColor(Color.TRANSPARENT);
		moreColorPanel.addView(moreColorLayout);
		
		// Bound before the colorType checks, so it applies for every colorType.
		moreColorLayout.setOnClickListener(new ShowColorPickerListener());
		
		TextView txtColorview = new TextView(context);
		txtColorview.setLayoutParams(new LinearLayout.LayoutParams(
				Launcher.screenWidth-Launcher.screenWidth/3, themeSmallWidth));
		txtColorview.setText(context.getResources().getString(R.string.moreColors));
		txtColorview.setPadding(0, 0, 0, 0);
		txtColorview.setTextColor(Color.BLACK);
		txtColorview.setGravity(Gravity.CENTER);
		moreColorLayout.addView(txtColorview);
		
		// Label size is screenWidth/18, 60 for 1080, against the title's screenWidth/12 of 90.
		LauncherUtils.applyFont(context, Launcher.screenWidth/18, txtColorview, true);

		// Tests the static colorKey, just assigned from colorType, so this check and the one below
		// see the same value; a null colorType throws NullPointerException here.
		if(colorKey.equals("themeColor")){
			// Each swatch gets its own listener instance, in the same order the swatches were
			// built.
			txtColor1.setOnClickListener(new SetRunningThemeFF5E3AListener());

			txtColor2.setOnClickListener(new SetRunningThemeFFCD02Listener());
			
			txtColor3.setOnClickListener(new SetRunningTheme0BD318Listener());
			
			txtColor4.setOnClickListener(new SetRunningTheme87cefaListener());
			
			txtColor5.setOnClickListener(new SetRunningTheme5856D6Listener());
			
			txtColor6.setOnClickListener(new SetRunningThemeFF2D55Listener());
			
			txtColor7.setOnClickListener(new SetRunningThemeC86EDFListener());
			
			txtColor8.setOnClickListener(new RedThemeListener());

			txtColor9.setOnClickListener(new LightGreenThemeListener());

			txtColor10.setOnClickListener(new LightBlueThemeListener());

			txtColor11.setOnClickListener(new BeigeThemeListener());

			txtColor12.setOnClickListener(new PinkThemeListener());
		}

		// A separate if, but the two strings differ, so at most one branch binds; swatches keep
		// the same order, each bound to a status bar listener instead.
		if(colorType.equals("statusBarColor")){
			txtColor1.setOnClickListener(new OrangeStatusBarListener());

			txtColor2.setOnClickListener(new YellowStatusBarListener());

			txtColor3.setOnClickListener(new GreenStatusBarListener());

			txtColor4.setOnClickListener(new SkyStatusBarListener());

			txtColor5.setOnClickListener(new PurpleStatusBarListener());

			txtColor6.setOnClickListener(new SetStatusBarColorFF2D55Listener());

			txtColor7.setOnClickListener(new SetStatusBarColorC86EDFListener());

			txtColor8.setOnClickListener(new SetStatusBarColorFF3B30Listener());

			txtColor9.setOnClickListener(new SetStatusBarColorA4E786Listener());

			txtColor10.setOnClickListener(new SetStatusBarColorD1EEFCListener());

			txtColor11.setOnClickListener(new SetStatusBarColorE4DDCAListener());

			txtColor12.setOnClickListener(new SetStatusBarColorEF4DB6Listener());
		}

		// Only themePanel is returned; the caller must attach it.
		return themePanel;
    }
}
