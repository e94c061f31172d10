/*
 * Builds the settings popup in code: a vertical container holding one FrameView panel, with a
 * title and seven tappable rows placed inside it by absolute X and Y offsets. Every size and
 * position comes from margin (popupWidth/40) and the static Launcher.screenWidth, so the layout
 * scales with the screen. Each row is a RoundedBackgroundView that holds a centred TextView, and
 * the click listener is attached to the TextView.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.graphics.Color;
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

public class SettingsDialogBuilder
{
    /**
     * colorKey is handed to the FrameView and to both ThemeSelectClickListener instances; the
     * returned container must still be added to a parent by the caller.
     */
    public static LinearLayout buildSettingsView(final Context context, int popupWidth, String colorKey)
    {
        // Integer division: a popupWidth of 1080 gives a margin of 27, and any popupWidth under 40
        // gives 0.
        int margin = popupWidth/40;

        LinearLayout popupContainer = new LinearLayout(context);
        {
            // The container is two margins narrower than popupWidth, for example 1080 - 54 = 1026.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (popupWidth-2*margin,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            popupContainer.setLayoutParams(layoutParams);
            popupContainer.setOrientation(LinearLayout.VERTICAL);
        }

        RelativeLayout rel = new FrameView(context, colorKey, "");
        {
            // Width is screenWidth minus two margins, and height is four thirds of screenWidth.
            // With screenWidth 1080 and margin 27 the panel is 1026 by 1440, and every offset
            // below falls inside that height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((Launcher.screenWidth-margin)-margin,Launcher.screenWidth+Launcher.screenWidth/3);
            rel.setLayoutParams(layoutParams);
            rel.setBackgroundColor(Color.TRANSPARENT);
            popupContainer.addView(rel);
        }

        // Each row is half of (screenWidth - margin) plus a tenth of it. With 1053 that is 526 +
        // 105 = 631, and itemheight is then 631/12 = 52.
        int itemWidth = (Launcher.screenWidth-margin)/2+(Launcher.screenWidth-margin)/10;
        int itemheight = itemWidth/12;

        TextView textViewTitle = new TextView(context);
        {
            // The title is one sixth of the panel height, 1440/6 = 240 in the example, centred
            // horizontally and shifted down by margin.
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,(Launcher.screenWidth+Launcher.screenWidth/3)/6);
            lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            textViewTitle.setLayoutParams(lParams);
            textViewTitle.setText(context.getResources().getString(R.string.setting));
            textViewTitle.setY(margin);
            textViewTitle.setTextColor(Color.BLACK);

            textViewTitle.setEllipsize(TextUtils.TruncateAt.END);
            textViewTitle.setMaxLines(1);
            rel.addView(textViewTitle);
            // Title text uses (screenWidth - margin)/15, which is 70 in the example; the row
            // labels below use /20, which is 52.
            LauncherUtils.applyFont(context,(Launcher.screenWidth-margin)/15, textViewTitle, true);
        }

        // One LayoutParams object is shared by every row layout and every label, so each row and
        // label is itemWidth by two itemheights, 631 by 104 in the example; changing this object
        // resizes all of them at once.
        RelativeLayout.LayoutParams relParam1 = new RelativeLayout.LayoutParams(itemWidth,itemheight*2);
        RelativeLayout themeLayout = new RoundedBackgroundView(context);
        {
            themeLayout.setLayoutParams(relParam1);
            themeLayout.setBackgroundColor(Color.TRANSPARENT);

            rel.addView(themeLayout);
            // Centres the row on (screenWidth - margin)/2: 526 - 315 = 211 in the example. Every
            // row below repeats this X.
            themeLayout.setX((Launcher.screenWidth-margin)/2-(itemWidth/2));

            // Top of the first row: a quarter of the panel height minus a fifteenth of it, 360 -
            // 96 = 264 in the example. Each later row recomputes the same value.
            int topY = ((Launcher.screenWidth + Launcher.screenWidth / 3)/4)-(Launcher.screenWidth+ (Launcher.screenWidth)/3)/15;
            themeLayout.setY(topY);
        }

        TextView textViewTheme = new TextView(context);
        {
            textViewTheme.setLayoutParams(relParam1);
            textViewTheme.setText(context.getResources().getString(R.string.themeColor));
            textViewTheme.setTextColor(Color.BLACK);
            textViewTheme.setGravity(Gravity.CENTER);

            themeLayout.addView(textViewTheme);
            LauncherUtils.applyFont(context,(Launcher.screenWidth-margin)/20, textViewTheme, true);
            // The tag "themeColor" is one of the two strings ColorPickerListener compares
            // ThemeColorPanel.colorKey against.
            textViewTheme.setOnClickListener(new ThemeSelectClickListener(context, colorKey, "themeColor"));
        }

        RelativeLayout backgroundLayout = new RoundedBackgroundView(context);
        {
            backgroundLayout.setLayoutParams(relParam1);
            backgroundLayout.setBackgroundColor(Color.TRANSPARENT);

            rel.addView(backgroundLayout);
            backgroundLayout.setX((Launcher.screenWidth-margin)/2-(itemWidth/2));

            int topY = ((Launcher.screenWidth + Launcher.screenWidth / 3)/4)-(Launcher.screenWidth+ (Launcher.screenWidth)/3)/15;
            // Rows step by three itemheights: two for the row itself and one as a gap. In the
            // example this row starts at 264 + 156 = 420.
            backgroundLayout.setY(topY +itemheight*3);
        }

        TextView textViewBackground = new TextView(context);
        {
            textViewBackground.setLayoutParams(relParam1);
            textViewBackground.setText(context.getResources().getString(R.string.background));
            textViewBackground.setTextColor(Color.BLACK);
            textViewBackground.setGravity(Gravity.CENTER);

            backgroundLayout.addView(textViewBackground);
            LauncherUtils.applyFont(context,(Launcher.screenWidth-margin)/20, textViewBackground, true);
            textViewBackground.setOnClickListener(new BackgroundPanelListener(context));
        }

        RelativeLayout languageLayout = new RoundedBackgroundView(context);
        {
            languageLayout.setLayoutParams(relParam1);
            languageLayout.setBackgroundColor(Color.TRANSPARENT);

            rel.addView(languageLayout);
            languageLayout.setX((Launcher.screenWidth-margin)/2-(itemWidth/2));
            int topY = ((Launcher.screenWidth + Launcher.screenWidth / 3)/4)-(Launcher.screenWidth+ (Launcher.screenWidth)/3)/15;
            // Third row, six itemheights down: 576 in the example.
            languageLayout.setY(topY +itemheight*6);
        }

        TextView textViewLanguage = new TextView(context);
        {
            textViewLanguage.setLayoutParams(relParam1);
            textViewLanguage.setText(context.getResources().getString(R.string.language));
            textViewLanguage.setTextColor(Color.BLACK);
            textViewLanguage.setGravity(Gravity.CENTER);
            languageLayout.addView(textViewLanguage);
            LauncherUtils.applyFont(context,(Launcher.screenWidth-margin)/20, textViewLanguage, true);
            textViewLanguage.setOnClickListener(new LanguageClickListener(context));
        }

        RelativeLayout moreLayout = new RoundedBackgroundView(context);
        {
            moreLayout.setLayoutParams(relParam1);
            moreLayout.setBackgroundColor(Color.TRANSPARENT);

            rel.addView(moreLayout);
            moreLayout.setX((Launcher.screenWidth-margin)/2-(itemWidth/2));
            int topY = ((Launcher.screenWidth + Launcher.screenWidth / 3)/4)-(Launcher.screenWidth+ (Launcher.screenWidth)/3)/15;
            // Fourth row, nine itemheights down: 732 in the example.
            moreLayout.setY(topY +  itemheight *9);
        }

        TextView textViewMoreApps = new TextView(context);
        {
            textViewMoreApps.setLayoutParams(relParam1);
            textViewMoreApps.setText(context.getResources().getString(R.string.moreApps));
            textViewMoreApps.setTextColor(Color.BLACK);

            textViewMoreApps.setGravity(Gravity.CENTER);
            moreLayout.addView(textViewMoreApps);
            LauncherUtils.applyFont(context,(Launcher.screenWidth-margin)/20, textViewMoreApps, true);

            textViewMoreApps.setOnClickListener(new MoreAppsListener(context));
        }

        RelativeLayout rateLayout = new RoundedBackgroundView(context);
        {
            rateLayout.setLayoutParams(relParam1);
            rateLayout.setBackgroundColor(Color.TRANSPARENT);

            rel.addView(rateLayout);
            rateLayout.setX((Launcher.screenWidth-margin)/2-(itemWidth/2));
            int topY = ((Launcher.screenWidth + Launcher.screenWidth / 3)/4)-(Launcher.screenWidth+ (Launcher.screenWidth)/3)/15;
            // Fifth row, twelve itemheights down: 888 in the example.
            rateLayout.setY(topY +  itemheight *12);
        }

        TextView textViewRate = new TextView(context);
        {
            textViewRate.setLayoutParams(relParam1);
            textViewRate.setText(context.getResources().getString(R.string.rateUs));
            textViewRate.setTextColor(Color.BLACK);
            textViewRate.setGravity(Gravity.CENTER);
            rateLayout.addView(textViewRate);

            LauncherUtils.applyFont(context,(Launcher.screenWidth-margin)/20, textViewRate, true);
            textViewRate.setOnClickListener(new RateUsListener(context));
        }

        RelativeLayout feedbackLayout = new RoundedBackgroundView(context);
        {
            feedbackLayout.setLayoutParams(relParam1);
            feedbackLayout.setBackgroundColor(Color.TRANSPARENT);

            rel.addView(feedbackLayout);
            feedbackLayout.setX((Launcher.screenWidth-margin)/2-(itemWidth/2));
            int topY = ((Launcher.screenWidth + Launcher.screenWidth / 3)/4)-(Launcher.screenWidth+ (Launcher.screenWidth)/3)/15;
            // Sixth row, fifteen itemheights down: 1044 in the example.
            feedbackLayout.setY(topY +  itemheight *15);
        }

        TextView textViewFeedback = new TextView(context);
        {
            textViewFeedback.setLayoutParams(relParam1);
            textViewFeedback.setText(context.getResources().getString(R.string.feedback));
            textViewFeedback.setTextColor(Color.BLACK);
            textViewFeedback.setGravity(Gravity.CENTER);
            feedbackLayout.addView(textViewFeedback);

            LauncherUtils.applyFont(context,(Launcher.screenWidth-margin)/20, textViewFeedback, true);
            textViewFeedback.setOnClickListener(new FeedbackListener(context));
        }

        RelativeLayout statusBarLayout = new RoundedBackgroundView(context);
        {
            statusBarLayout.setLayoutParams(relParam1);
            statusBarLayout.setBackgroundColor(Color.TRANSPARENT);

            rel.addView(statusBarLayout);
            statusBarLayout.setX((Launcher.screenWidth-margin)/2-(itemWidth/2));
            int topY = ((Launcher.screenWidth + Launcher.screenWidth / 3)/4)-(Launcher.screenWidth+ (Launcher.screenWidth)/3)/15;
            // Seventh and last row, eighteen itemheights down: 1200 in the example, so it ends at
            // 1304, inside the 1440 panel.
            statusBarLayout.setY(topY +  itemheight *18);
        }

        TextView textViewStatusBar = new TextView(context);
        {
            textViewStatusBar.setLayoutParams(relParam1);
            textViewStatusBar.setText(context.getResources().getString(R.string.statusBarColor));
            textViewStatusBar.setTextColor(Color.BLACK);
            textViewStatusBar.setGravity(Gravity.CENTER);
            statusBarLayout.addView(textViewStatusBar);

            LauncherUtils.applyFont(context,(Launcher.screenWidth-margin)/20, textViewStatusBar, true);
            // The tag "statusBarColor" is the other string ColorPickerListener checks, so the
            // choice made from this row is saved under AppConstants.statusBarColorKey.
            textViewStatusBar.setOnClickListener(new ThemeSelectClickListener(context, colorKey, "statusBarColor"));
        }
        return popupContainer;
    }
}
