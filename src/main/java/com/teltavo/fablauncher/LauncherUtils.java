/*
 * Static helpers for a home-screen launcher: they build and rebind app tiles, open apps from tile
 * specs, load icons, list installed apps, pace the ad and rating prompts, read device status and
 * format dates, temperatures and durations. A tile spec is one or more entries joined by "|", and
 * each entry is either a package name or "activity##package". openAppFromSpec tries explicit
 * activities first, then package launch intents, and finally shows a not-found panel in
 * AppConstants.popupLayout. The methods share static state owned elsewhere: Launcher's context,
 * screen size, preferences and packageCategories map, and AppConstants.selectedView and
 * popupLayout. Ad and rating pacing persist their counters in Launcher.prefs, so they survive
 * restarts.
 */
package com.teltavo.fablauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.fablauncher.customviews.shape.ShapeView;
import com.teltavo.fablauncher.data.TileStore;
import com.teltavo.fablauncher.dialog.AppNotFoundDialog;
import com.teltavo.fablauncher.dialog.RateDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class LauncherUtils {

    /**
     * Label of the most recently created theme-1 tile; createTile overwrites it on each call, so
     * it never refers to earlier tiles.
     */
    public static TextView labelView;
    /**
     * Text given to the most recent createTile call, kept alongside labelView.
     */
    public static String labelText;
    /**
     * Shared comparator that getAudioApps and getLauncherApps use to sort their results.
     */
    public static final Comparator<AppInfo> appComparator = new AppComparator();


    /**
     * Below API 21 nothing changes. From API 21 the layout extends under the status and navigation
     * bars, the translucent flags are cleared so FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS can take
     * effect, and the navigation bar is painted black.
     */
    public static void setTransparentNavigationBar(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.BLACK);

        }
    }

    /**
     * Short weekday name in the default locale for today plus dayOffset days; for example, -1
     * gives yesterday and 1 gives tomorrow.
     */
    public static String getShortDayName(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE");
        return sdf.format(calendar.getTime());
    }


    //add random number to temperature
    public static int addRandomOffset(int temperature) {
        // nextInt(6) returns 0 to 5, so the result lies between temperature+3 and temperature+8
        // inclusive.
        Random rand = new Random();
        return temperature + 3 + rand.nextInt(6);

    }

    // subtract random number from temperature
    public static int subtractRandomOffset(int temperature) {
        Random rand = new Random();
        // The result lies between temperature-7 and temperature-2 inclusive.
        return temperature - 2 - rand.nextInt(6);
    }

    public static void pickImage() {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        // Request code 1 identifies this gallery pick when the result comes back to
        // Launcher.activity.
        Launcher.activity.startActivityForResult(pickImageIntent, 1);
    }

    /**
     * Takes a "|"-joined list of plain package names and launches the first installed one; on
     * failure it shows the not-found panel for that package.
     */
    static private void openAppOrFallback(@NonNull Context context, @NonNull String spec) {
        String[] pkgs = spec.split("\\|");
        // If no listed package is installed, or the spec has only one entry, the whole spec is
        // kept, so launchApp gets no launch intent and the fallback panel shows the full spec.
        String chosenPackage = spec;
        if (pkgs.length > 1) {
            for (int i = 0; i < pkgs.length; i++) {
                if (isPackageInstalled(pkgs[i], context)) {
                    chosenPackage = pkgs[i];
                    break;
                }
            }
        }

        PackageManager pm = context.getPackageManager();
        boolean launched = launchApp(context, pm, null, chosenPackage, "OPEN_FOR_PACKAGE");
        if (!launched) {
            showFallbackTile(context, chosenPackage);
        }
    }

    /**
     * Replaces whatever occupies the first child of the shared popup layout with the app-not-found
     * view, then makes the popup visible.
     */
    static private void showFallbackTile(@NonNull Context context, @NonNull String spec) {
        RelativeLayout popupContainer = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        popupContainer.removeAllViews();
        popupContainer.addView(AppNotFoundDialog.createAppNotFoundLayout(Launcher.appContext, Launcher.screenWidth, spec, Launcher.themeColor));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
    }

    public static void showAdEveryFewLaunches(Context context) {
        // A missing counter defaults to 5, so the first call ever shows an ad. After that the
        // counter resets to 1 and climbs 2, 3, 4, 5 on later calls, which puts an ad on every
        // fifth call.
        int numberOfAdsToShow = Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 5);
        if (numberOfAdsToShow >= 5) {
            StartAppAd.showAd(context);
            Launcher.prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
        } else {
            numberOfAdsToShow = numberOfAdsToShow + 1;
            Launcher.prefs.edit().putInt("ADS_COUNT_VALUE_KEY", numberOfAdsToShow).apply();
        }
    }

    /**
     * Opens the system details page for packageName; if no activity handles it, falls back to the
     * general app list.
     */
    public static void openAppSettings(Context ctx, String packageName) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ctx.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension; if the resource is missing, the
        // id is 0 and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Requires exactly one "##" split into activity and package. It launches only when the package
     * manager can resolve that component, so a missing activity returns false instead of throwing.
     */
    static private boolean tryOpenActivity(Context context, String spec) {
        String[] parts = spec.split("##");
        if (parts.length != 2) return false;
        String activity = parts[0];
        String pkg = parts[1];
        if (isActivityResolvable(context, activity, pkg)) {
            PackageManager pm = context.getPackageManager();
            return launchApp(context, pm, activity, pkg, "OPEN_FOR_ACTIVITY");
        }
        return false;
    }

    /**
     * Rebinds the tile the user selected earlier and persists the choice under its tile number.
     */
    public static void assignTileApp(Context context, @NonNull String chosenPackage, @NonNull String appName) {
        if (AppConstants.selectedView != null) {
            // The TILE_NUM tag is set by setTileTags or bindTile when the tile is created.
            int tileNo = (Integer) AppConstants.selectedView.getTag(R.string.TILE_NUM);
            bindTile(context, (RelativeLayout) AppConstants.selectedView, appName, chosenPackage, tileNo);
            TileStore tileStore = new TileStore(context);
            // The store must be opened before updateTile and closed afterwards.
            tileStore.open();
            tileStore.updateTile(tileNo, appName, chosenPackage);
            tileStore.close();
        }
        // The selection is cleared on every call, including when no tile was selected.
        AppConstants.selectedView = null;
    }


    // Rating Logic
    public static void showRatingPrompt(Context context, String themeColor) {
        // Once IS_RATING_DONE is set, the prompt never shows again.
        boolean isRatingDone = Launcher.prefs.getBoolean("IS_RATING_DONE", false);
        if (!isRatingDone) {
            // Defaults are running 1 and target 2, so the first call raises running to 2 and the
            // second call shows the dialog. Showing resets running to 0 with target 6, so the next
            // prompt comes on the seventh call after that: six increments, then 6 >= 6.
            int ratingCount = Launcher.prefs.getInt("APP_RATER_RUNNING_INDEX", 1);
            int targetCount = Launcher.prefs.getInt("APP_RATER_TARGET_INDEX", 2);
            if (ratingCount >= targetCount) {
                updateRaterState(0, 4, Launcher.prefs);
                RelativeLayout popupContainer = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
                popupContainer.removeAllViews();
                popupContainer.addView(RateDialog.createRateView(Launcher.appContext, Launcher.prefs, themeColor));
                AppConstants.popupLayout.setVisibility(View.VISIBLE);
            } else {
                ratingCount++;
                updateRaterState(ratingCount, 0, Launcher.prefs);
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports true whenever any active network entry exists; it does not check that the
        // network actually reaches the internet.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    public static int celsiusToFahrenheit(int temp) {
        // Integer arithmetic truncates toward zero: 25 gives 225/5+32 = 77, and -3 gives -27/5 =
        // -5, then +32 = 27.
        return (temp * 9) / 5 + 32;
    }

    /**
     * Expects "activity##package". It uses a bundled drawable named after the package's category
     * (or after the package itself), then the resolved activity's own icon, then arrow_back.
     */
    static private void loadActivityIcon(@NonNull Context context, @NonNull ImageView imageView, @NonNull String spec) {
        String[] parts = spec.split("##");
        String pkg = parts[1];
        String identifier = Launcher.packageCategories.get(parts[1]) != null ? Launcher.packageCategories.get(parts[1]) : pkg;
        // Builds a drawable name from the identifier, for example "com.Foo.Bar" becomes
        // "@drawable/com_foo_bar"; getIdentifier returns 0 when no such drawable is bundled.
        String iconTag = "@drawable/" + identifier.toLowerCase().replace(".", "_");
        int resId = context.getResources().getIdentifier(iconTag, null, context.getPackageName());
        if (resId == 0) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(parts[1], parts[0]));
            ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 0);
            if (ri != null) {
                Drawable icon = ri.loadIcon(context.getPackageManager());
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                } else {
                    imageView.setImageResource(R.drawable.arrow_back);
                }
            } else {
                imageView.setImageResource(R.drawable.arrow_back);
            }
        } else {
            imageView.setImageResource(resId);
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // Looks up this launcher's own package; if the lookup fails, the method returns 0.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.teltavo.fablauncher", 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return 0;
    }


    public static boolean isCharging(Context context) {
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        // Counts as charging if the status says charging or if the device is plugged into USB or
        // AC. Other plug types count only through the status value.
        return isCharging || usbCharge || acCharge;
    }

    public static void showColoredSnackbar(View viewGroup, String msg, int length, String bgColor) {
        Snackbar snackbar = Snackbar.make(viewGroup, msg, length);
        snackbar.setActionTextColor(Color.WHITE);
        // bgColor must be six hex digits without "#". The "BF" prefix makes it #AARRGGBB at about
        // 75% opacity, for example "3F51B5" becomes "#BF3F51B5", and Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        snackbar.getView().setBackgroundColor(Color.parseColor("#BF" + bgColor));
        // The Dismiss action gets its own listener, which is handed this snackbar.
        snackbar.setAction(Launcher.appContext.getResources().getString(R.string.dismiss), new SnackbarDismissListener(snackbar));
        snackbar.show();
    }

    /**
     * Entry point for opening a tile's spec. A single plain package goes to openAppOrFallback. A
     * single "activity##package" tries the exact activity, then the package's launch intent, then
     * the not-found panel for the package. A multi-entry spec tries each entry as an activity,
     * then each entry's package, then the panel with the whole spec.
     */
    public static void openAppFromSpec(Context context, String spec) {
        String[] activitySplit = spec.split("\\|");
        boolean launched = false;
        if (activitySplit.length == 1) {
            if (activitySplit[0].contains("##")) {
                launched = tryOpenActivity(context, activitySplit[0]);
                if (!launched) {
                    launched = openFirstAvailable(context, activitySplit[0], true);
                }
                if (!launched) {
                    // Only the package half of the entry is passed to the panel.
                    showFallbackTile(context, spec.split("##")[1]);
                }
            } else {
                openAppOrFallback(context, activitySplit[0]);
            }
        } else if (activitySplit.length > 1) {
            // Plain-package entries fail tryOpenActivity's two-part check and are skipped here.
            for (int i = 0; i < activitySplit.length; i++) {
                if (tryOpenActivity(context, activitySplit[i])) {
                    launched = true;
                    break;
                }
            }
            if (!launched) {
                launched = openFirstAvailable(context, spec, false);
            }
            if (!launched) {
                showFallbackTile(context, spec);
            }
        }
    }

    public static String getYear() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // Four-digit year of the current date.
        return sdf.format(calendar.getTime());
    }


    /**
     * Assumes the icon is child 0 of the tile, which is where createTile adds it. A null tile
     * leaves everything unchanged.
     */
    public static void bindTile(Context context, RelativeLayout tile, String appName, String chosenPackage, int tileNo) {
        if (tile != null) {
            ImageView tileIcon = (ImageView) tile.getChildAt(0);
            loadTileIcon(context, tileIcon, chosenPackage);
            tile.setTag(R.string.APP_NAME, appName);
            tile.setTag(R.string.APP_PACKAGE_NAME, chosenPackage);
            tile.setTag(R.string.TILE_NUM, tileNo);
        }
    }

    /**
     * Returns the first installed package in the spec, scanning left to right. Entries of the form
     * "activity##package" that are not installed are skipped, but the first plain package that is
     * not installed ends the scan. For example, "a##p1|p2|p3" with neither p1 nor p2 installed
     * returns "com.android.setting" without checking p3.
     */
    public static String resolveInstalledPackage(Context context, @NonNull String packageSpec) {
        String[] comps = packageSpec.split("\\|");
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] != null && comps[i].contains("##")) {
                String[] fields = comps[i].split("##");
                if (isPackageInstalled(fields[1], context)) {
                    String pkg = fields[1];
                    return pkg != null ? pkg : "com.android.setting";
                }
                continue;
            }
            // plain package name: check this entry
            if (isPackageInstalled(comps[i], context)) {
                return comps[i];
            }
            break;
        }
        return "com.android.setting";
    }

    /**
     * Installed means getPackageInfo succeeds; NameNotFoundException maps to false.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getFullDayName() {
        Calendar calendar = Calendar.getInstance();
        // Full weekday name in the default locale, for example "Monday".
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(calendar.getTime());
    }

    /**
     * A bundled drawable named after the package takes priority over the installed app's icon. If
     * neither exists, arrow_back_white is shown and the stack trace is printed.
     */
    static private void loadPackageIcon(Context context, @NonNull ImageView imageView, @NonNull String pkg) {
        String normalized = pkg.toLowerCase().replace(".", "_");
        String iconTag = "@drawable/" + normalized;
        int resId = context.getResources().getIdentifier(iconTag, null, context.getPackageName());
        if (resId == 0) {
            try {
                imageView.setImageDrawable(context.getPackageManager().getApplicationIcon(pkg));
            } catch (PackageManager.NameNotFoundException e) {
                imageView.setImageResource(R.drawable.arrow_back_white);
                e.printStackTrace();
            }
        } else {
            imageView.setImageResource(resId);
        }
    }

    public static void applyFont(Context context, int fontSize, @NonNull TextView target, boolean isDigitClock) {
        // The size is in raw pixels, not sp, so callers pass a pixel value such as createTile's
        // tileSize / 7.
        target.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        try {
            if (isDigitClock) {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/digital-7.ttf");
                if (tf != null) target.setTypeface(tf);
            } else {
                target.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            }
        } catch (Exception ignored) {
            target.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
    }

    /**
     * Lists activities that can VIEW audio content on internal media storage, wrapped as labelled
     * AppInfo objects and sorted with appComparator.
     */
    public static ArrayList<AppInfo> getAudioApps(@NonNull Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_VIEW, null);
        mainIntent.setDataAndType(Uri.parse("content://media/internal/audio/media"), "audio/*");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(mainIntent, 0);
        ArrayList<AppInfo> mInstalledApps = new ArrayList<>();
        for (ResolveInfo r : pkgAppsList) {
            AppInfo app;
            try {
                String pkg = r.activityInfo.packageName;
                // A package uninstalled between the query and this lookup throws
                // NameNotFoundException and is left out of the list.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                app = new AppInfo(context, appInfo, r);
                app.loadLabel();
                app.resolveActivityName();
                if (app.getLabel().isEmpty()) {
                    // unlabeled apps sort last
                    app.setCategory("zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss");
                } else {
                    app.setCategory(app.getLabel());
                }
                mInstalledApps.add(app);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        Collections.sort(mInstalledApps, appComparator);
        return mInstalledApps;
    }

    /**
     * Null names or packages and a tileNo of -1 act as "leave unchanged", so existing tags survive
     * partial updates.
     */
    public static void setTileTags(RelativeLayout tile, String appName, String chosenPackage, int tileNo) {
        if (appName != null) {
            tile.setTag(R.string.APP_NAME, appName);
        }
        if (chosenPackage != null) {
            tile.setTag(R.string.APP_PACKAGE_NAME, chosenPackage);
        }
        if (-1 != tileNo) {
            tile.setTag(R.string.TILE_NUM, tileNo);
        }

    }


    /**
     * Returns "Unknown" when the package is not installed, after printing the stack trace.
     */
    public static String getAppLabel(String packagename, Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packagename, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
            e.printStackTrace();
        }
        String applicationName = null;
        if (applicationInfo != null) {
            applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
        }
        return applicationName != null ? applicationName : "Unknown";
    }

    /**
     * With isActivity true, val must be "activity##package", and the package's default launch
     * intent is started rather than the named activity. The result reports only whether the
     * package is installed, whatever launchApp returns. With isActivity false, val is split on "|"
     * and each entry is retried in activity mode, so plain package entries always yield false.
     */
    public static boolean openFirstAvailable(Context context, @NonNull String val, boolean isActivity) {
        if (isActivity) {
            String[] parts = val.split("##");
            if (parts.length != 2) return false;
            if (isPackageInstalled(parts[1], context)) {
                PackageManager pm = context.getPackageManager();
                launchApp(context, pm, null, parts[1], "OPEN_FOR_PACKAGE");
                return true;
            }
            return false;
        } else {
            String[] parts = val.split("\\|");
            for (int i = 0; i < parts.length; i++) {
                if (openFirstAvailable(context, parts[i], true)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static float getBatteryLevel(Context context) {
        // 50 is returned as a neutral level when there is no context, no sticky battery broadcast,
        // or a missing level or scale extra.
        if (context == null) return 50f;
        int level;
        int scale;
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level != -1 && scale != -1) {
                // Scales the raw reading to a percentage, for example level 45 with scale 100
                // gives 45.0, and level 3 with scale 4 gives 75.0.
                return ((float) level / (float) scale) * 100.0f;
            }
        }
        return 50f;
    }

    public static String getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // The "d" pattern gives the day without zero padding, for example "5" rather than "05".
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        return sdf.format(calendar.getTime());
    }

    /**
     * Two modes are supported. OPEN_FOR_PACKAGE starts the package's launcher intent in a new
     * task. OPEN_FOR_ACTIVITY starts the explicit component. Any other mode string starts nothing
     * and returns false.
     */
    public static boolean launchApp(Context context, PackageManager pm, String activityName, String packageName, String mode) {
        boolean started = false;
        if ("OPEN_FOR_PACKAGE".equals(mode)) {
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // This lookup must succeed before isPlayerReady and started are set. If it
                    // throws NameNotFoundException, the method returns false even though
                    // startActivity already ran.
                    pm.getApplicationInfo(packageName, 0);
                    AppConstants.isPlayerReady = true;
                    started = true;
                } catch (ActivityNotFoundException noAppEx) {
                    // Tells the user through a toast that the app was not found; started stays
                    // false.
                    Toast.makeText(context, Launcher.appContext.getResources().getString(R.string.Appnotfound), Toast.LENGTH_LONG).show();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if ("OPEN_FOR_ACTIVITY".equals(mode)) {
            // No FLAG_ACTIVITY_NEW_TASK is set here, unlike package mode.
            Intent i = new Intent();
            i.setComponent(new ComponentName(packageName, activityName));
            try {
                context.startActivity(i);
                started = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return started;
    }

    /**
     * Icon choice for a spec: the first entry found in Launcher.packageCategories has its mapped
     * value loaded as a package icon. Otherwise the first entry is used directly, as an activity
     * if it contains "##" and as a package if not.
     */
    public static void loadTileIcon(Context context, @NonNull ImageView imageView, @NonNull String spec) {
        String[] parts = spec.split("\\|");
        String foundKey = "";
        for (int i = 0; i < parts.length; i++) {
            if (Launcher.packageCategories.get(parts[i]) != null) {
                foundKey = Launcher.packageCategories.get(parts[i]);
                loadPackageIcon(context, imageView, foundKey);
                break;
            }
        }
        if (foundKey.isEmpty()) {
            if (parts[0].contains("##")) {
                loadActivityIcon(context, imageView, parts[0]);
            } else {
                loadPackageIcon(context, imageView, parts[0]);
            }
        }
    }

    /**
     * True when the package manager resolves the explicit component, which means the activity
     * exists in the installed package.
     */
    public static boolean isActivityResolvable(Context context, String activity, String pkg) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, activity));
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Types: 0 stores val as the running count; 1 and 4 set the target to 6 and reset the running
     * count; 2 sets the target to 15 and resets it; 3 marks rating done so showRatingPrompt stops.
     * Any other type changes nothing.
     */
    public static void updateRaterState(int val, int type, @NonNull SharedPreferences prefs) {
        if (type == 0) {
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", val).apply();
        } else if (type == 1) {
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 6).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
        } else if (type == 2) {
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 15).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
        } else if (type == 3) {
            prefs.edit().putBoolean("IS_RATING_DONE", true).apply();
        } else if (type == 4) {
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 6).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
        }
    }

    /**
     * Lists every activity that shows in the system launcher, one AppInfo each, so a package with
     * two launcher activities appears twice, sorted with appComparator.
     */
    public static ArrayList<AppInfo> getLauncherApps(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(mainIntent, 0);
        ArrayList<AppInfo> mInstalledApps = new ArrayList<>();
        for (ResolveInfo r : pkgAppsList) {
            AppInfo app;
            try {
                String pkg = r.activityInfo.packageName;
                // An app removed mid-scan throws NameNotFoundException and is skipped.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                app = new AppInfo(context, appInfo, r);
                app.loadLabel();
                app.resolveActivityName();
                if (app.getLabel().isEmpty()) {
                    // unlabeled apps sort last
                    app.setCategory("zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss");
                } else {
                    app.setCategory(app.getLabel());
                }
                mInstalledApps.add(app);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        Collections.sort(mInstalledApps, appComparator);
        return mInstalledApps;
    }

    public static String getShortMonthName() {
        Calendar calendar = Calendar.getInstance();
        // Abbreviated current month name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        return sdf.format(calendar.getTime());
    }

    public static Bitmap decodeScaledBitmap(String file, @NonNull Context context) {
        BitmapFactory.Options myOptions = new BitmapFactory.Options();
        // The first pass decodes bounds only, so the size is known without allocating pixels.
        myOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, myOptions);
        int imageWidth = myOptions.outWidth;
        int imageHeight = myOptions.outHeight;
        int scaleFactor = 1;
        // Halves the dimensions until both are below 1024, doubling the sample size each time. For
        // example, 3000x2000 becomes 1500x1000, then 750x500, giving inSampleSize 4.
        while (imageWidth >= 1024 || imageHeight >= 1024) {
            imageWidth /= 2;
            imageHeight /= 2;
            scaleFactor *= 2;
        }
        // Fresh options clear inJustDecodeBounds so the second pass decodes real pixels at the
        // reduced size.
        myOptions = new BitmapFactory.Options();
        myOptions.inSampleSize = scaleFactor;
        return BitmapFactory.decodeFile(file, myOptions);
    }

    /**
     * Theme 1 builds a transparent tile with an icon above a one-line white label. Any other theme
     * builds a square ShapeView with a centred icon and no label. Both tag the tile and attach
     * click and long-click handlers.
     */
    public static RelativeLayout createTile(int left, int top, String appName, String chosenPackage, int tileNo, int theme) {
        // With a 1080x1920 screen, tileSize is 216 and tileHeight is 128, so a theme-1 tile is
        // 216x192 with a 72px icon and a 30px font on a 108px-wide label.
        int tileSize = Launcher.screenWidth / 5;
        int tileHeight = Launcher.screenHeight / 15;
        getAppLabel(chosenPackage, Launcher.appContext);
        labelText = appName;
        if (theme == 1) {
            RelativeLayout appTile = new RelativeLayout(Launcher.appContext);
            RelativeLayout.LayoutParams tileLayoutParams = new RelativeLayout.LayoutParams(tileSize, tileHeight + (tileHeight / 2));
            appTile.setLayoutParams(tileLayoutParams);
            appTile.setX(left);
            appTile.setY(top);
            appTile.setBackgroundColor(Color.TRANSPARENT);
            ImageView imageView = new ImageView(Launcher.appContext);
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(tileSize / 3, tileSize / 3);
            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The icon sits a third of tileHeight down, 42px in the 1920-high example, and the
            // label starts at tileHeight minus a twenty-fifth, 128-5 = 123.
            imageView.setY(tileHeight / 3);
            imageView.setLayoutParams(imageLayoutParams);
            loadTileIcon(Launcher.appContext, imageView, chosenPackage);
            appTile.addView(imageView);
            setTileTags(appTile, appName, chosenPackage, tileNo);
            appTile.setOnClickListener(new AppClickListener());
            appTile.setOnLongClickListener(new AppClickListener());
            labelView = new TextView(Launcher.appContext);
            RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(tileSize / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            labelView.setLayoutParams(textViewParam);
            labelView.setTextColor(Color.WHITE);
            labelView.setText(labelText);
            labelView.setY(tileHeight - (tileHeight / 25));
            applyFont(Launcher.appContext, tileSize / 7, labelView, false);
            labelView.setSingleLine(true);
            labelView.setGravity(Gravity.CENTER_HORIZONTAL);
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            appTile.addView(labelView);
            return appTile;

        } else {
            // On a 1080-wide screen this gives a 154px square tile holding a 77px icon.
            int appTileSize = Launcher.screenWidth / 7;
            RelativeLayout appTile = new ShapeView(Launcher.appContext, "#000000", 0.0f, "#" + Launcher.themeColor, 2, 0.48f, appTileSize, tileHeight, 4);
            RelativeLayout.LayoutParams tileLayoutParams = new RelativeLayout.LayoutParams(appTileSize, appTileSize);
            appTile.setLayoutParams(tileLayoutParams);
            appTile.setX(left);
            appTile.setY(top);
            appTile.setBackgroundColor(Color.TRANSPARENT);
            ImageView imageView = new ImageView(Launcher.appContext);
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(appTileSize / 2, appTileSize / 2);
            imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(imageLayoutParams);
            loadTileIcon(Launcher.appContext, imageView, chosenPackage);
            appTile.addView(imageView);
            setTileTags(appTile, appName, chosenPackage, tileNo);
            appTile.setOnClickListener(new AppClickListener());
            appTile.setOnLongClickListener(new AppClickListener());
            return appTile;
        }
    }

    /**
     * Formats as "m:ss", or "h:mm:ss" when there is at least one hour; minutes are zero-padded
     * only when hours are shown. For example, 65,000 ms gives "1:05", and 3,725,000 ms gives
     * "1:02:05".
     */
    public static String formatDuration(long milliSeconds) {
        String duration = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            duration = duration + hours + ":";
        }
        duration = duration + (hours > 0 && minutes < 10 ? "0" : "") + minutes + ":";
        duration = seconds < 10 ? duration + "0" + seconds : duration + "" + seconds;

        return duration;
    }

    /**
     * Both values are truncated to whole seconds before dividing. For example, 30,500 of 120,999
     * ms gives 30/120*100 = 25. A total under one second makes the double division infinite or
     * NaN, which the int cast turns into Integer.MAX_VALUE or 0.
     */
    public static int percentOf(long target, long availableDuration) {
        int target_seconds = (int) (target / 1000);
        int total_seconds = (int) (availableDuration / 1000);
        return (int) (((double) target_seconds / (double) total_seconds) * 100);
    }

    /**
     * Reverses percentOf: target percent of a_seconds milliseconds, truncated to whole seconds and
     * returned in milliseconds. For example, 25 of 120,999 gives 120 s * 0.25 = 30, returned as
     * 30,000.
     */
    public static int scaleByPercent(int target, int a_seconds) {
        a_seconds = a_seconds / 1000;
        return ((int) ((double) target / 100 * (double) a_seconds)) * 1000;
    }
}
