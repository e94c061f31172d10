/*
 * Builds a full-size overlay holding a small white rounded card with two rows, grid view and list
 * view, each with a label and a tick circle. Tapping a label saves that type and reloads the
 * drawer through its click listener, while a tap that reaches the overlay hides it through
 * HideDialogClickListener. Which tick shows comes from LIST_SELECTED_TYPE, read once while
 * building, so the card must be rebuilt to show a new choice.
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
import android.widget.TextView;

import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;

public class ViewTypeLayoutFactory {
	public static RelativeLayout createViewTypeLayout(Context context, int width, int height, String themeColor) {
		// margin, a fortieth of the width, serves only as the right margin of the tick circles;
		// 1080 gives 27.
		int margin = width / 40;
		RelativeLayout popupMainLayout = new RelativeLayout(context);
		// The overlay fills the given width and height, so taps outside the card land on it.
		popupMainLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		popupMainLayout.setOnClickListener(new HideDialogClickListener());

		LinearLayout dialogLayout = new LinearLayout(context);
		// The card is half the width and shifted right by that same half, so it covers the right
		// half; 1080 gives a 540-wide card at x 540.
		int dialogWidth = width / 2;
		dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setBackgroundColor(Color.WHITE);
		dialogLayout.setX(dialogWidth);
		dialogLayout.setY(height / 10);
		popupMainLayout.addView(dialogLayout);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(Color.WHITE);
		gradientDrawable.setStroke(0, Color.WHITE);
		// A fixed 20 px corner radius, not scaled with the screen.
		gradientDrawable.setCornerRadius(20);
		dialogLayout.setBackgroundDrawable(gradientDrawable);


		LinearLayout gridTypeLayout = new LinearLayout(context);
		// Row heights and fonts come from Launcher.screenHeight and screenWidth, not from the
		// width and height parameters; a 1920 screen height gives 160 px rows.
		gridTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenHeight / 12));
		dialogLayout.addView(gridTypeLayout);
		gridTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		gridTypeLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView gridText = new TextView(context);
		gridText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Launcher.screenHeight / 12, 1.0f));
		gridText.setText(context.getResources().getString(R.string.gridView));
		gridText.setTextColor(Color.DKGRAY);
		gridText.setEllipsize(TextUtils.TruncateAt.END);
		gridText.setMaxLines(1);
		gridText.setGravity(Gravity.CENTER);
		LauncherUtils.applyFont(context, Launcher.screenWidth / 22, gridText, true);
		gridTypeLayout.addView(gridText);
		// Only the label has a listener, so other taps in the row are left to the overlay's hide
		// listener.
		gridText.setOnClickListener(new GridTypeClickListener());

		RelativeLayout gridTickLayout = new RelativeLayout(context);
		// The tick circle is width / 15 square, 72 for 1080, holding a width / 20 image, 54.
		int wd = width / 15;
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(wd, wd);
		params1.setMargins(0, 10, margin, 0);
		gridTickLayout.setLayoutParams(params1);
		gridTickLayout.setGravity(Gravity.CENTER);
		gridTypeLayout.addView(gridTickLayout);
		GradientDrawable backgroundShape5 = new GradientDrawable();
		backgroundShape5.setShape(GradientDrawable.OVAL);
		backgroundShape5.setColor(Color.WHITE);
		backgroundShape5.setStroke(1, Color.BLACK);
		gridTickLayout.setBackgroundDrawable(backgroundShape5);
		ImageView tickMark5 = new ImageView(context);
		tickMark5.setLayoutParams(new RelativeLayout.LayoutParams(width / 20, width / 20));
		tickMark5.setImageResource(R.drawable.right_black);
		gridTickLayout.addView(tickMark5);

		LinearLayout listTypeLayout = new LinearLayout(context);
		listTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenHeight / 12));
		dialogLayout.addView(listTypeLayout);
		listTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		listTypeLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView listText = new TextView(context);
		// Unlike the grid label's WRAP_CONTENT, this one uses MATCH_PARENT with weight 1; both
		// take what the row leaves beside the tick.
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Launcher.screenHeight / 12, 1.0f);
		listText.setLayoutParams(listParams);
		// Margins set after the params were assigned still apply, because the view keeps this same
		// params object and is measured later.
		listParams.setMargins(5, 5, 5, 5);
		listText.setText(context.getResources().getString(R.string.listView));
		listText.setTextColor(Color.DKGRAY);
		listText.setGravity(Gravity.CENTER);
		listText.setPadding(0, 20, 10, 10);
		LauncherUtils.applyFont(context, Launcher.screenWidth / 22, listText, true);
		listTypeLayout.addView(listText);
		listText.setOnClickListener(new ListTypeClickListener());

		RelativeLayout listTickLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(wd, wd);
		params2.setMargins(0, 0, margin, 0);
		listTickLayout.setLayoutParams(params2);
		listTickLayout.setGravity(Gravity.CENTER);
		listTypeLayout.addView(listTickLayout);

		// Show the tick next to the currently selected view type
		if (Launcher.prefs.getString("LIST_SELECTED_TYPE", "LIST_TYPE").equals("LIST_TYPE")) {
			// With nothing stored the list tick shows; any stored value other than LIST_TYPE,
			// including GRID_TYPE, shows the grid tick instead.
			listTickLayout.setVisibility(View.VISIBLE);
			gridTickLayout.setVisibility(View.INVISIBLE);
		} else {
			gridTickLayout.setVisibility(View.VISIBLE);
			listTickLayout.setVisibility(View.INVISIBLE);
		}
		GradientDrawable backgroundShape6 = new GradientDrawable();
		backgroundShape6.setShape(GradientDrawable.OVAL);
		backgroundShape6.setColor(Color.WHITE);
		backgroundShape6.setStroke(1, Color.BLACK);
		listTickLayout.setBackgroundDrawable(backgroundShape6);
		ImageView tickMark6 = new ImageView(context);
		tickMark6.setLayoutParams(new RelativeLayout.LayoutParams(width / 20, width / 20));
		tickMark6.setImageResource(R.drawable.right_black);
		listTickLayout.addView(tickMark6);


		return popupMainLayout;
	}
}
