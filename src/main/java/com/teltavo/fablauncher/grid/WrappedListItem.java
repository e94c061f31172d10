/*
 * ListItem subtype wrapping a single AppInfo in a final field.
 */
package com.teltavo.fablauncher.grid;

import com.teltavo.fablauncher.AppInfo;

public final class WrappedListItem extends ListItem {
    public final AppInfo item;

    public WrappedListItem(AppInfo item){
        this.item = item;
    }
}
