/*
 * Builds the city-search dialog as absolutely positioned views, all sized from one pixel value.
 * Its interactive views are published through static fields so the separate listener classes can
 * reach them. ShowCityPanelListener calls buildCityPanel on every open, which replaces each static
 * reference with the new views. The listeners then switch the dialog between states: typing or
 * Clear returns it to the Check state, Check hides itself and starts a fetch, and the Yes / No row
 * confirms or resets.
 */
package com.teltavo.fablauncher.weatheractivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.customviews.FrameView;

/**
 * Builds the city-search dialog used to change the weather location.
 * <p>
 * The dialog is a FrameView containing a title, an EditText for input, two message rows,
 * a pair of action buttons (Clear / Check) and a hidden "Yes / No" confirmation row.
 * <p>
 * The query is executed via {@link WeatherActivity.WeatherFetchTask} on button press.
 */
public class CitySearchLayout {

    /**
     * Static handles assigned by buildCityPanel and read by ClearButtonListener,
     * SearchClickListener, ResetSearchListener and SearchTextWatcher. They point at the most
     * recently built panel and stay null until the first build.
     */
    public static TextView clearButton;
    public static TextView checkButton;
    public static TextView messageText;
    public static TextView subMessageText;
    public static EditText searchInput;
    public static LinearLayout confirmButtons;
    /**
     * Last text submitted from searchInput, written by SearchClickListener just before it starts
     * the fetch for it.
     */
    public static String query;

