/*
 * Empty abstract base that TextListItem and WrappedListItem extend.
 */
package com.teltavo.fablauncher.grid;

public abstract class ListItem{
}
