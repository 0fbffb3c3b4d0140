/*
 * Stores a name and a song list and carries them through a Parcel, the name first and the songs
 * second; the subclasses add only their CREATOR and getters.
 */
package musicplayer.audioplayer.equalizer.mp3player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Songs of the library that share one value (album, artist, folder or genre), under its name.
 */
public abstract class SongGroup implements Parcelable {
    private final String name;
    private final List<SongDetail> songs;

    protected SongGroup(String name, List<SongDetail> songs) {
        this.name = name;
        // The list is kept as given, not copied; getSongs returns that same list and getSongCount
        // its current size.
        this.songs = songs;
    }

    protected SongGroup(Parcel in) {
        name = in.readString();
        songs = in.createTypedArrayList(SongDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(songs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public List<SongDetail> getSongs() {
        return songs;
    }

    public int getSongCount() {
        return songs.size();
    }
}
