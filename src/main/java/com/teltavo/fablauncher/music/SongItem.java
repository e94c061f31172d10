/*
 * A plain holder for one song's media-store fields, filled through its setters. Every field stays
 * 0 or null until it is set. The first letter is what the letter bar's listener compares against.
 */
package com.teltavo.fablauncher.music;

// One song of the media store
public class SongItem {

    private long id, albumId;
    /**
     * Duration is kept as text, not as a number.
     */
    private String title, artist, duration, path, album, firstLetter;

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