    /**
     * Constructs and wires up the city-search dialog.
     *
     * @param context  the Activity context
     * @param size     size in pixels that drives all proportional sizing
     * @param color    RGB hex colour string (without '#') used for the frame and buttons
     * @param prefs    SharedPreferences passed to the "Yes" button listener
     * @return a fully wired RelativeLayout ready to be placed in the overlay's fragment container
     */
    public static RelativeLayout buildCityPanel(Context context, int size, String color, final SharedPreferences prefs) {
        // All geometry derives from size. For size 800, margin is 20, pad 120 and width 680, and
        // height is (340 + 85) / 7 = 60 after integer division; that height is used for the
        // message, action and confirmation rows.
        int margin = size / 40;
        int pad = margin * 6;
        int width = size - pad;
        int height = (width / 2 + width / 8) / 7;

        RelativeLayout panelRoot = new RelativeLayout(context);
        panelRoot.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        // FrameView in the theme colour forms a square body, width by width (680 by 680 in the
        // example). Every later row is added to it and placed mainly with setX / setY offsets
        // rather than layout rules.
        RelativeLayout layout = new FrameView(context, color, "");
        RelativeLayout.LayoutParams mainMargin = new RelativeLayout.LayoutParams(width, width);
        layout.setLayoutParams(mainMargin);
        layout.setBackgroundColor(Color.TRANSPARENT);
        panelRoot.addView(layout);

        // Inset panel of width - 4 * margin by width / 5 + margin, 640 by 156 in the example,
        // offset two margins from the top-left corner.
        RelativeLayout l1 = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpl1 = new RelativeLayout.LayoutParams(width - margin * 4, width / 5 + margin);
        l1.setLayoutParams(lpl1);
        l1.setX(margin * 2);
        l1.setY(margin * 2);
        l1.setGravity(Gravity.CENTER);
        layout.addView(l1);

        GradientDrawable l1Gradient = new GradientDrawable();
        l1Gradient.setShape(GradientDrawable.RECTANGLE);
        l1Gradient.setColor(Color.parseColor("#" + color));
        l1Gradient.setStroke(0, Color.parseColor("#888888"));
        l1Gradient.setCornerRadius(15f);

        // Title strip is centred horizontally by rule and then lifted one margin above the body's
        // top edge with setY(-margin).
        RelativeLayout title = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpMessage = new RelativeLayout.LayoutParams
                (width - width / 8, width / 5);
        lpMessage.addRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setLayoutParams(lpMessage);
        layout.addView(title);
        title.setGravity(Gravity.CENTER);
        title.setY(-margin);
        title.setBackgroundColor(Color.TRANSPARENT);

        // Caption is half the dialog width and limited to one line, so a long caption string is
        // cut with an ellipsis.
        TextView messagePanel = new TextView(context);
        RelativeLayout.LayoutParams lpMessagePanel = new RelativeLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpMessagePanel.addRule(RelativeLayout.CENTER_IN_PARENT);
        messagePanel.setLayoutParams(lpMessagePanel);
        messagePanel.setText(context.getResources().getString(R.string.changeCity));
        messagePanel.setGravity(Gravity.CENTER);
        messagePanel.setTextColor(Color.WHITE);
        messagePanel.setMaxLines(1);
        messagePanel.setEllipsize(TextUtils.TruncateAt.END);
        messagePanel.setBackgroundColor(Color.TRANSPARENT);
        LauncherUtils.applyFont(context, width / 14, messagePanel, false);
        title.addView(messagePanel);

        // Input box row is 3 * height / 2 tall at y = width / 3 - width / 30. In the example that
        // is 90 px tall at y = 226 - 22 = 204.
        RelativeLayout l2 = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpl2 = new RelativeLayout.LayoutParams
                (width - margin * 4, 3 * height / 2);
        l2.setLayoutParams(lpl2);
        l2.setX(margin * 2);
        l2.setY(width / 3 - width / 30);
        layout.addView(l2);
        l2.setBackgroundColor(Color.YELLOW);
        // Transparent fill with a white outline a quarter margin thick (5 px for margin 20); set
        // as the row's background, it draws the visible border of the input box.
        GradientDrawable norm = new GradientDrawable();
        norm.setShape(GradientDrawable.RECTANGLE);
        norm.setColor(Color.TRANSPARENT);
        norm.setStroke(margin / 4, Color.WHITE);
        norm.setCornerRadius(15f);
        l2.setBackgroundDrawable(norm);

        // Each build creates a new EditText and stores it in the static field, so text typed into
        // an earlier instance of the dialog does not carry over.
        searchInput = new EditText(context);
        RelativeLayout.LayoutParams lpSearch = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpSearch.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchInput.setLayoutParams(lpSearch);
        searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchInput.setHint(context.getResources().getString(R.string.search));
        searchInput.setHintTextColor(Color.parseColor("#ffffff"));
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setEllipsize(TextUtils.TruncateAt.END);
        // Input is capped at 50 characters and kept on one line by the plain text input type.
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        searchInput.setMaxLines(1);
        searchInput.setTextColor(Color.WHITE);
        searchInput.setGravity(Gravity.CENTER);
        l2.addView(searchInput);
        LauncherUtils.applyFont(context, width / 20, searchInput, false);

        // First message row starts at width / 2 - 2 * margin (300 in the example) and is one row
        // height tall.
        RelativeLayout l3 = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpl3 = new RelativeLayout.LayoutParams(width, height);
        l3.setLayoutParams(lpl3);
        l3.setGravity(Gravity.CENTER);
        l3.setY(width / 2 - margin * 2);
        layout.addView(l3);

        // Red text centred in its row. ResetSearchListener and SearchTextWatcher blank it whenever
        // the dialog returns to the Check state.
        messageText = new TextView(context);
        RelativeLayout.LayoutParams lpl31 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpl31.addRule(RelativeLayout.CENTER_IN_PARENT);
        messageText.setLayoutParams(lpl31);
        messageText.setText("");
        messageText.setTextColor(Color.RED);
        messageText.setGravity(Gravity.CENTER);
        l3.addView(messageText);
        LauncherUtils.applyFont(context, width / 24, messageText, false);

        // Second message row sits exactly one row height below the first (360 in the example), so
        // the two lines do not overlap.
        RelativeLayout l32 = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpl32 = new RelativeLayout.LayoutParams(width, height);
        l32.setLayoutParams(lpl32);
        l32.setGravity(Gravity.CENTER);
        l32.setY(width / 2 - margin * 2 + height);
        layout.addView(l32);

        subMessageText = new TextView(context);
        RelativeLayout.LayoutParams lpl33 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpl33.addRule(RelativeLayout.CENTER_IN_PARENT);
        subMessageText.setLayoutParams(lpl33);
        subMessageText.setTextColor(Color.RED);
        subMessageText.setGravity(Gravity.CENTER);
        l32.addView(subMessageText);
        LauncherUtils.applyFont(context, width / 24, subMessageText, false);

        // Action row sits at width / 2 + 2 * height, 460 in the example. Clear and Check are added
        // to it without position rules, so they occupy the same centred spot; the shown listeners
        // make Check visible only while also hiding Clear.
        RelativeLayout l4 = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpl4 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, height);
        l4.setLayoutParams(lpl4);
        l4.setGravity(Gravity.CENTER);
        l4.setY(width / 2 + 2 * height);
        layout.addView(l4);

