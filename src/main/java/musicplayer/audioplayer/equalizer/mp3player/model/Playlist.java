/*
 * Holds an id, a name and a song list and writes them to a Parcel in that order; the Parcel
 * constructor reads them back in the same order. The two sentinel ids mark the favourites and the
 * create entry, which isFavoritePlaylist and isCreatePlaylist test.
 */
package musicplayer.audioplayer.equalizer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A saved playlist, the favourites (id FAVORITE_ID) or the entry that opens the new-playlist
 * dialog (id CREATE_PLAYLIST_ID). It travels as the "extra_playlist" extra.
 */
public class Playlist implements Parcelable {
    public static final long FAVORITE_ID = 0;
    /**
     * A saved playlist whose id is 0 or -1 would be taken for one of these two entries.
     */
    public static final long CREATE_PLAYLIST_ID = -1;

    private final long id;
    private String name;
    /**
     * The list passed in is kept, not copied, and getSongDetails returns that same list, so a
     * change made through either one shows up in the other.
     */
    private final List<SongDetail> songDetails;

    public Playlist(long id, String name, List<SongDetail> songDetails) {
        this.id = id;
        this.name = name;
        this.songDetails = songDetails;
    }

    protected Playlist(Parcel in) {
        id = in.readLong();
        name = in.readString();
        // The songs come back as a new ArrayList of new SongDetail objects.
        songDetails = in.createTypedArrayList(SongDetail.CREATOR);
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeTypedList(songDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SongDetail> getSongDetails() {
        return songDetails;
    }

    public boolean isFavoritePlaylist() {
        return id == FAVORITE_ID;
    }

    public boolean isCreatePlaylist() {
        return id == CREATE_PLAYLIST_ID;
    }
}
