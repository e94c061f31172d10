/*
 * Screen for picking the app to bind. It builds a themed search bar and list, loads the launcher
 * apps in the background behind a progress dialog, then attaches an AppListAdapter. Typing filters
 * the list through SearchTextWatcher, the clear icon empties the search box, and choosing a row
 * finishes the activity. adapter stays null until loading completes, and the search watcher checks
 * for that.
 */
package com.teltavo.fablauncher.bindapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.fablauncher.AppInfo;
import com.teltavo.fablauncher.Launcher;
import com.teltavo.fablauncher.LauncherUtils;
import com.teltavo.fablauncher.R;

import java.util.ArrayList;

public class BindAppActivity extends Activity {
    AppListAdapter adapter;
    Activity activity;
    ArrayList<AppInfo> apps;
    ListView appListView;
    ProgressDialog progressDialog;
    Context context;
    /**
     * Passed as the view mode to the adapter created after loading.
     */
    int viewMode = 2;
    LinearLayout container;
    ImageView clearButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bind_app_actvity);
        context = this;
        activity = this;
        container = findViewById(R.id.llContainer);
        clearButton = findViewById(R.id.cancelIv);
        clearButton.setOnClickListener(new ClearSearchListener(this));
        TextView message = findViewById(R.id.bindapplicationmessage);
        // themeColor must be hex digits without the leading #, since Color.parseColor throws on
        // anything it cannot parse.
        message.setBackgroundColor(Color.parseColor("#" + Launcher.themeColor));
        message.setTextColor(Color.BLACK);
        appListView = findViewById(R.id.bindAppsListView);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#" + Launcher.themeColor));
        // The corner radius is given in pixels, not dp.
        gd.setCornerRadius(10);
        gd.setShape(GradientDrawable.RECTANGLE);
        LinearLayout searchLayout = findViewById(R.id.editTextBackLay);
        searchLayout.setBackgroundDrawable(gd);
        // Loading starts before the search watcher is attached, and edits have no effect until the
        // adapter exists.
        new LoadAppsTask(this).execute();
        ((EditText) findViewById(R.id.bindappsearch)).addTextChangedListener(new SearchTextWatcher(this));
        LauncherUtils.setTransparentNavigationBar(activity);
    }

    protected void onDestroy() {
        try {
            // Dismissing here keeps the dialog from outliving the activity when it closes during
            // loading.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Fills apps on a background thread and builds the adapter on the UI thread in onPostExecute,
     * which runs after doInBackground returns.
     */
    private class LoadAppsTask extends AsyncTask<String, Void, String> {
        Context context;

        public LoadAppsTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread and only sets the field; the list view is touched later.
            apps = LauncherUtils.getLauncherApps(context);
            return null;
        }

        protected void onPreExecute() {
            // Shows an indeterminate dialog titled with the loading string before the background
            // work starts.
            progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.loading), "", true);
            progressDialog.show();
        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(String result) {
            // Display mode 0 is the only mode that renders rows.
            adapter = new AppListAdapter(apps, context, 0, viewMode);
            appListView.setAdapter(adapter);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ignored) {
            } finally {
                // Set to null so that onDestroy does not try to dismiss it again.
                progressDialog = null;
            }
        }
    }
}
