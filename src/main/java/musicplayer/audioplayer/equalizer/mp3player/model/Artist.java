/*
 * A SongGroup with nothing added but its constructors and a CREATOR that rebuilds it from a
 * Parcel.
 */
package musicplayer.audioplayer.equalizer.mp3player.model;

import android.os.Parcel;

import java.util.List;

/** An artist: its name and songs. */
public class Artist extends SongGroup {
    public Artist(String name, List<SongDetail> songs) {
        super(name, songs);
    }

    protected Artist(Parcel in) {
        super(in);
    }

    /**
     * Reads back the name and then the songs, the order SongGroup.writeToParcel writes them.
     */
    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
