/*
 * ListItem subtype carrying one immutable String set by its constructor.
 */
package com.teltavo.fablauncher.grid;

public final class TextListItem extends ListItem {
    public final String name;
    public TextListItem(String name){
        this.name = name;
    }
}
