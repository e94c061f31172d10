/*
 * Robolectric tests for the launcher's app drawer page. openDrawer saves the view type, installs a
 * fixed set of apps, starts the launcher with the terms accepted, moves the pager to the drawer
 * and returns the drawer's list. The tests then read rows through the adapter, press and drag the
 * side index, type searches, open the long-press and settings popups, and check the intents that
 * the shadow application recorded. Expected rows include a FabLauncher entry beside the installed
 * apps.
 */
package com.teltavo.fablauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.fablauncher.appdrawer.AllAppsFragment;
import com.teltavo.fablauncher.grid.GridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    static ListView openDrawer(String viewType) {
        // The type is committed before the launcher starts, so the drawer is built in that mode
        // from the first load.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.fablauncher", 0).edit()
                .putString("LIST_SELECTED_TYPE", viewType).commit();
        // The labels mix upper and lower case and include one that starts with a digit, which
        // checks the case-insensitive order and the "#" group.
        Host.install("com.example.zebra", "com.example.zebra.Main", "Zebra");
        Host.install("com.example.alpha", "com.example.alpha.Main", "alpha");
        Host.install("com.example.beta", "com.example.beta.Main", "Beta");
        Host.install("com.example.game", "com.example.game.Main", "2048");
        Host.install("com.example.bravo", "com.example.bravo.Main", "Bravo");
        // enough rows for the list to scroll
        for (int i = 1; i <= 12; i++) {
            // Each label starts "Zz", and 'e' sorts before 'z', so all twelve come after Zebra and
            // leave the first eleven rows unchanged.
            Host.install("com.example.z" + i, "com.example.Main", "Zz " + i);
        }
        Host.startAccepted();
        // Discards any start recorded during launch, so later nextStarted calls return only what
        // the test triggered.
        Host.nextStarted();
        // Page 1 is the drawer, and the home dock's drawer button also moves the pager there.
        Launcher.pager.setCurrentItem(1);
        Host.idle();
        return AllAppsFragment.mainLayout.findViewById(android.R.id.list);
    }

    // the texts of the list's rows, or of each row's icon labels in grid mode
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // getView with no view to reuse builds a fresh row for every adapter position, including
        // rows that are off screen, so the result covers the whole list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Header rows are plain TextViews, and a grid row is a group whose first TextView in
            // depth-first order is its first label.
            TextView text = row instanceof TextView ? (TextView) row : Host.byType(row, TextView.class);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    static void touch(View view, int action, float y) {
        // Calls the registered touch listener directly at x 5 instead of dispatching the event,
        // which skips hit testing, then idles so any scroll the listener posts can run.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0);
        shadowOf(view).getOnTouchListener().onTouch(view, event);
        Host.idle();
    }

    static View shownRow(ListView list, int position) {
        list.smoothScrollToPosition(position);
        Host.idle();
        // A ListView only keeps on-screen rows as children, so the child index is the position
        // minus the first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void listModeGroupsAppsByLetterIndexesThemAndOpensThem() {
        // a package changed before the drawer was first built
        RuntimeEnvironment.getApplication().getSharedPreferences("com.teltavo.fablauncher", 0).edit()
                .putBoolean("IS_PACKAGE_ADDED_REMOVED", true).commit();
        ListView list = openDrawer("LIST_TYPE");
        // One header per initial comes before its apps, "2048" goes under "#", and the order
        // ignores case: alpha, then Beta, then Bravo.
        assertEquals(Arrays.asList("#", "2048", "A", "alpha", "B", "Beta", "Bravo", "F", "FabLauncher", "Z", "Zebra"), rows(list).subList(0, 11));
        List<String> index = new ArrayList<>();
        for (int i = 0; i < AllAppsFragment.sideIndexLayout.getChildCount(); i++) {
            index.add(((TextView) AllAppsFragment.sideIndexLayout.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("#", "A", "B", "F", "Z"), index);

        // the third of five letters
        float letter = AllAppsFragment.sideIndexLayout.getHeight() / 5f;
        // 2.5 letter heights is the middle of the third letter, B, so the list jumps to the B
        // header at position 4 (0 "#", 1 "2048", 2 "A", 3 "alpha", 4 "B").
        touch(AllAppsFragment.sideIndexLayout, MotionEvent.ACTION_DOWN, letter * 2.5f);
        assertEquals(4, list.getFirstVisiblePosition());
        // The large letter overlay stays shown while the index is pressed and names the current
        // letter.
        assertEquals(View.VISIBLE, AllAppsFragment.alphabetIndexLayout.getVisibility());
        assertEquals("B", AllAppsFragment.indexLabel.getText().toString());
        // dragging down by one letter
        touch(AllAppsFragment.mainLayout, MotionEvent.ACTION_DOWN, 100);
        // The move is measured from the down point on mainLayout, and one letter height moves from
        // B to the next header, F, at position 7 (5 Beta, 6 Bravo, 7 F).
        touch(AllAppsFragment.mainLayout, MotionEvent.ACTION_MOVE, 100 + letter);
        assertEquals(7, list.getFirstVisiblePosition());
        assertEquals("F", AllAppsFragment.indexLabel.getText().toString());

        // Position 10 is Zebra (8 FabLauncher, 9 Z, 10 Zebra), and the click starts its component.
        list.performItemClick(shownRow(list, 10), 10, 10);
        assertEquals(new ComponentName("com.example.zebra", "com.example.zebra.Main"), Host.nextStarted().getComponent());
    }

    @Test
    public void searchFiltersTheListAndClearingRestoresIt() {
        ListView list = openDrawer("LIST_TYPE");
        // "RAV" matches only Bravo, which shows a case-insensitive substring match. The filtered
        // list has no header rows and the side index is hidden.
        AllAppsFragment.searchField.setText("RAV");
        Host.idle();
        assertEquals(Arrays.asList("Bravo"), rows(list));
        assertEquals(View.VISIBLE, AllAppsFragment.closeButton.getVisibility());
        assertEquals(View.GONE, AllAppsFragment.sideIndexLayout.getVisibility());
        // Clearing the search through the close button brings back the full list with its headers
        // and the side index, starting again at "#".
        Host.click(AllAppsFragment.closeButton);
        assertEquals("", AllAppsFragment.searchField.getText().toString());
        assertEquals(View.GONE, AllAppsFragment.closeButton.getVisibility());
        assertEquals(View.VISIBLE, AllAppsFragment.sideIndexLayout.getVisibility());
        assertEquals(23, list.getAdapter().getCount());
        assertEquals("#", rows(list).get(0));
    }

    @Test
    public void gridModeShowsRowsOfFourUnderEachLetterAndSearchScrollsToTheLetter() {
        // These three apps bring the B group to five: Bear, Beta, Bison, Bongo and Bravo. Rows
        // hold four apps each, so the first B row starts with Bear and the second holds Bravo
        // alone.
        for (String name : new String[]{"Bear", "Bison", "Bongo"}) {
            Host.install("com.example." + name.toLowerCase(), "com.example.Main", name);
        }
        ListView list = openDrawer("GRID_TYPE");
        assertTrue(list.getAdapter() instanceof GridAdapter);
        // headers, then the first label of each row
        assertEquals(Arrays.asList("#", "2048", "A", "alpha", "B", "Bear", "Bravo", "F", "FabLauncher", "Z", "Zebra"), rows(list).subList(0, 11));
        // Position 6 is that second B row. Exactly one visible label in it reads Bravo.
        View bravoRow = shownRow(list, 6);
        List<TextView> bravo = Host.find(bravoRow, "Bravo");
        assertEquals(1, bravo.size());
        // The icon sits under the same parent as its label, and tapping the icon starts the app.
        ImageView icon = Host.byType((View) bravo.get(0).getParent(), ImageView.class);
        Host.click(icon);
        assertEquals(new ComponentName("com.example.bravo", "com.example.bravo.Main"), Host.nextStarted().getComponent());

        // The list is reset to the top so that the scroll caused by the search can be seen.
        list.setSelection(0);
        AllAppsFragment.searchField.setText("b");
        Host.idle();
        // In grid mode typing "b" does not filter the list. It scrolls so the B header at position
        // 4 is first.
        assertEquals(4, list.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, AllAppsFragment.closeButton.getVisibility());
    }

    @Test
    public void longPressOffersUninstallAndAppInfoAndTheDrawerReloadsAfterAChange() {
        ListView list = openDrawer("GRID_TYPE");
        // Without the extra B apps, the single B grid row at position 5 holds Beta and Bravo, and
        // the icon is found through Beta's label.
        View betaIcon = Host.byType((View) Host.first(shownRow(list, 5), "Beta").getParent(), ImageView.class);
        betaIcon.performLongClick();
        Host.idle();
        assertEquals(View.VISIBLE, AppConstants.popupLayout.getVisibility());
        Host.click((View) Host.first(AppConstants.popupLayout, "App info").getParent());
        Intent info = Host.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.beta", info.getDataString());

        // The view type is switched and the list reloaded directly, so the same position 5 is now
        // the Beta row in list mode.
        Launcher.prefs.edit().putString("LIST_SELECTED_TYPE", "LIST_TYPE").commit();
        AllAppsFragment.loadApps();
        Host.idle();
        list.getOnItemLongClickListener().onItemLongClick(list, shownRow(list, 5), 5, 5);
        // Uninstall starts the system uninstall for Beta's package, hides the popup and sets the
        // package-changed flag.
        Host.click((View) Host.first(AppConstants.popupLayout, "Uninstall").getParent());
        Intent uninstall = Host.nextStarted();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.beta", uninstall.getDataString());
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());
        assertTrue(Launcher.prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false));

        Launcher.prefs.edit().putString("LIST_SELECTED_TYPE", "GRID_TYPE").commit();
        Host.install("com.example.delta", "com.example.delta.Main", "Delta");
        // On resume the flag is cleared and the drawer is rebuilt in the stored grid mode, with a
        // D header for the new app.
        Host.controller.pause().resume();
        Host.idle();
        assertFalse(Launcher.prefs.getBoolean("IS_PACKAGE_ADDED_REMOVED", false));
        assertTrue(list.getAdapter() instanceof GridAdapter);
        assertTrue(rows(list).contains("D"));
    }

    @Test
    public void viewTypeTickFollowsTheStoredTypeAndSwitchesTheDrawer() {
        ListView list = openDrawer("LIST_TYPE");
        // The settings popup has a Grid row and a List row. The second child of each is a tick,
        // shown only for the stored type.
        Host.click(AllAppsFragment.settingsIcon);
        View grid = (View) Host.first(AppConstants.popupLayout, "Grid").getParent();
        View listRow = (View) Host.first(AppConstants.popupLayout, "List").getParent();
        assertEquals(View.INVISIBLE, ((android.view.ViewGroup) grid).getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) listRow).getChildAt(1).getVisibility());

        // Tapping the Grid label saves the type, hides the popup and swaps the adapter at once,
        // without a restart.
        Host.click(Host.first(AppConstants.popupLayout, "Grid"));
        assertEquals("GRID_TYPE", Launcher.prefs.getString("LIST_SELECTED_TYPE", ""));
        assertEquals(View.GONE, AppConstants.popupLayout.getVisibility());
        assertTrue(list.getAdapter() instanceof GridAdapter);

        Host.click(AllAppsFragment.settingsIcon);
        grid = (View) Host.first(AppConstants.popupLayout, "Grid").getParent();
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) grid).getChildAt(1).getVisibility());
        Host.click(Host.first(AppConstants.popupLayout, "List"));
        assertEquals("LIST_TYPE", Launcher.prefs.getString("LIST_SELECTED_TYPE", ""));
        assertTrue(list.getAdapter() instanceof AppListAdapter);
    }
}
