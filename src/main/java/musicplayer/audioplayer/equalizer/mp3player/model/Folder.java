/*
 * Adds to SongGroup a CREATOR and a getter for the directory the folder's songs sit in.
 */
package musicplayer.audioplayer.equalizer.mp3player.model;

import android.os.Parcel;

import java.io.File;
import java.util.List;

/** A folder holding songs: its name (the last part of its path) and songs. */
public class Folder extends SongGroup {
    public Folder(String name, List<SongDetail> songs) {
        super(name, songs);
    }

    protected Folder(Parcel in) {
        super(in);
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    public String getPath() {
        // Takes the parent of the first song's path, so /music/rock/a.mp3 gives /music/rock; an
        // empty folder throws, and a path with no parent gives null.
        return new File(getSongs().get(0).getPath()).getParent();
    }
}
