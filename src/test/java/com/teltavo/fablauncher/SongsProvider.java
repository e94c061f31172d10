/*
 * Each register call replaces the static database with a fresh in-memory one. It registers this
 * class under the "media" authority, and every later query reads that one table. Because of that
 * order, register must run before the app queries, and the songs field is shared by every instance
 * the registration creates. Writes through the provider change nothing.
 */
package com.teltavo.fablauncher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// The media store's audio rows for a test, in SQLite as on a device; each song plays for ten seconds.
public class SongsProvider extends ContentProvider {

    static SQLiteDatabase songs;

    /**
     * The arguments alternate title then artist, so an odd count throws on titlesAndArtists[i +
     * 1]. Because i steps by 2, register("A", "X", "B", "Y") gives paths /music/0.mp3 and
     * /music/2.mp3 with album ids 0 and 2.
     */
    static void register(String... titlesAndArtists) {
        songs = SQLiteDatabase.create(null);
        // The _id column fills itself from SQLite's rowid, and album and album_key stay null
        // because nothing puts them.
        songs.execSQL("create table audio (_id integer primary key, title text, artist text, duration text,"
                + " _data text, album text, album_id integer, album_key text)");
        for (int i = 0; i < titlesAndArtists.length; i += 2) {
            ContentValues row = new ContentValues();
            row.put(Media.TITLE, titlesAndArtists[i]);
            row.put(Media.ARTIST, titlesAndArtists[i + 1]);
            row.put(Media.DURATION, "10000");
            row.put(Media.DATA, "/music/" + i + ".mp3");
            row.put(Media.ALBUM_ID, i);
            songs.insert("audio", null, row);
            // The path gets a 10000 ms entry to match the DURATION column, so a media player given
            // this row's path can prepare and play it under Robolectric.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + i + ".mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        Robolectric.setupContentProvider(SongsProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The Uri is ignored, so every audio URI under the authority reads the same table.
        // Grouping and having are not used.
        return songs.query("audio", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
