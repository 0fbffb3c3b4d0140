/*
 * Builds the artist list off the main thread. SongLoadTask.group yields artist names in
 * case-insensitive order, each with its songs sorted by title, and each entry becomes an Artist
 * passed to the callback on the main thread.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import musicplayer.audioplayer.equalizer.mp3player.model.Artist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

/** Loads the artists of the media library's music. */
public class ArtistLoadTask extends AsyncTask<Void, Void, List<Artist>> {

    public interface LoadCallback {
        void onLoadCompleted(List<Artist> data);
    }

    private final LoadCallback callback;

    public ArtistLoadTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Artist> doInBackground(Void... voids) {
        List<Artist> list = new ArrayList<>();
        for (Map.Entry<String, List<SongDetail>> entry : SongLoadTask.group(MediaStore.Audio.Media.ARTIST).entrySet()) {
            // Songs whose artist value is null are absent from the map, so no Artist is built with
            // an empty song list.
            list.add(new Artist(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<Artist> data) {
        callback.onLoadCompleted(data);
    }
}
