/*
 * Checks a first start with the terms not accepted. The four dock tiles hold the default apps,
 * numbered 1 to 4, from the tile store, and the popup shows the terms.
 */
package com.teltavo.fablauncher;

import android.view.View;

import com.teltavo.fablauncher.appdrawer.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstStartBuildsHomeFromTileStoreAndShowsTerms() {
        // start does not set the terms flag, so the launcher behaves as on a first run.
        Host.start();
        String[] labels = {"Phone", "Messaging", "Gmail", "Maps"};
        for (int i = 0; i < labels.length; i++) {
            View tile = HomeFragment.dock.getChildAt(i);
            assertEquals(labels[i], tile.getTag(R.string.APP_NAME));
            assertEquals(i + 1, tile.getTag(R.string.TILE_NUM));
        }
        assertEquals(View.VISIBLE, AppConstants.popupLayout.getVisibility());
        // Fails unless a visible view in the popup shows the agreement text.
        Host.first(AppConstants.popupLayout, "I agree to the terms");
    }
}
