/*
 * Holds one song's fields and moves them through a Parcel in a fixed order: id, title, artist,
 * album, path, duration, albumId, coverUrl, mp3id, hash. Library rows use the first constructor.
 * Online tracks use the second, which keeps path null and albumId 0 and stores the API's id, hash
 * and cover address. Equality and hashing rest only on id, path and mp3id, and sorting is by
 * title.
 */
package musicplayer.audioplayer.equalizer.mp3player.model;

import android.content.ContentUris;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.Objects;

/**
 * One song: a row of the device's media library, or a track of the online API (then mp3id and
 * hash name it there and its path is resolved when it plays).
 */
public class SongDetail implements Parcelable, Comparable<SongDetail> {
    /**
     * For an online track this holds the index the second constructor was given, not a media
     * library id.
     */
    private long id;
    private String title;
    private String artist;
    private String album;
    private String path;
    private int duration;
    private long albumId;
    private String coverUrl;
    public String mp3id;
    public String hash;

    public SongDetail(long id, String title, String artist, String album, String path, int duration, long albumId) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
        this.albumId = albumId;
    }

    /** A track of the online API. */
    public SongDetail(int index, String album, String artist, String title, String audioId, String hash, int duration, String coverUrl) {
        // An online track starts with a null path and albumId 0.
        this(index, title, artist, album, null, duration, 0);
        this.mp3id = audioId;
        this.hash = hash;
        this.coverUrl = coverUrl;
    }

    /**
     * Must read in exactly the order writeToParcel writes; a new field has to go in at the same
     * place in both.
     */
    protected SongDetail(Parcel in) {
        id = in.readLong();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        path = in.readString();
        duration = in.readInt();
        albumId = in.readLong();
        coverUrl = in.readString();
        mp3id = in.readString();
        hash = in.readString();
    }

    public static final Creator<SongDetail> CREATOR = new Creator<SongDetail>() {
        @Override
        public SongDetail createFromParcel(Parcel in) {
            return new SongDetail(in);
        }

        @Override
        public SongDetail[] newArray(int size) {
            return new SongDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeLong(albumId);
        dest.writeString(coverUrl);
        dest.writeString(mp3id);
        dest.writeString(hash);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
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

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public long getAlbumId() {
        return albumId;
    }

    /** The song's row in the media library. */
    public String getUri() {
        // Built from id, so id 42 gives EXTERNAL_CONTENT_URI with /42 appended; for an online
        // track id is its index.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString();
    }

    public String getCoverUri() {
        // An online cover address wins; otherwise the album-art URI is built from albumId, so
        // albumId 7 gives that URI with /7 appended.
        if (coverUrl != null) {
            return coverUrl;
        }
        return ContentUris.withAppendedId(android.net.Uri.parse("content://media/external/audio/albumart"), albumId).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SongDetail)) {
            return false;
        }
        SongDetail other = (SongDetail) o;
        // Title, artist and album are left out, so a retagged song still equals its old copy, and
        // queue lookups such as indexOf keep finding it.
        return id == other.id && Objects.equals(path, other.path) && Objects.equals(mp3id, other.mp3id);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal songs always hash alike.
        return Objects.hash(id, path, mp3id);
    }

    /** By title, ignoring case, then by id. */
    @Override
    public int compareTo(SongDetail o) {
        // Null titles count as empty and so sort first. For example, "song" with id 3 and "Song"
        // with id 5 tie on title, and id 3 comes first.
        int byTitle = String.CASE_INSENSITIVE_ORDER.compare(title == null ? "" : title, o.title == null ? "" : o.title);
        return byTitle != 0 ? byTitle : Long.compare(id, o.id);
    }
}
