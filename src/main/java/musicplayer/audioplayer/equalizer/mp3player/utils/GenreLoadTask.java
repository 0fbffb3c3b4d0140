/*
 * Builds the genre list off the main thread. SongLoadTask.group yields genre names in
 * case-insensitive order, each with its songs sorted by title, and each entry becomes a Genre
 * passed to the callback on the main thread.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import musicplayer.audioplayer.equalizer.mp3player.model.Genre;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

/** Loads the genres of the media library's music. */
public class GenreLoadTask extends AsyncTask<Void, Void, List<Genre>> {

    public interface LoadCallback {
        void onLoadCompleted(List<Genre> data);
    }

    private final LoadCallback callback;

    public GenreLoadTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Genre> doInBackground(Void... voids) {
        List<Genre> list = new ArrayList<>();
        for (Map.Entry<String, List<SongDetail>> entry : SongLoadTask.group(MediaStore.Audio.Media.GENRE).entrySet()) {
            // Songs with no genre value are left out, so the list is empty when no song has a
            // genre.
            list.add(new Genre(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<Genre> data) {
        callback.onLoadCompleted(data);
    }
}
