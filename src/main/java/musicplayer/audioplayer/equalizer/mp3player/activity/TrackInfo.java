/*
 * Carries one track's title, artist, album, file path, album art string and duration, all set once
 * in the constructor and read through getters.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

public class TrackInfo {

    String title;
    String artist;
    String album;
    String path;
    String albumArt;
    int duration;

    public TrackInfo(String title, String artist, String album, String path, String albumArt, int duration) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.albumArt = albumArt;
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getAlbumArt() {
        return this.albumArt;
    }

    public String getAlbum() {
        return this.album;
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        String s = artist + " " + title;
        return s;
    }

}
