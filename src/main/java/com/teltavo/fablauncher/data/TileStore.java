/*
 * Keeps the launcher's numbered tiles in a SQLite table TAB_TILE_INFO, one row per tile holding
 * its number, display name and a package string. Callers must call open() first, which builds the
 * nested helper and gets a writable database; getTiles and updateTile then use that database, and
 * close() releases it through the helper. The helper creates the table with four default rows on
 * first use and, when the stored schema version is older, drops and rebuilds it, which resets
 * every tile to those defaults.
 */
package com.teltavo.fablauncher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class TileStore {

    /**
     * Kept only so open() can build the helper; the constructor itself does not touch the
     * database.
     */
    private final Context context;

    /**
     * Both helper and database stay null until open() runs, and close, getTiles and updateTile use
     * them directly, so open() is a precondition for all three.
     */
    private TileDbHelper helper;

    private SQLiteDatabase database;

    public TileStore(Context context) {
        this.context = context;
    }

    public void close() {
        helper.close();
    }

    /**
     * Reads every row ordered by TILE_NO and reads columns by their index in allColumns, so 0 is
     * TILE_NO, 1 APP_NAME and 2 PACKAGE_NAME. Returns null rather than an empty list when the
     * table has no rows.
     */
    public List<TileInfo> getTiles() { String[] allColumns = { "TILE_NO", "APP_NAME", "PACKAGE_NAME" };
        // The leading true requests DISTINCT, so rows that are identical in all three columns come
        // back only once.
        Cursor cursor = database.query(true, "TAB_TILE_INFO", allColumns, null, null, null, null, "TILE_NO ASC", null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        List<TileInfo> tile_list = new LinkedList<>();

        // moveToFirst positions the cursor on the first row and isAfterLast ends the loop once the
        // last row has been read.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

            TileInfo tile = new TileInfo();
            tile.setTileNo(cursor.getInt(0));
            tile.setAppName(cursor.getString(1));
            tile.setPackageName(cursor.getString(2));

            tile_list.add(tile);
        }
        cursor.close();

        return tile_list;
    }

    /**
     * Returns this so that construction and opening can be chained. getWritableDatabase may create
     * or upgrade the file on this call, which runs onCreate or onUpgrade below.
     */
    public TileStore open() throws SQLException {
        helper = new TileDbHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Overwrites the name and package string of every row whose TILE_NO equals tilenumber; if no
     * such row exists, nothing is inserted, and the count of changed rows is discarded. For
     * example, updateTile(3, ...) builds the clause TILE_NO=3.
     */
    public void updateTile(int tilenumber, String appname, String packagename) {
        ContentValues args = new ContentValues();
        args.put("APP_NAME", appname);
        args.put("PACKAGE_NAME", packagename);
        database.update("TAB_TILE_INFO", args, ("TILE_NO" + "=" + tilenumber), null);
    }

    private static class TileDbHelper extends SQLiteOpenHelper {

        public TileDbHelper(Context context) {
            // The 12 is the schema version. Opening a file stored under a lower version runs
            // onUpgrade.
            super(context, "com_teltavo_fablauncher.db", null, 12);
        }

        private void insertDefaultTiles(SQLiteDatabase db) {
            // Tiles 1 and 2 hold several alternatives separated by '|', each written as
            // class##package, while tiles 3 and 4 hold a single package name. This class stores
            // these strings as text and never parses them.
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(1,'Phone','com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(2,'Messaging','com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(3,'Gmail','com.google.android.gm');");
            db.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(4,'Maps','com.google.android.apps.maps');");
            Log.i("create sql tables: ", "insert complete");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                Log.i("create sql tables: ", "create");
                // TILE_NO has no key or unique constraint, so the table itself does not prevent
                // duplicate tile numbers.
                db.execSQL("CREATE TABLE [TAB_TILE_INFO] ([TILE_NO] Integer,[APP_NAME] VARCHAR2(200), [PACKAGE_NAME] VARCHAR2(200));");
                insertDefaultTiles(db);
            } catch (Exception e) {
                // Exceptions from creating the table or inserting the defaults are printed and not
                // rethrown, so onCreate does not pass them to the helper.
                System.out.println(e.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Both version numbers are ignored: every upgrade discards all stored tiles, including
            // changes made through updateTile, and recreates the four defaults.
            db.execSQL("DROP TABLE IF EXISTS TAB_TILE_INFO");
            onCreate(db);
        }
    }
}