        // Clear starts hidden, so a freshly built dialog shows only the Check button.
        clearButton = new TextView(context);
        RelativeLayout.LayoutParams lpl41 = new RelativeLayout.LayoutParams
                (width / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        clearButton.setLayoutParams(lpl41);
        clearButton.setText(context.getResources().getString(R.string.clear));
        clearButton.setTextColor(Color.WHITE);
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setPadding(20, 5, 20, 5);
        l4.addView(clearButton);
        clearButton.setVisibility(View.GONE);
        LauncherUtils.applyFont(context, width / 20, clearButton, false);

        GradientDrawable clearGrad = new GradientDrawable();
        clearGrad.setShape(GradientDrawable.RECTANGLE);
        // Two hex digits put in front of the six-digit colour make parseColor read an ARGB value.
        // The fill is therefore the theme colour with its own alpha, while the stroke uses the
        // opaque colour; the same pattern styles all four buttons.
        clearGrad.setColor(Color.parseColor("#4d" + color));
        clearGrad.setStroke(margin / 7, Color.parseColor("#" + color));
        clearGrad.setCornerRadius(15f);
        clearButton.setBackgroundDrawable(clearGrad);

        // Check is the submit control, and SearchClickListener hides it once a non-empty query is
        // sent.
        checkButton = new TextView(context);
        RelativeLayout.LayoutParams lpl42 = new RelativeLayout.LayoutParams
                (width / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        checkButton.setLayoutParams(lpl42);
        checkButton.setText(context.getResources().getString(R.string.checkCity));
        checkButton.setMaxLines(1);
        checkButton.setEllipsize(TextUtils.TruncateAt.END);
        checkButton.setTextColor(Color.WHITE);
        checkButton.setGravity(Gravity.CENTER);
        checkButton.setPadding(20, 5, 20, 5);
        l4.addView(checkButton);
        LauncherUtils.applyFont(context, width / 20, checkButton, false);

        GradientDrawable checkGrad = new GradientDrawable();
        checkGrad.setShape(GradientDrawable.RECTANGLE);
        checkGrad.setColor(Color.parseColor("#4d" + color));
        checkGrad.setStroke(margin / 7, Color.parseColor("#" + color));
        checkGrad.setCornerRadius(15f);
        checkButton.setBackgroundDrawable(checkGrad);

        // Yes / No row starts hidden. At width / 2 + 7 * height / 4 (445 in the example) it sits
        // just above the action row at 460 and covers most of it, so both rows share nearly the
        // same band. setX shifts it left by width / 80.
        confirmButtons = new LinearLayout(context);
        LinearLayout.LayoutParams lpConfirmButtons = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        confirmButtons.setLayoutParams(lpConfirmButtons);
        confirmButtons.setOrientation(LinearLayout.HORIZONTAL);
        confirmButtons.setGravity(Gravity.CENTER);
        confirmButtons.setX(-width / 80);
        confirmButtons.setY(width / 2 + 7 * height / 4);
        confirmButtons.setVisibility(View.GONE);
        layout.addView(confirmButtons);

        TextView yesButton = new TextView(context);
        LinearLayout.LayoutParams lpl5 = new LinearLayout.LayoutParams(width / 3,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A 40 px right margin here plus a 40 px left margin on No leaves an 80 px gap between the
        // two centred buttons.
        lpl5.setMargins(0, 0, 40, 0);
        yesButton.setLayoutParams(lpl5);
        yesButton.setText(context.getResources().getString(R.string.yes));
        yesButton.setMaxLines(1);
        yesButton.setEllipsize(TextUtils.TruncateAt.END);
        yesButton.setTextColor(Color.WHITE);
        yesButton.setGravity(Gravity.CENTER);
        LauncherUtils.applyFont(context, width / 18, yesButton, false);
        confirmButtons.addView(yesButton);

        GradientDrawable yesButtonGrad = new GradientDrawable();
        yesButtonGrad.setShape(GradientDrawable.RECTANGLE);
        yesButtonGrad.setColor(Color.parseColor("#4D" + color));
        yesButtonGrad.setStroke(margin / 7, Color.parseColor("#" + color));
        yesButtonGrad.setCornerRadius(15f);
        yesButton.setBackgroundDrawable(yesButtonGrad);
        // Yes applies the JSON held in WeatherActivity.pendingCityJson and closes the overlay.
        // prefs is passed into this method only for this listener.
        yesButton.setOnClickListener(new ConfirmCityListener(prefs));

        TextView noButton = new TextView(context);
        // The copy constructor reuses Yes's width and height while giving No its own margins,
        // without altering the params already set on Yes.
        lpl5 = new LinearLayout.LayoutParams(lpl5);
        lpl5.setMargins(40, 0, 0, 0);
        noButton.setLayoutParams(lpl5);
        noButton.setText(context.getResources().getString(R.string.no));
        noButton.setMaxLines(1);
        noButton.setEllipsize(TextUtils.TruncateAt.END);
        noButton.setTextColor(Color.WHITE);
        noButton.setGravity(Gravity.CENTER);
        LauncherUtils.applyFont(context, width / 18, noButton, false);
        confirmButtons.addView(noButton);

        GradientDrawable noButtonGrad = new GradientDrawable();
        noButtonGrad.setShape(GradientDrawable.RECTANGLE);
        noButtonGrad.setColor(Color.parseColor("#4D" + color));
        noButtonGrad.setStroke(margin / 7, Color.parseColor("#" + color));
        noButtonGrad.setCornerRadius(15f);
        noButton.setBackgroundDrawable(noButtonGrad);
        // No empties the input and both messages and returns the dialog to the Check state.
        noButton.setOnClickListener(new ResetSearchListener());

        // Listeners are attached only after every static view exists, because they read those
        // fields instead of holding references of their own.
        checkButton.setOnClickListener(new SearchClickListener(context));
        clearButton.setOnClickListener(new ClearButtonListener());

        // After a search has hidden Check, any edit to the box hides the confirmation row and
        // shows Check again.
        searchInput.addTextChangedListener(new SearchTextWatcher());

        return panelRoot;
    }
}
