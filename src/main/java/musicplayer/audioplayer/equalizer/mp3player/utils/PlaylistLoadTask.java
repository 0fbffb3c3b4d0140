/*
 * Reads the playlists from SQLHelper on a background thread and hands one list to the callback on
 * the main thread. Index 0 is the favourites, then come the saved playlists oldest first, and last
 * is an entry whose CREATE_PLAYLIST_ID marks the create-playlist item.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.model.Playlist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

/** Loads the favourites playlist, then the saved playlists, then the create-playlist entry. */
public class PlaylistLoadTask extends AsyncTask<Void, Void, List<Playlist>> {

    public interface LoadCallback {
        void onLoadCompleted(List<Playlist> playlists);
    }

    private final LoadCallback callback;

    public PlaylistLoadTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Playlist> doInBackground(Void... voids) {
        List<Playlist> playlists = new ArrayList<>();
        // The favourites have no playlist row. Their songs are the playlist_song rows stored under
        // FAVORITE_ID, and their name comes from the string resources.
        playlists.add(new Playlist(Playlist.FAVORITE_ID, MainApplication.getAppContext().getString(R.string.favorite),
                SQLHelper.getInstance().getFavoriteSongs()));
        playlists.addAll(SQLHelper.getInstance().getPlaylists());
        // This entry is always last and always empty, so the list never has fewer than two
        // entries.
        playlists.add(new Playlist(Playlist.CREATE_PLAYLIST_ID, MainApplication.getAppContext().getString(R.string.new_playlist),
                new ArrayList<SongDetail>()));
        return playlists;
    }

    @Override
    protected void onPostExecute(List<Playlist> playlists) {
        callback.onLoadCompleted(playlists);
    }
}
