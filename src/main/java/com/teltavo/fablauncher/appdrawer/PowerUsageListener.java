/*
 * Click handler that opens the system battery usage screen through the launcher's application
 * context, but only when some activity resolves the power-usage intent.
 */
package com.teltavo.fablauncher.appdrawer;

import android.content.Intent;
import android.view.View;

import com.teltavo.fablauncher.Launcher;

class PowerUsageListener implements View.OnClickListener {
    final HomeFragment owner;

    PowerUsageListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent power = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        if (Launcher.appContext.getPackageManager().resolveActivity(power, 0) != null) {
            Launcher.appContext.startActivity(power);
        }
    }
}
