/*
 * A SongGroup with nothing added but its constructors and a CREATOR that rebuilds it from a
 * Parcel.
 */
package musicplayer.audioplayer.equalizer.mp3player.model;

import android.os.Parcel;

import java.util.List;

/** A genre: its name and songs. */
public class Genre extends SongGroup {
    public Genre(String name, List<SongDetail> songs) {
        super(name, songs);
    }

    protected Genre(Parcel in) {
        super(in);
    }

    /**
     * Reads back the name and then the songs, the order SongGroup.writeToParcel writes them.
     */
    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
