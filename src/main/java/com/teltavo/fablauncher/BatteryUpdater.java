/*
 * Reads the battery level and charging state and writes them into HomeFragment's static battery
 * views, then reposts itself on the launcher's UI handler. Once started, it keeps running every
 * minute.
 */
package com.teltavo.fablauncher;

import com.teltavo.fablauncher.appdrawer.HomeFragment;

// Refreshes the battery block of the home page every minute
class BatteryUpdater implements Runnable {
    final Launcher owner;

    BatteryUpdater(Launcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each view is checked for null because the home page may not have built it yet.
        if (HomeFragment.batteryPercent != null) {
            HomeFragment.batteryPercent.setText((int) LauncherUtils.getBatteryLevel(owner) + "%");
        }
        if (HomeFragment.chargingStatus != null) {
            HomeFragment.chargingStatus.setText(owner.getResources().getString(
                    LauncherUtils.isCharging(owner) ? R.string.Charging : R.string.Discharging));
        }
        if (HomeFragment.batteryGauge != null) {
            HomeFragment.batteryGauge.invalidate();
        }
        // Rescheduling happens even when every view is null, so the loop does not stop.
        owner.uiHandler.postDelayed(this, 60000);
    }
}
