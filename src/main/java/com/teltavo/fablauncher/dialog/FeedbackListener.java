/*
 * Opens an email composer for feedback. It builds an ACTION_SENDTO intent with a mailto address, a
 * subject made of the localized "feedback" string plus ": Simple index", and a body made of the
 * localized prompt followed by a newline. It then shows a chooser, and if starting it throws, it
 * shows a short toast instead.
 */
package com.teltavo.fablauncher.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.teltavo.fablauncher.R;

class FeedbackListener implements View.OnClickListener {
    final Context context;

    FeedbackListener( Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try {
            String emailBody = "\n";
            // ACTION_SENDTO together with the mailto data set below restricts the chooser to apps
            // that handle mailto links.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback)+": Simple index");
            intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.writeYourFeedbackHere)+emailBody);
            intent.setData(Uri.parse("mailto: " + "support@mail.example"));
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.feedback)));
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.Nodefaultmailappfound), Toast.LENGTH_SHORT).show();
        }
    }
}
