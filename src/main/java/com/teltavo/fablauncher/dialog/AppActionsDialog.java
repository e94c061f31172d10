/*
 * Builds an app's action panel: a vertical container holding a frame with a one-line header and
 * two rounded buttons, Uninstall and App info, all sized from the device width. The
 * activity/package string is split once on "##", and the same array goes to both click listeners,
 * which read the package from index 1. openAppSettings is the helper that App info uses to open
 * the system details screen.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.customviews.FrameView;
import com.teltavo.fablauncher.customviews.RoundedBackgroundView;

public class AppActionsDialog {
    /**
     * Points an ACTION_APPLICATION_DETAILS_SETTINGS intent at a "package:" URI; for "a.b" the data
     * is "package:a.b".
     */
    static void openAppSettings(String packageName, Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }

    public static LinearLayout createAppActionsLayout(Context context, int deviceWidth, String header, String activityAndPackage){
        // The margin is a fortieth of the device width and is removed from both sides: deviceWidth
        // 1080 gives margin 27 and a panel 1026 wide.
        int margin = deviceWidth/40;

        final LinearLayout dialogActions = new LinearLayout(context);
        LinearLayout.LayoutParams dialogActionsLP = new LinearLayout.LayoutParams(deviceWidth-2* margin, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogActions.setLayoutParams(dialogActionsLP);
        dialogActions.setOrientation(LinearLayout.VERTICAL);

        int width = deviceWidth -2* margin;
        // With integer division, frame height is roughly five sixths of its width: width 1026
        // gives 513 + 342 = 855.
        int height = width/2 + width/3;

        final RelativeLayout frame = new FrameView(context, Launcher.themeColor, "");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
        frame.setLayoutParams(params);
        frame.setBackgroundColor(Color.TRANSPARENT);
        dialogActions.addView(frame);

        // package name is expected after the "##" separator
        String[] parts = activityAndPackage.split("##");

        // Buttons are five eighths of the frame width and a fifth of that tall: width 1026 gives
        // itemWidth 513 + 128 = 641 and itemHeight 128.
        int itemWidth = width/2 + width/8;
        int itemHeight = itemWidth/5;

        final TextView tv = new TextView(context);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Insets the header on both sides by itemWidth/4 + itemWidth/12, which is 160 + 53 = 213
        // for itemWidth 641.
        int paddingSide = itemWidth/4 + itemWidth/12;
        iparams.setMargins(paddingSide, 0, paddingSide,0);
        tv.setLayoutParams(iparams);
        tv.setText(header);
        tv.setY(margin);
        tv.setTextColor(Color.BLACK);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxLines(1);
        tv.setGravity(Gravity.CENTER);
        frame.addView(tv);

        // The header is passed width/15 (68 for width 1026), while both button labels are passed
        // width/20 (51).
        LauncherUtils.applyFont(context, width/15, tv, true);

        final RelativeLayout uninstall = new RoundedBackgroundView(context);
        RelativeLayout.LayoutParams uninstallLP = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
        uninstall.setLayoutParams(uninstallLP);
        uninstall.setBackgroundColor(Color.TRANSPARENT);
        frame.addView(uninstall);
        // Both buttons use this x, so they are centred in the frame: 513 - 320 = 193. Uninstall
        // starts a third of the way down, at 285 for height 855.
        int left = width/2 - itemWidth/2;
        int top = height/3;
        uninstall.setX(left);
        uninstall.setY(top);

        final TextView uninstallTv = new TextView(context);
        RelativeLayout.LayoutParams utvparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        utvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        uninstallTv.setLayoutParams(utvparams);
        uninstallTv.setText(context.getResources().getString(R.string.uninstallApp));
        uninstallTv.setTextColor(Color.BLACK);
        uninstallTv.setGravity(Gravity.CENTER);
        uninstall.addView(uninstallTv);

        LauncherUtils.applyFont(context, width/20, uninstallTv, true);

        // Splitting "X##Y" gives {"X","Y"}. A string without "##" gives a one-element array.
        uninstall.setOnClickListener(new UninstallAppListener(parts));

        final RelativeLayout appInfo = new RoundedBackgroundView(context);
        RelativeLayout.LayoutParams appInfoLP = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
        appInfo.setLayoutParams(appInfoLP);
        appInfo.setBackgroundColor(Color.TRANSPARENT);
        frame.addView(appInfo);

        // App info's top is itemHeight/3 + 4 * itemHeight, which is 42 + 512 = 554 for itemHeight
        // 128, leaving 554 - (285 + 128) = 141 pixels below Uninstall.
        top = itemHeight/3 + itemHeight + itemHeight * 3;

        appInfo.setX(left);
        appInfo.setY(top);

        final TextView appInfoTv = new TextView(context);
        // This label is a fixed width/2 wide, single-line and ellipsized, so long text is cut
        // rather than wrapped.
        RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams(width/2, ViewGroup.LayoutParams.MATCH_PARENT);
        aparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        appInfoTv.setLayoutParams(aparams);
        appInfoTv.setText(context.getResources().getString(R.string.appInfo));
        appInfoTv.setTextColor(Color.BLACK);
        appInfoTv.setMaxLines(1);
        appInfoTv.setEllipsize(TextUtils.TruncateAt.END);
        appInfoTv.setGravity(Gravity.CENTER);
        appInfo.addView(appInfoTv);

        LauncherUtils.applyFont(context, width/20, appInfoTv, true);

        appInfo.setOnClickListener(new AppDetailsListener(parts, context));

        return dialogActions;

    }
}
