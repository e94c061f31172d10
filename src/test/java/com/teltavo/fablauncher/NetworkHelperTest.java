/*
 * Checks that the helper made by ConnectivityKt reports online when the connectivity manager has a
 * connected active network, and offline when it has none.
 */
package com.teltavo.fablauncher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelrotor.android.utils.ConnectivityKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    @Test
    public void answersOnlineAndOffline() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set as the active one.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ConnectivityKt.createNetworkHelper(context).isOnline());
        // Null active network info stands for no connection at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(ConnectivityKt.createNetworkHelper(context).isOnline());
    }
}
