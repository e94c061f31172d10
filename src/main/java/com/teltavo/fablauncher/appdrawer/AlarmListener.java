/*
 * Click handler that opens the system's set-alarm screen through the owning home fragment.
 */
package com.teltavo.fablauncher.appdrawer;

import android.content.Intent;
import android.provider.AlarmClock;
import android.view.View;

class AlarmListener implements View.OnClickListener {
    final HomeFragment owner;

    AlarmListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent alarm = new Intent(AlarmClock.ACTION_SET_ALARM);
        // resolveActivity returns null when no installed activity handles the intent, and in that
        // case the click does nothing.
        if (owner.appContext.getPackageManager().resolveActivity(alarm, 0) != null) {
            owner.startActivity(alarm);
        }
    }
}
