/*
 * Builds the unit dialog: a FrameView body with a translucent rounded background, a title, and a
 * RadioGroup holding Celsius and Fahrenheit buttons. Each button's initial check comes from the
 * saved unit. Tapping a button runs CelsiusCheckListener and FahrenheitCheckListener, which write
 * the shared unit field and close the overlay.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.AppConstants;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.customviews.FrameView;

/**
 * Builds the temperature-unit selection dialog (Celsius / Fahrenheit toggle).
 * <p>
 * The check listeners persist the user's choice and trigger a weather refresh.
 */
class UnitPanel {

    /**
     * Current unit letter, C or F. Both check listeners write it and read it back to pick the
     * label; this class only declares it.
     */
    static String unit;

    /**
     * Constructs and wires up the unit-selection dialog.
     *
     * @param context  the Activity context
     * @param size     size in pixels that drives all proportional sizing
     * @param color    RGB hex colour string (without '#') for the frame and button tints
     * @return a fully wired RelativeLayout ready to be placed in the overlay's fragment container
     */
    @SuppressLint("RestrictedApi")
    static RelativeLayout buildUnitPanel(Context context, int size, String color) {
        // Same proportional sizing as the city dialog but with a shorter body. For size 800:
        // margin 20, width 680, height 4 * 680 / 5 = 544.
        int margin = size / 40;
        int width = size - margin * 6;
        int height = 4 * width / 5;

        RelativeLayout panelRoot = new RelativeLayout(context);
        panelRoot.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout layout = new FrameView(context, color, "");
        RelativeLayout.LayoutParams mainMargin = new RelativeLayout.LayoutParams(width, height);
        layout.setLayoutParams(mainMargin);
        panelRoot.addView(layout);

        // Grey fill with alpha. The transparent stroke of 3 * margin / 2 (30 px for margin 20)
        // draws no visible line, and the 50 px radius rounds the body's corners.
        GradientDrawable l1Gradient = new GradientDrawable();
        l1Gradient.setShape(GradientDrawable.RECTANGLE);
        l1Gradient.setColor(Color.parseColor("#59888888")); // semi-transparent #888888
        l1Gradient.setStroke(3 * margin / 2, Color.TRANSPARENT);
        l1Gradient.setCornerRadius(50f);
        layout.setBackgroundDrawable(l1Gradient);

        // Title strip spans width - width / 8 by a quarter of the body height (595 by 136 in the
        // example), centred and lifted one margin above the top.
        RelativeLayout title = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpMessage = new RelativeLayout.LayoutParams
                (width - width / 8, height / 4);
        lpMessage.addRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setLayoutParams(lpMessage);
        layout.addView(title);
        title.setGravity(Gravity.CENTER);
        title.setY(-margin);
        title.setBackgroundColor(Color.TRANSPARENT);

        // Caption fills the strip's width at width / 6 tall and is cut to one ellipsized line.
        TextView messagePanel = new TextView(context);
        RelativeLayout.LayoutParams lpMessagePanel = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, width / 6);
        messagePanel.setLayoutParams(lpMessagePanel);
        messagePanel.setText(context.getResources().getString(R.string.changeUnit));
        messagePanel.setGravity(Gravity.CENTER);
        messagePanel.setTextColor(Color.WHITE);
        messagePanel.setEllipsize(TextUtils.TruncateAt.END);
        messagePanel.setMaxLines(1);
        LauncherUtils.applyFont(context, width / 14, messagePanel, false);
        title.addView(messagePanel);

        // Group is width - 6 * margin wide at x = 9 * margin / 2 and y = height / 2 - 4 * margin,
        // which in the example is 560 wide at (90, 192).
        RadioGroup rg = new RadioGroup(context);
        RadioGroup.LayoutParams lprb = new RadioGroup.LayoutParams
                (width - margin * 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        rg.setLayoutParams(lprb);
        rg.setX(9 * margin / 2);
        rg.setY(height / 2 - 4 * margin);
        layout.addView(rg);

        AppCompatRadioButton celsius = new AppCompatRadioButton(context);
        lprb = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        celsius.setLayoutParams(lprb);
        // The framework button tint needs API 21. The support tint set at the end of this method
        // is called on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            celsius.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        }
        // equalsIgnoreCase accepts c or C. AppConstants.defaultUnit decides the state when no unit
        // is saved, and a stored value matching neither letter leaves both buttons unchecked.
        if ("C".equalsIgnoreCase(WeatherActivity.preferences.getString
                (AppConstants.unitKey, AppConstants.defaultUnit))) {
            celsius.setChecked(true);
        } else {
            celsius.setChecked(false);
        }
        celsius.setText(context.getResources().getString(R.string.celcius));
        celsius.setTextColor(Color.WHITE);
        // Both labels use size / 22 (36 px for size 800), computed from size rather than width.
        int textSize = size / 22;
        LauncherUtils.applyFont(context, textSize, celsius, false);
        rg.addView(celsius);

        AppCompatRadioButton fahrenheit = new AppCompatRadioButton(context);
        lprb = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 30 px top margin separates the Fahrenheit row from the Celsius row.
        lprb.setMargins(0, 30, 0, 0);
        fahrenheit.setLayoutParams(lprb);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fahrenheit.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        }
        if ("F".equalsIgnoreCase(WeatherActivity.preferences.getString
                (AppConstants.unitKey, AppConstants.defaultUnit))) {
            fahrenheit.setChecked(true);
        } else {
            fahrenheit.setChecked(false);
        }
        fahrenheit.setText(context.getResources().getString(R.string.far));
        fahrenheit.setTextColor(Color.WHITE);
        LauncherUtils.applyFont(context, textSize, fahrenheit, false);
        rg.addView(fahrenheit);

        // Listeners are attached after setChecked, so the initial state does not fire them.
        // Because both buttons are in one RadioGroup, a tap fires two listeners: one for the
        // button checked and one for the button the group unchecks.
        celsius.setOnCheckedChangeListener(new CelsiusCheckListener(context));

        fahrenheit.setOnCheckedChangeListener(new FahrenheitCheckListener(context));

        // Tint for the radio circles: the theme colour when a button is disabled, white when
        // enabled.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{android.R.attr.state_enabled} // enabled
                },
                new int[]{
                        Color.parseColor("#" + color),
                        Color.WHITE
                }
        );
        // setSupportButtonTintList is a restricted support-library call, covered by the
        // RestrictedApi suppression on this method.
        fahrenheit.setSupportButtonTintList(colorStateList);
        celsius.setSupportButtonTintList(colorStateList);

        return panelRoot;

    }
}
