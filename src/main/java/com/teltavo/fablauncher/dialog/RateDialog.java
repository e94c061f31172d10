package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.customviews.FrameView;

public class RateDialog {
	public static RelativeLayout createRateView(Context ctx, final SharedPreferences prefs, String colorCode){
		// For a 1080 px display: dialogWidth = 1080-135 = 945, gap = 945/12 = 78, starSize =
		// (945-94)/6 = 141.
		int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		int dialogWidth = screenWidth-screenWidth/8;
		int gap = dialogWidth/12;
		// Dividing by six rather than five leaves room for each star's 10 px left margin:
		// 5×(141+10) = 755, within 945.
		int starSize = (dialogWidth-dialogWidth/10)/6;
		
		RelativeLayout rootView = new FrameView(ctx, colorCode, "");
		rootView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dialogWidth));
		rootView.setGravity(Gravity.CENTER);
		rootView.setBackgroundColor(Color.TRANSPARENT);
		
		RelativeLayout rateView = new RelativeLayout(ctx);
		rateView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dialogWidth));
		// Gravity.CENTER here centers the column of content inside the square area, both ways.
		rateView.setGravity(Gravity.CENTER);
		rateView.setBackgroundColor(Color.TRANSPARENT);
		rootView.addView(rateView);

		TextView title = new TextView(ctx);
		RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(dialogWidth/2,
				LayoutParams.WRAP_CONTENT);
		titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		title.setLayoutParams(titleParam);
		title.setBackgroundColor(Color.TRANSPARENT);
		// The title is added to rootView after rateView, so it draws on top of it, dialogWidth/25
		// (37 for 945) below the top and centered by its CENTER_HORIZONTAL rule; its font size is
		// dialogWidth/13, 72 for 945.
		title.setY(dialogWidth/25);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setText(ctx.getResources().getString(R.string.rateUs));
		title.setMaxLines(1);
		title.setEllipsize(TextUtils.TruncateAt.END);
		LauncherUtils.applyFont(ctx, dialogWidth/13, title, false);
		title.setTextColor(Color.BLACK);
		rootView.addView(title);

		LinearLayout rateLayout = new LinearLayout(ctx);
		LinearLayout.LayoutParams rateParam = new LinearLayout.LayoutParams(dialogWidth,
				LayoutParams.WRAP_CONTENT);
		rateLayout.setLayoutParams(rateParam);
		rateLayout.setOrientation(LinearLayout.VERTICAL);
		rateLayout.setGravity(Gravity.CENTER);
		rateView.addView(rateLayout);

		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		shape.setColor(Color.TRANSPARENT);
		shape.setStroke(0, Color.WHITE);
		shape.setCornerRadius(20);
		rateLayout.setBackgroundDrawable(shape);
		
		LinearLayout rateLayout2 = new LinearLayout(ctx);
		LinearLayout.LayoutParams rateParam2 = new LinearLayout.LayoutParams(dialogWidth,
				LayoutParams.WRAP_CONTENT);
		rateLayout2.setLayoutParams(rateParam2);
		rateLayout2.setPadding(0, 0, 0, 0);
		rateLayout2.setOrientation(LinearLayout.VERTICAL);
		rateLayout.addView(rateLayout2);
	
		TextView txtRateDialogTitle = new TextView(ctx);
		LinearLayout.LayoutParams txtRateDialogTitleParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		txtRateDialogTitle.setLayoutParams(txtRateDialogTitleParam);
		txtRateDialogTitle.setTextSize(20);
		txtRateDialogTitle.setTextColor(Color.WHITE);
		txtRateDialogTitle.setGravity(Gravity.LEFT);
		txtRateDialogTitle.setPadding(20, 15, 15, 15);
		rateLayout2.addView(txtRateDialogTitle);
		
		TextView txtRateDialogSubject = new TextView(ctx);
		LinearLayout.LayoutParams txtRateDialogSubjectParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		txtRateDialogSubject.setLayoutParams(txtRateDialogSubjectParam);
		txtRateDialogSubject.setText(ctx.getResources().getString(R.string.rateOurApp));
		txtRateDialogSubject.setTextSize(15);
		txtRateDialogSubject.setTextColor(Color.WHITE);
		txtRateDialogSubject.setGravity(Gravity.LEFT);
		txtRateDialogSubject.setPadding(20, 15, 15, 15);
		
		// Added straight to rateLayout after rateLayout2, so the column reads: rateLayout2 with
		// its header text, this subject line, the star row, then the buttons row.
		rateLayout.addView(txtRateDialogSubject);
		
		LinearLayout rateLayout3 = new LinearLayout(ctx);
		LinearLayout.LayoutParams rateParam3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, starSize);
		rateParam3.setMargins(0, 0, 0, 0);
		rateLayout3.setLayoutParams(rateParam3);
		rateLayout3.setOrientation(LinearLayout.HORIZONTAL);
		rateLayout3.setGravity(Gravity.CENTER);
		rateLayout.addView(rateLayout3);
		 
		// The stars are plain ImageViews that are not clickable, so taps on them reach the row's
		// listener set below.
		for (int i = 0; i < 5; i++)
		{
			ImageView imgStar = new ImageView(ctx);
			LinearLayout.LayoutParams imgStarParam = new LinearLayout.LayoutParams(
				starSize, starSize);
			imgStarParam.setMargins(10, 10, 0, 0);
			imgStar.setLayoutParams(imgStarParam);
			imgStar.setImageResource(R.drawable.star_rate);
			
			rateLayout3.addView(imgStar);
		}
		rateLayout3.setOnClickListener(new RateStarListener(ctx));
		// The stars carry no text, so this description lets accessibility services announce the
		// row as the rate-now action.
		rateLayout3.setContentDescription(ctx.getResources().getString(R.string.rateNow));
		
		LinearLayout rateLayout4 = new LinearLayout(ctx);
		LinearLayout.LayoutParams rateParam4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Space above and below the buttons is dialogWidth/14 and dialogWidth/28, 67 and 33 for
		// 945.
		rateParam4.setMargins(0, dialogWidth/14, 0, dialogWidth/28);
		rateLayout4.setLayoutParams(rateParam4);
		rateLayout4.setOrientation(LinearLayout.HORIZONTAL);
		rateLayout4.setGravity(Gravity.CENTER);
		rateLayout.addView(rateLayout4);
		
		LinearLayout btnRateNow = new LinearLayout(ctx);
		LinearLayout.LayoutParams btnRateNowParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only the rate button has a right margin, gap, which separates it from the remind-later
		// button.
		btnRateNowParam.setMargins(0, 0, gap, 0);
		btnRateNow.setLayoutParams(btnRateNowParam);
		btnRateNow.setOrientation(LinearLayout.HORIZONTAL);
		btnRateNow.setBackgroundResource(R.drawable.all_corner_white);		
		btnRateNow.setGravity(Gravity.CENTER);
		rateLayout4.addView(btnRateNow);
		
		GradientDrawable rateNowShape = new GradientDrawable();
		rateNowShape.setCornerRadius(20);
		rateNowShape.setStroke(2, Color.parseColor("#"+colorCode));
		rateNowShape.setColor(Color.parseColor("#"+colorCode));
		
		
		// Set after setBackgroundResource above, so this colorCode shape is the background shown;
		// colorCode must be hex without '#', or parseColor throws IllegalArgumentException.
		btnRateNow.setBackgroundDrawable(rateNowShape);
		
		btnRateNow.setOnClickListener(new RatePromptListener(ctx));

		TextView txtRate = new TextView(ctx);
		LinearLayout.LayoutParams txtRateParam1 = new LinearLayout.LayoutParams(
				dialogWidth/2-dialogWidth/14, LayoutParams.WRAP_CONTENT);
		txtRate.setLayoutParams(txtRateParam1);
		txtRate.setText(ctx.getResources().getString(R.string.rateNow));
		txtRate.setTextSize(16);
		txtRate.setMaxLines(1);
		txtRate.setEllipsize(TextUtils.TruncateAt.END);
		txtRate.setTextColor(Color.BLACK);
		txtRate.setGravity(Gravity.CENTER);
		txtRate.setPadding(10, 10, 10, 10);
		btnRateNow.addView(txtRate);
		
		LinearLayout btnRemindLater = new LinearLayout(ctx);
		LinearLayout.LayoutParams btnRemindLaterParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnRemindLaterParam.setMargins(0, 0, 0, 0);
		btnRemindLater.setLayoutParams(btnRemindLaterParam);
		btnRemindLater.setOrientation(LinearLayout.HORIZONTAL);
		btnRemindLater.setBackgroundResource(R.drawable.all_corner_white);

		btnRemindLater.setGravity(Gravity.CENTER);
		rateLayout4.addView(btnRemindLater);
		
		GradientDrawable remindLaterShape = new GradientDrawable();
		remindLaterShape.setCornerRadius(20);
		remindLaterShape.setStroke(2, Color.parseColor("#"+colorCode));
		remindLaterShape.setColor(Color.parseColor("#"+colorCode));
		
		
		// As with the rate button, this shape replaces the resource background set above.
		btnRemindLater.setBackgroundDrawable(remindLaterShape);

		TextView txtRemindLater = new TextView(ctx);
		LinearLayout.LayoutParams txtRemindLaterParam = new LinearLayout.LayoutParams(
				dialogWidth/2-dialogWidth/14, LayoutParams.WRAP_CONTENT);
		txtRemindLater.setLayoutParams(txtRemindLaterParam);
		txtRemindLater.setText(ctx.getResources().getString(R.string.remindLater));
		txtRemindLater.setTextSize(16);
		txtRemindLater.setTextColor(Color.BLACK);
		txtRemindLater.setGravity(Gravity.CENTER);
		txtRemindLater.setPadding(10, 10, 10, 10);
		btnRemindLater.addView(txtRemindLater);

		// Only this listener receives the prefs parameter; openMarketPage writes to Launcher.prefs
		// instead.
		btnRemindLater.setOnClickListener(new RemindLaterListener(prefs));

		return rootView;
	}

	public static void openMarketPage(Context context) {
		try
		{
			context.startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse ("market://details?id=com.teltavo.fablauncher")));
			LauncherUtils.updateRaterState(0, 3, Launcher.prefs);
		}
		catch (Exception ex) { }
	}
}
