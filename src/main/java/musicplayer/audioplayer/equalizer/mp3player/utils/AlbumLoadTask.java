/*
 * Builds the album list off the main thread. SongLoadTask.group yields album names in
 * case-insensitive order, each with its songs sorted by title, and each entry becomes an Album
 * that onPostExecute hands to the callback on the main thread.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import musicplayer.audioplayer.equalizer.mp3player.model.Album;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

/** Loads the albums of the media library's music, by album name. */
public class AlbumLoadTask extends AsyncTask<Void, Void, List<Album>> {

    public interface LoadCallback {
        void onLoadCompleted(List<Album> data);
    }

    private final LoadCallback callback;

    public AlbumLoadTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Album> doInBackground(Void... voids) {
        List<Album> list = new ArrayList<>();
        for (Map.Entry<String, List<SongDetail>> entry : SongLoadTask.group(MediaStore.Audio.Media.ALBUM).entrySet()) {
            // Names that differ only in case, such as "Live" and "live", share one Album under the
            // spelling seen first.
            list.add(new Album(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<Album> data) {
        callback.onLoadCompleted(data);
    }
}
