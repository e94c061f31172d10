/*
 * Tests the prompts the launcher shows at start and on resume: the terms overlay, the rating
 * prompt, and the counters behind ads and rating, all kept in the launcher's shared preferences.
 * Preferences outlive a restart, which destroys and rebuilds the activity. So a test can edit
 * them, restart and see the launcher read them back. Each resume is one pause and resume, the unit
 * by which the counters step.
 */
package com.teltavo.fablauncher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.fablauncher.appdrawer.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    /**
     * The same preference file the launcher writes, so tests can read and seed its keys.
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.fablauncher", 0);

    static void restart() {
        // Tears the activity fully down before starting a new one, so the start-up logic runs
        // again over the saved preferences.
        Host.controller.pause().stop().destroy();
        Host.start();
    }

    static void resume() {
        Host.controller.pause().resume();
        Host.idle();
    }

    static boolean rateDialogShown() {
        // The rating prompt is told apart from other popups by its "Rate now" text.
        return AppConstants.popupLayout.getVisibility() == View.VISIBLE && !Host.find(AppConstants.popupLayout, "Rate now").isEmpty();
    }

    @Test
    public void aFirstStartOrANewVersionResetsTheAdAndRatingCounters() {
        Host.start();
        // A first start sets the ad and rating counters to 1 and the rating target to 4, and
        // stores the package's version code, 1.
        assertEquals(1, prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        assertEquals(1, prefs.getInt("APP_RATER_RUNNING_INDEX", 0));
        assertEquals(4, prefs.getInt("APP_RATER_TARGET_INDEX", 0));
        assertEquals(1, prefs.getInt("APP_STORE_VERSION_CODE", 0));
        assertFalse(prefs.getBoolean("IS_FIRST_TIME_INITIALIZATION", true));

        // With the same version, the values written here survive a restart.
        prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 3).putInt("APP_RATER_RUNNING_INDEX", 3).putBoolean("IS_RATING_DONE", true).commit();
        restart();
        assertEquals(3, prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        assertTrue(prefs.getBoolean("IS_RATING_DONE", false));

        // Raising the package's version code to 2 makes the next start reset the counters and the
        // rating flag and store the new code.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.teltavo.fablauncher").versionCode = 2;
        restart();
        assertEquals(1, prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        assertEquals(1, prefs.getInt("APP_RATER_RUNNING_INDEX", 0));
        assertFalse(prefs.getBoolean("IS_RATING_DONE", true));
        assertEquals(2, prefs.getInt("APP_STORE_VERSION_CODE", 0));
    }

    @Test
    public void theTermsStayUntilTheBoxIsCheckedAndContinueIsPressed() {
        Launcher launcher = Host.start();
        Host.nextStarted();
        View overlay = AppConstants.popupLayout;
        TextView proceed = Host.first(overlay, "Continue");
        // Continue does nothing while the box is unchecked, and neither back nor a tap on the
        // overlay closes the overlay.
        Host.click(proceed);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        launcher.onBackPressed();
        Host.click(overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        resume();
        resume();
        // no ad or rating count while the terms are open
        assertEquals(1, prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        assertEquals(1, prefs.getInt("APP_RATER_RUNNING_INDEX", 0));

        // The two links each start a view intent with their own address.
        Host.click(Host.first(overlay, "Terms and Conditions"));
        assertEquals("https://legal.example/terms", Host.nextStarted().getDataString());
        Host.click(Host.first(overlay, "Privacy Policy"));
        assertEquals("https://legal.example/privacy", Host.nextStarted().getDataString());

        // The terms are not yet accepted, so they come back after a restart.
        restart();
        overlay = AppConstants.popupLayout;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Checking the box gives Continue its enabled colour. Continue then closes the overlay and
        // saves the dialog as closed, and that holds across a restart.
        Host.click(Host.byType(overlay, CheckBox.class));
        proceed = Host.first(overlay, "Continue");
        assertEquals(Color.parseColor("#08AF92"), ((ColorDrawable) proceed.getBackground()).getColor());
        Host.click(proceed);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(prefs.getBoolean("IS_TERM_CONDITION_DIALOG_OPEN", true));
        restart();
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());
    }

    @Test
    public void theRatingPromptComesOnTheDueResumeAndRemindLaterPutsItSixAway() {
        Host.startAccepted();
        // The start counts as the first; the prompt appears on the fourth, the default target.
        int resumes = 1;
        while (!rateDialogShown()) {
            resume();
            resumes++;
        }
        assertEquals(4, resumes);
        // Remind later hides the prompt; six resumes pass without it, and the seventh brings it
        // back.
        Host.click((View) Host.first(AppConstants.popupLayout, "Remind later").getParent());
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());
        for (int i = 0; i < 6; i++) {
            resume();
            assertFalse(rateDialogShown());
        }
        resume();
        assertTrue(rateDialogShown());

        // Rate now opens the store page and marks rating done; after that, even a running index of
        // 10 brings no prompt.
        Host.click((View) Host.first(AppConstants.popupLayout, "Rate now").getParent());
        assertEquals("market://details?id=com.teltavo.fablauncher", Host.nextStarted().getDataString());
        assertTrue(prefs.getBoolean("IS_RATING_DONE", false));
        prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 10).commit();
        resume();
        assertFalse(rateDialogShown());
    }

    @Test
    public void aDuePromptIsShownAtStartOnlyOnceTheTermsAreAcceptedAndCountedOnce() {
        // The running index is already at the target of 6, but the terms are still open, so the
        // start neither shows the prompt nor counts.
        prefs.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).putInt("APP_RATER_RUNNING_INDEX", 6)
                .putInt("APP_RATER_TARGET_INDEX", 6).commit();
        Host.start();
        assertFalse(rateDialogShown());
        assertEquals(6, prefs.getInt("APP_RATER_RUNNING_INDEX", 0));

        prefs.edit().putBoolean("IS_TERM_CONDITION_DIALOG_OPEN", false).commit();
        restart();
        assertTrue(rateDialogShown());
        // shown at start, then this launch counted once
        assertEquals(1, prefs.getInt("APP_RATER_RUNNING_INDEX", 0));

        // the stars
        Host.click((View) Host.byType(AppConstants.popupLayout, ImageView.class).getParent());
        // Tapping the row of stars shows a thank-you toast, opens the store page and marks rating
        // done.
        assertEquals("Thank you! Please rate us in the store.", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.teltavo.fablauncher", Host.nextStarted().getDataString());
        assertTrue(prefs.getBoolean("IS_RATING_DONE", false));
    }

    @Test
    public void everyFifthResumeAfterTheTermsCallsTheAdService() {
        Host.startAccepted();
        // counts[0] is read right after the accepted start, then there is one read per resume.
        int[] counts = new int[7];
        counts[0] = prefs.getInt("ADS_COUNT_VALUE_KEY", 0);
        for (int i = 1; i < counts.length; i++) {
            resume();
            counts[i] = prefs.getInt("ADS_COUNT_VALUE_KEY", 0);
        }
        // The counter steps 2, 3, 4, 5, then wraps to 1 on the fourth resume and climbs again: a
        // cycle of five.
        assertEquals("[2, 3, 4, 5, 1, 2, 3]", Arrays.toString(counts));
    }

    @Test
    public void backAndATapOnTheOverlayCloseWhatIsOpen() {
        Launcher launcher = Host.startAccepted();
        // Dock item 4 moves the pager off page 0; then both the song panel and the popup are
        // forced open.
        Host.click(HomeFragment.dock.getChildAt(4));
        HomeFragment.songPanel.setVisibility(View.VISIBLE);
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
        // One back press closes the popup, hides the song panel and returns the pager to page 0.
        launcher.onBackPressed();
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());
        assertEquals(0, Launcher.pager.getCurrentItem());
        assertEquals(View.GONE, HomeFragment.songPanel.getVisibility());

        // A long press on the first dock item opens the popup, and a tap on the overlay closes it.
        HomeFragment.dock.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, AppConstants.popupLayout.getVisibility());
        Host.click(AppConstants.popupLayout);
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());
    }
}
