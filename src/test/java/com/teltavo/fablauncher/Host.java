/*
 * Test helpers that start the launcher under Robolectric, fake installed apps in the shadow
 * package manager, consume recorded activity starts, run the main looper's pending work, click
 * views, and find views by exact text or by type. Each start replaces controller, and tests drive
 * the launcher's pause, resume and destroy through it. Any state that the launcher reads at
 * startup has to be stored before start, launch or startAccepted is called.
 */
package com.teltavo.fablauncher;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

// The host's part of a run: the device's battery broadcast, the app's tasks run in turn, the start.
final class Host {

    /**
     * Holds the most recent launch. Tests call pause, resume or destroy on it.
     */
    static ActivityController<Launcher> controller;

    static Launcher start() {
        // Grants storage read before launching, which launch alone does not do.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return launch();
    }

    // starts as a device would, without granting the storage permission
    static Launcher launch() {
        // The sticky battery intent is sent before the activity is built, so the launcher finds
        // level 80 of 100 on its first read.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // AsyncTask work runs at once on the calling thread, so its results are in place after
        // setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // a new process: no player left from an earlier run
        Launcher.mediaPlayer = null;
        // setup runs the activity through create, start and resume, and idle then runs the work
        // those steps posted.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        return controller.get();
    }

    // starts with the terms already accepted
    static Launcher startAccepted() {
        // commit writes at once, so the cleared terms flag is in place before the launcher reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.fablauncher", 0).edit()
                .putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
        return start();
    }

    // installs an app with one launcher activity
    static ComponentName install(String packageName, String activityName, String label) {
        // Registers the package, its activity and a MAIN/LAUNCHER filter, so a query for
        // launchable activities returns it with the given label.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        application.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = application;
        packages.installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = activityName;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = application;
        packages.addOrUpdateActivity(activity);
        ComponentName component = new ComponentName(packageName, activityName);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(component, filter);
        return component;
    }

    static Intent nextStarted() {
        // Removes and returns the oldest recorded activity start, or null when there is none, so
        // each call consumes one start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(getMainLooper()).idle();
    }

    static void click(View view) {
        // Idling after the click lets posted UI work finish before the caller checks the result.
        view.performClick();
        idle();
    }

    // the shown views whose text is the given one
    static List<TextView> find(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    static TextView first(View root, String text) {
        List<TextView> found = find(root, text);
        if (found.isEmpty()) {
            // Throwing makes a missing text fail the test with that text in the message, so
            // callers also use first as an assertion.
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        return found.get(0);
    }

    // the first shown view of the given type
    static <T extends View> T byType(View view, Class<T> type) {
        // The root is checked first, then the children depth-first in child order. Returns null
        // when no view matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = byType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The match compares the full text exactly and is case-sensitive.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
