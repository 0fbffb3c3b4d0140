/*
 * Regroups the whole library on a background thread, keeps only the group matching key, and
 * delivers it through SongLoadTask's callback on the main thread.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

/**
 * Loads the library's songs of one album, artist, folder or genre, sorted by title: those whose
 * value of column (parent folder for DATA) is key. None left gives an empty list.
 */
public class GroupSongLoadTask extends AsyncTask<Void, Void, List<SongDetail>> {
    private final String column;
    private final String key;
    private final SongLoadTask.LoadCallback callback;

    public GroupSongLoadTask(String column, String key, SongLoadTask.LoadCallback callback) {
        this.column = column;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected List<SongDetail> doInBackground(Void... voids) {
        // The map ignores case, so key "rock" also finds "Rock". For DATA the key must be the
        // folder's full parent path, not its display name.
        List<SongDetail> songs = SongLoadTask.group(column).get(key);
        return songs == null ? new ArrayList<SongDetail>() : songs;
    }

    @Override
    protected void onPostExecute(List<SongDetail> songs) {
        callback.onLoadCompleted(songs);
    }
}
