/*
 * Plain holder for one launcher tile: its number, its display name and its package string, filled
 * through setters and read through getters, as TileStore.getTiles does for each row.
 */
package com.teltavo.fablauncher.data;

public class TileInfo {

    public String getPackageName() {
        return packageName;
    }

    public int getTileNo() {
        return tileNo;
    }

    public String getAppName() {
        return appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private int tileNo;

    public void setTileNo(int tileNo) {
        this.tileNo = tileNo;
    }

    private String appName, packageName;

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
