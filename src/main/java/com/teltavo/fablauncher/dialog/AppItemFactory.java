/*
 * Builds a vertical tile for one app: a transparent FrameView holding the app name and two rounded
 * buttons stacked below it. The first button starts the bind-app screen through
 * BindAppClickListener. The second resolves the package spec once, while the tile is built, and
 * hands the result to AppInfoClickListener. Every size comes from tileMaxWidth by integer
 * division, so the caller passes only the available width.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.customviews.FrameView;
import com.teltavo.fablauncher.customviews.RoundedBackgroundView;

public class AppItemFactory {
    public static LinearLayout createAppItemLayout(Context context, int tileMaxWidth, String themeColor, String appName, String packageSpec) {
        // Padding is an eighth of the tile width and is taken off the item width; tileMaxWidth 400
        // gives padding 50 and itemWidth 350.
        int itemPadding = tileMaxWidth / 8;
        int itemWidth = tileMaxWidth - itemPadding;
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // Frame height is a third plus a half of the item width, about five sixths; 350 gives 116
        // + 175 = 291.
        int maxHeight = (itemWidth / 3) + (itemWidth / 2);
        RelativeLayout frame = new FrameView(context, themeColor, "");
        frame.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, maxHeight));
        frame.setBackgroundColor(Color.TRANSPARENT);
        itemLayout.addView(frame);
        // Buttons are five eighths of the item width wide and a fifth of that tall; 350 gives 43 +
        // 175 = 218 wide and 43 tall.
        int dialogWidth = (itemWidth / 8) + (itemWidth / 2);
        int dialogHeight = dialogWidth / 5;

        TextView label = new TextView(context);
        // Label width is five sixths of the button width (218 gives 109 + 72 = 181), centred, kept
        // to one line with an ellipsis so long names stay inside the frame.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams((dialogWidth / 2) + (dialogWidth / 3), LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        label.setLayoutParams(labelParams);
        label.setText(appName);
        label.setBackgroundColor(Color.TRANSPARENT);
        label.setY(dialogHeight / 4);
        label.setTextColor(Color.BLACK);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setMaxLines(1);
        label.setGravity(Gravity.CENTER);
        frame.addView(label);
        // Label font is itemWidth / 15, 23 for 350; the button texts below use the smaller
        // itemWidth / 20, 17.
        LauncherUtils.applyFont(context, itemWidth / 15, label, true);

        RoundedBackgroundView changeButton = new RoundedBackgroundView(context);
        changeButton.setLayoutParams(new RelativeLayout.LayoutParams(dialogWidth, dialogHeight));
        changeButton.setBackgroundColor(Color.TRANSPARENT);
        frame.addView(changeButton);
        // The buttons have no placement rules, so setX/setY alone place them; X centres the button
        // in the item, 175 - 109 = 66 for widths 350 and 218.
        changeButton.setX((itemWidth / 2) - (dialogWidth / 2));
        // The change button sits a third of the way down the frame, 291 / 3 = 97.
        changeButton.setY(maxHeight / 3);
        TextView changeText = new TextView(context);
        RelativeLayout.LayoutParams changeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        changeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        changeText.setLayoutParams(changeParams);
        changeText.setText(context.getResources().getString(R.string.changeApp));
        changeText.setTextColor(Color.BLACK);
        changeText.setGravity(Gravity.CENTER);
        changeButton.addView(changeText);
        LauncherUtils.applyFont(context, itemWidth / 20, changeText, true);
        changeButton.setOnClickListener(new BindAppClickListener());

        RoundedBackgroundView appInfoButton = new RoundedBackgroundView(context);
        appInfoButton.setLayoutParams(new RelativeLayout.LayoutParams(dialogWidth, dialogHeight));
        appInfoButton.setBackgroundColor(Color.TRANSPARENT);
        frame.addView(appInfoButton);
        appInfoButton.setX((itemWidth / 2) - (dialogWidth / 2));
        // The app-info button sits two button heights below the change button, leaving a
        // one-height gap: 97 + 86 = 183.
        appInfoButton.setY((maxHeight / 3) + (dialogHeight * 2));
        TextView appInfoText = new TextView(context);
        RelativeLayout.LayoutParams appInfoParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        appInfoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        appInfoText.setLayoutParams(appInfoParams);
        appInfoText.setMaxLines(1);
        appInfoText.setEllipsize(TextUtils.TruncateAt.END);
        appInfoText.setText(context.getResources().getString(R.string.appInfo));
        appInfoText.setTextColor(Color.BLACK);
        appInfoText.setGravity(Gravity.CENTER);
        appInfoButton.addView(appInfoText);
        LauncherUtils.applyFont(context, itemWidth / 20, appInfoText, true);
        // The package spec is resolved now, not on click, so the listener keeps whatever
        // resolveInstalledPackage returned when the tile was built.
        appInfoButton.setOnClickListener(new AppInfoClickListener(context, LauncherUtils.resolveInstalledPackage(context, packageSpec)));
        return itemLayout;
    }

}
