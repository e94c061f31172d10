/*
 * Builds a framed panel with a one-line title, a message and a row of two coloured buttons. The
 * first button starts BindAppActivity through BindAppListener, and the second opens the store page
 * for packageName through MarketInstallListener. Every size derives from height, which is seven
 * eighths of the given width. The color string tints the frame and fills both buttons.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;
import com.teltavo.fablauncher.customviews.FrameView;

public class AppNotFoundDialog {

    /**
     * color must be hex digits without a leading '#'. It is prefixed with '#' and passed to
     * Color.parseColor, which throws IllegalArgumentException on any other format.
     */
    public static RelativeLayout createAppNotFoundLayout(Context context, int width, String packageName, String color) {

        // For example, width 800 gives height 800 - 100 = 700.
        int height = width - width/8;

        final RelativeLayout fullBody = new FrameView(context, color, "");
        RelativeLayout.LayoutParams fullBodyLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        fullBody.setLayoutParams(fullBodyLP);
        fullBody.setGravity(Gravity.CENTER);
        fullBody.setBackgroundColor(Color.TRANSPARENT);

        final RelativeLayout body = new RelativeLayout(context);
        RelativeLayout.LayoutParams bLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        body.setLayoutParams(bLP);
        body.setGravity(Gravity.CENTER);
        body.setBackgroundColor(Color.TRANSPARENT);

        // body has the same height as fullBody and parents the message and button column. title is
        // added to fullBody after body, so it draws on top of it.
        fullBody.addView(body);

        final TextView title = new TextView(context);
        // The title is half the height wide (350 for height 700) and centred horizontally. It sits
        // height/30 (23) from the top and is cut to one line with an ellipsis.
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(height/2, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setLayoutParams(titleLP);
        title.setY(height/30);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        LauncherUtils.applyFont(context, height/15, title, false);
        title.setText(context.getResources().getString(R.string.application_not_found));
        title.setBackgroundColor(Color.TRANSPARENT);
        title.setTextColor(Color.BLACK);
        fullBody.addView(title);

        // A vertical column that is height pixels wide. Children stack in the order they are
        // added: the padded text block, layoutButton, then the row holding both buttons.
        LinearLayout tLayout =new LinearLayout(context);
        LinearLayout.LayoutParams ltLP = new  LinearLayout.LayoutParams(height, ViewGroup.LayoutParams.WRAP_CONTENT);
        tLayout.setLayoutParams(ltLP);
        tLayout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(20);
        gradientDrawable.setColor(Color.TRANSPARENT);
        tLayout.setBackgroundDrawable(gradientDrawable);

        body.addView(tLayout);

        LinearLayout layoutTextView =new LinearLayout(context);
        LinearLayout.LayoutParams mParams3 = new  LinearLayout.LayoutParams(height, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutTextView.setLayoutParams(mParams3);
        layoutTextView.setPadding(20, 20, 20, 20);
        layoutTextView.setOrientation(LinearLayout.VERTICAL);

        tLayout.addView(layoutTextView);

        TextView mTextView = new TextView(context);
        LinearLayout.LayoutParams lpTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextView.setLayoutParams(lpTextView);
        mTextView.setTextSize(18);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.LEFT);
        mTextView.setPadding(7,7,7,7);
        layoutTextView.addView(mTextView);

        LinearLayout layoutButton =new LinearLayout(context);
        LinearLayout.LayoutParams lpButton = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpButton.setMargins(0,20,0,10);
        layoutButton.setLayoutParams(lpButton);
        layoutButton.setGravity(Gravity.LEFT);
        layoutButton.setOrientation(LinearLayout.HORIZONTAL);

        tLayout.addView(layoutButton);

        TextView messageText = new TextView(context);
        LinearLayout.LayoutParams lpMessageText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageText.setLayoutParams(lpMessageText);
        messageText.setText(context.getResources().getString(R.string.messageappnotfnd));
        messageText.setTextSize(14);
        messageText.setTextColor(Color.WHITE);
        messageText.setGravity(Gravity.LEFT);
        messageText.setPadding(7,7,7,7);
        // Added after mTextView in the same vertical block, so the message appears below it with
        // its own 7-pixel padding.
        layoutTextView.addView(messageText);


        // Holds both buttons side by side, centred. The first button's 40-pixel right margin
        // provides the gap between them.
        LinearLayout button2Layout =new LinearLayout(context);
        LinearLayout.LayoutParams lpBtn2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button2Layout.setLayoutParams(lpBtn2);
        button2Layout.setOrientation(LinearLayout.HORIZONTAL);
        button2Layout.setGravity(Gravity.CENTER);

        tLayout.addView(button2Layout);


        LinearLayout buttonLayout =new LinearLayout(context);
        LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Vertical margins scale with height, giving 28 above and 35 below for height 700. The
        // second button uses the same values, so both line up.
        lpBtn.setMargins(0,height/25,40,height/20);
        buttonLayout.setLayoutParams(lpBtn);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setBackgroundResource(R.drawable.all_corner_white);
        buttonLayout.setGravity(Gravity.CENTER);

        button2Layout.addView(buttonLayout);
        GradientDrawable rect=new GradientDrawable();
        rect.setCornerRadius(20);
        // Stroke and fill both use the panel color, with corner radius 20, so each button is one
        // solid rounded shape.
        rect.setStroke(2, Color.parseColor("#"+color));
        rect.setColor(Color.parseColor("#"+color));
        buttonLayout.setBackgroundDrawable(rect);

        // The whole rounded container is the click target, not just the label inside it.
        buttonLayout.setOnClickListener(new BindAppListener(context));

        // Both labels share this fixed width: height/3 + height/10 is 233 + 70 = 303 for height
        // 700. Single-line ellipsizing keeps long text from widening the buttons.
        int itemWidth = height/3 + height/10;
        TextView mButton = new TextView(context);
        LinearLayout.LayoutParams lpbutton = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mButton.setLayoutParams(lpbutton);
        mButton.setText(context.getResources().getString(R.string.changeApp));
        mButton.setTextSize(16);
        mButton.setMaxLines(1);
        mButton.setEllipsize(TextUtils.TruncateAt.END);
        mButton.setTextColor(Color.BLACK);
        mButton.setGravity(Gravity.CENTER);
        mButton.setPadding(10,10,10,10);
        buttonLayout.addView(mButton);

        LinearLayout buttonLayout2 =new LinearLayout(context);
        LinearLayout.LayoutParams lpBtn2b = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpBtn2b.setMargins(0,height/25,0,height/20);
        buttonLayout2.setLayoutParams(lpBtn2b);
        buttonLayout2.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout2.setBackgroundResource(R.drawable.all_corner_white);
        buttonLayout2.setGravity(Gravity.CENTER);

        button2Layout.addView(buttonLayout2);
        GradientDrawable rect2 =new GradientDrawable();

        rect2.setCornerRadius(20);
        rect2.setStroke(2, Color.parseColor("#"+color));
        rect2.setColor(Color.parseColor("#"+color));
        buttonLayout2.setBackgroundDrawable(rect2);

        // The listener receives packageName, so it opens the store details page for exactly that
        // package.
        buttonLayout2.setOnClickListener(new MarketInstallListener(context, packageName));

        TextView mButton2 = new TextView(context);
        LinearLayout.LayoutParams lpButton2 = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mButton2.setLayoutParams(lpButton2);
        mButton2.setText(context.getResources().getString(R.string.installApp));
        mButton2.setTextSize(16);
        mButton2.setMaxLines(1);
        mButton2.setEllipsize(TextUtils.TruncateAt.END);
        mButton2.setTextColor(Color.BLACK);
        mButton2.setGravity(Gravity.CENTER);
        mButton2.setPadding(10,10,10,10);
        buttonLayout2.addView(mButton2);

        return fullBody;
    }
}
