/*
 * Adds to SongGroup a CREATOR, so albums can cross Parcels, and two getters that read from the
 * album's first song.
 */
package musicplayer.audioplayer.equalizer.mp3player.model;

import android.os.Parcel;

import java.util.List;

/** An album: its name and songs; artist and cover come from its first song. */
public class Album extends SongGroup {
    public Album(String name, List<SongDetail> songs) {
        super(name, songs);
    }

    protected Album(Parcel in) {
        super(in);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    /**
     * get(0) throws on an empty album, and the artists of later songs are never looked at.
     */
    public String getArtist() {
        return getSongs().get(0).getArtist();
    }

    public String getCoverUri() {
        return getSongs().get(0).getCoverUri();
    }
}
