/*
 * Queries the media library for music on each call and builds a SongDetail from each row.
 * doInBackground sorts the full list for the callback. group turns the same query into a
 * case-insensitive map from one extra column's value to title-sorted songs, and the album, artist,
 * folder, genre and group tasks use that map. The static helpers run a new query every time and
 * keep nothing between calls.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

/** Loads the music of the media library, sorted by title. */
public class SongLoadTask extends AsyncTask<Void, Void, List<SongDetail>> {

    public interface LoadCallback {
        void onLoadCompleted(List<SongDetail> songList);
    }

    private final LoadCallback callback;

    public SongLoadTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<SongDetail> doInBackground(Void... voids) {
        // TITLE is passed as the extra column only to fill the projection; the values it collects
        // are dropped.
        List<SongDetail> songs = loadSongs(MediaStore.Audio.Media.TITLE, new ArrayList<String>());
        Collections.sort(songs);
        return songs;
    }

    @Override
    protected void onPostExecute(List<SongDetail> songs) {
        callback.onLoadCompleted(songs);
    }

    /** The library's music; each song's value of column goes to values, in the same order. */
    static List<SongDetail> loadSongs(String column, List<String> values) {
        List<SongDetail> songs = new ArrayList<>();
        // The extra column goes last, at index 7, after the seven fields that SongDetail is built
        // from.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID, column};
        // Only rows whose IS_MUSIC flag is nonzero are read.
        try (Cursor c = MainApplication.getAppContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + "!=0", null, null)) {
            // A null cursor, which query can return, leaves the list empty instead of throwing.
            while (c != null && c.moveToNext()) {
                songs.add(new SongDetail(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getInt(5), c.getLong(6)));
                values.add(c.getString(7));
            }
        }
        return songs;
    }

    /**
     * The songs by their value of column (by parent folder for DATA), names sorted ignoring case,
     * songs by title. Songs without a value are left out.
     */
    static Map<String, List<SongDetail>> group(String column) {
        List<String> values = new ArrayList<>();
        List<SongDetail> songs = loadSongs(column, values);
        Map<String, List<SongDetail>> groups = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < songs.size(); i++) {
            String key = values.get(i);
            if (key != null) {
                // For DATA the key is the parent path, so /sdcard/Music/a.mp3 goes under
                // /sdcard/Music.
                key = column.equals(MediaStore.Audio.Media.DATA) ? new File(key).getParent() : key;
                // The map compares keys without case, so "Rock" and "rock" reach the same list,
                // which stays under the spelling seen first.
                if (!groups.containsKey(key)) {
                    groups.put(key, new ArrayList<SongDetail>());
                }
                groups.get(key).add(songs.get(i));
            }
        }
        for (List<SongDetail> group : groups.values()) {
            Collections.sort(group);
        }
        return groups;
    }
}
