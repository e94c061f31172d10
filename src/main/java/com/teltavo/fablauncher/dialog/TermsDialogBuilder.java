/*
 * Builds the terms-acceptance screen in code: a black full-height overlay holding a dark vertical
 * panel with a heading, an agreement sentence, a row with terms and privacy links, a notice, an
 * agreement checkbox and a Continue button. Sizes come from popupWidth, with margin at
 * popupWidth/40 and text sizes at fixed fractions of popupWidth. The checkbox drives the Continue
 * button in two ways: CheckedStyleListener restyles the button on each change, and
 * ContinueClickListener acts only while the box is checked, writing to the given preferences.
 */
package com.teltavo.fablauncher.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;

public class TermsDialogBuilder {
    /**
     * NewApi is suppressed because the only API 21 call, setButtonTintList, is guarded by an SDK
     * version check below.
     */
    @SuppressLint("NewApi")
    public static RelativeLayout buildTermsDialog(final Context context, final SharedPreferences preferences, int popupWidth) {
        // With a popupWidth of 1000, margin is 25, the heading text is 62 (1000/16), and the body
        // and link text is 40 (1000/25).
        int margin = popupWidth / 40;

        RelativeLayout overlayLayout = new RelativeLayout(context);
        {
            // The overlay matches the parent's height and centres its single child, so the panel
            // sits vertically centred on black.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(popupWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            overlayLayout.setLayoutParams(layoutParams);
            overlayLayout.setGravity(Gravity.CENTER);
            overlayLayout.setBackgroundColor(Color.BLACK);
        }

        LinearLayout popupContainer = new LinearLayout(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupContainer.setLayoutParams(layoutParams);
            popupContainer.setOrientation(LinearLayout.VERTICAL);
            popupContainer.setGravity(Gravity.CENTER_VERTICAL);
            popupContainer.setBackgroundColor(Color.parseColor("#333333"));
            overlayLayout.addView(popupContainer);
        }

        // textSize starts at popupWidth/16 for the heading and is reassigned to popupWidth/25
        // before the links and the Continue button read it.
        int textSize = popupWidth/16;

        TextView textView0 = new TextView(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView0.setLayoutParams(layoutParams);
            // Setting margins after setLayoutParams still takes effect, because the view keeps
            // this same params object and layout has not run yet.
            layoutParams.setMargins(0, 3 * margin, 0, 2 * margin);
            textView0.setText(context.getResources().getString(R.string.launcher_App_Studio));
            LauncherUtils.applyFont(context, textSize, textView0, false);
            textView0.setPadding(2 * margin, 0, 2 * margin, 0);
            textView0.setTextColor(Color.WHITE);
            popupContainer.addView(textView0);
        }

        TextView textView1 = new TextView(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView1.setLayoutParams(layoutParams);
            layoutParams.setMargins(0, margin, 0, 0);
            textView1.setPadding(2 * margin, 0, 2 * margin, 0);
            textSize = popupWidth / 25;
            LauncherUtils.applyFont(context, textSize, textView1, false);
            textView1.setText(context.getResources().getString(R.string.by_continuing_you_agree));
            textView1.setTextColor(Color.WHITE);
            popupContainer.addView(textView1);
        }
        // Horizontal row holding the terms link, the word " and " and the privacy link, in that
        // order.
        LinearLayout layout_privacy_policy = new LinearLayout(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout_privacy_policy.setLayoutParams(layoutParams);
            layout_privacy_policy.setOrientation(LinearLayout.HORIZONTAL);
            popupContainer.addView(layout_privacy_policy);
        }
        TextView text_terms_conditions = new TextView(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text_terms_conditions.setLayoutParams(layoutParams);
            text_terms_conditions.setText(context.getResources().getString(R.string.terms_and_conditions));
            LauncherUtils.applyFont(context, textSize, text_terms_conditions, false);
            // Padding is applied only to the outer sides of the two links, 2 * margin each, so the
            // three pieces of text sit flush against each other.
            text_terms_conditions.setPadding(2 * margin, 0, 0, 0);
            // Both links use the same teal as the checkbox tint and the checked Continue button.
            text_terms_conditions.setTextColor(Color.parseColor("#08AF92"));
            layout_privacy_policy.addView(text_terms_conditions);
            text_terms_conditions.setOnClickListener(new TermsLinkListener(context));
        }
        TextView textView_and = new TextView(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView_and.setLayoutParams(layoutParams);
            textView_and.setText(" "+context.getResources().getString(R.string.and)+" ");
            LauncherUtils.applyFont(context, textSize, textView_and, false);
            textView_and.setTextColor(Color.WHITE);
            layout_privacy_policy.addView(textView_and);
        }
        TextView text_privacy_policy = new TextView(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text_privacy_policy.setLayoutParams(layoutParams);
            text_privacy_policy.setText(context.getResources().getString(R.string.privacy_policy));
            LauncherUtils.applyFont(context, textSize, text_privacy_policy, false);
            text_privacy_policy.setPadding(0, 0, 2 * margin, 0);
            text_privacy_policy.setTextColor(Color.parseColor("#08AF92"));
            layout_privacy_policy.addView(text_privacy_policy);
            text_privacy_policy.setOnClickListener(new PrivacyLinkListener(context));
        }
        TextView textView2 = new TextView(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView2.setLayoutParams(layoutParams);
            layoutParams.setMargins(0, 2 * margin, 0, 0);
            textView2.setText(context.getResources().getString(R.string.do_not_fetch_any_contacts));
            // Adds 10 dp of extra line spacing and scales line height by 0.8. The notice text and
            // the checkbox label use popupWidth/28, which is 35 for a width of 1000.
            textView2.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0.8f);
            LauncherUtils.applyFont(context, popupWidth / 28, textView2, false);
            textView2.setPadding(2 * margin, 0, 2 * margin, 0);
            textView2.setTextColor(Color.WHITE);
            popupContainer.addView(textView2);
        }
        LinearLayout checkBoxContainer = new LinearLayout(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkBoxContainer.setLayoutParams(layoutParams);
            layoutParams.setMargins(0, 2 * margin, 0, 0);
            checkBoxContainer.setGravity(Gravity.CENTER);
            popupContainer.addView(checkBoxContainer);
        }
        CheckBox checkBox = new CheckBox(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkBox.setLayoutParams(layoutParams);
            checkBox.setText(context.getResources().getString(R.string.i_agree_to_terms));
            LauncherUtils.applyFont(context, popupWidth / 28, checkBox, false);
            checkBox.setTextColor(Color.WHITE);
            // setButtonTintList exists only from API 21; on older versions the checkbox keeps its
            // default colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#08AF92")));//setCheckBox color via ColorStateList
            }
            checkBoxContainer.addView(checkBox);
        }
        LinearLayout buttonContainer = new LinearLayout(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonContainer.setLayoutParams(layoutParams);
            layoutParams.setMargins(0, margin, 0, 4 * margin);
            buttonContainer.setGravity(Gravity.CENTER);
            popupContainer.addView(buttonContainer);
        }

        TextView textViewContinue = new TextView(context);
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewContinue.setLayoutParams(layoutParams);
            textViewContinue.setText(context.getResources().getString(R.string.continu));
            textViewContinue.setPadding(3 * margin, 0, 3 * margin, 0);
            LauncherUtils.applyFont(context, textSize, textViewContinue, false);

            // A new CheckBox starts unchecked, so this always picks the dimmed style here; the
            // branch mirrors CheckedStyleListener so the two stay consistent.
            if (checkBox.isChecked()) {
                textViewContinue.setBackgroundColor(Color.parseColor("#08AF92"));
                textViewContinue.setTextColor(Color.WHITE);
            } else {
                textViewContinue.setBackgroundColor(Color.parseColor("#8008AF92"));
                textViewContinue.setTextColor(Color.GRAY);
            }

            // Replaces the horizontal-only padding set earlier with margin on all four sides.
            textViewContinue.setPadding(margin, margin, margin, margin);
            textViewContinue.setGravity(Gravity.CENTER);
            buttonContainer.addView(textViewContinue);
        }

        // From here on the button's style tracks each change of the checkbox.
        checkBox.setOnCheckedChangeListener(new CheckedStyleListener(textViewContinue));

        // The button is always clickable, but ContinueClickListener does nothing until the box is
        // checked.
        textViewContinue.setOnClickListener(new ContinueClickListener(checkBox, preferences));
        // Returns the black overlay as the root; the caller decides where to attach it.
        return overlayLayout;
    }
}
