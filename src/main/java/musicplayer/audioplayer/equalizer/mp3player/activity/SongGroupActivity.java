/*
 * Gives the album, artist, folder and genre screens one flow: a subclass calls loadSongs with a
 * SongList adapter, a column and a key, a GroupSongLoadTask fetches the matching songs, and
 * onLoadCompleted puts them in the list or shows the empty text. Tapping a row makes the whole
 * shown group the player's queue. A long tap or the more button opens a SongPopupFragment with
 * actions fitted to the song. Player events keep the current-song mark, the playing state and
 * deletions in step, and onDestroy cancels a load still running.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.fragment.SongPopupFragment;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.GroupSongLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import musicplayer.audioplayer.equalizer.mp3player.utils.SongLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.widget.MiniPlayerBar;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongAdapter;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInAlbumAdapter;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInGenreAdapter;

/**
 * The base of the screens of one album, artist, folder or genre: lists its songs, plays from the
 * tapped one, shows the song menu and the mini player and follows the player.
 */
public abstract class SongGroupActivity extends ToolbarActivity implements SongLoadTask.LoadCallback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Set by loadSongs, so every method below needs loadSongs to have run first; it is both the
     * RecyclerView's adapter and the SongList this screen talks to.
     */
    private SongList adapter;
    private MiniPlayerBar miniPlayerBar;
    /**
     * The running load, or null once it has completed.
     */
    private AsyncTask loadTask;

    /** Called after setContentView: lists in adapter the songs whose column holds key. */
    <A extends RecyclerView.Adapter<?> & SongList> void loadSongs(A adapter, String column, String key) {
        miniPlayerBar = new MiniPlayerBar(this);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list's own size doesn't change with its contents, so RecyclerView can skip relayout
        // on updates.
        recyclerView.setHasFixedSize(true);

        // The spinner shows and the empty text hides until onLoadCompleted picks between list and
        // empty text.
        progressBar.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        // This screen is the callback, so the result lands in onLoadCompleted.
        loadTask = new GroupSongLoadTask(column, key, this).execute();
        PlayerService.sendPlaybackInfo();
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onLoadCompleted(List<SongDetail> songs) {
        // Cleared so onDestroy no longer cancels a finished task.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.replaceAll(songs);
        updateEmptyState();
    }

    private void updateEmptyState() {
        // An empty group shows only tvEmpty, for example after deleteSong removes the last row.
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // The row callbacks of the SongInAlbumAdapter and SongInGenreAdapter listeners.

    public void onItemClick(View view, SongDetail song) {
        // The group, in the order shown, becomes the queue.
        PlayerService.setQueue(adapter.getSongs());
        PlayerService.setCurrentSong(song);
        PlayerService.playCurrentSong();
    }

    public void onMoreClick(View view, SongDetail song) {
        showSongMenu(song);
    }

    public boolean onItemLongClick(View view, SongDetail song) {
        showSongMenu(song);
        return true;
    }

    void showSongMenu(SongDetail song) {
        SongPopupFragment popup = new SongPopupFragment();
        adapter.attachTo(popup);
        popup.setSong(song);
        // This list is neither a playlist nor the queue, so these removal actions never show here.
        popup.hideAction(R.id.action_remove_from_playlist);
        popup.hideAction(R.id.action_remove_from_queue);
        // equals compares id, path and mp3id, so the playing song is found even after its tags
        // were edited; it can't be queued again or deleted from this menu.
        if (song.equals(adapter.getCurrentSong())) {
            popup.hideAction(R.id.action_add_to_queue);
            popup.hideAction(R.id.action_delete);
        }
        // Only one of the two favourite actions shows, chosen by the SQLHelper lookup.
        if (SQLHelper.getInstance().isFavoriteSong(song))
            popup.hideAction(R.id.action_add_to_favorites);
        else
            popup.hideAction(R.id.action_remove_from_favorites);
        popup.showPopup(getSupportFragmentManager());
    }

    @Override
    protected void handleNotification(int event, Object... data) {
        super.handleNotification(event, data);
        miniPlayerBar.handleEvent(event, data);
        if (event == PlayerNotificationManager.start) {
            adapter.setCurrentSong((SongDetail) data[0]);
            adapter.setPlaying(true);
        } else if (event == PlayerNotificationManager.pause) {
            adapter.setPlaying(false);
        } else if (event == PlayerNotificationManager.completion || event == PlayerNotificationManager.error
                || event == PlayerNotificationManager.playlistEmpty) {
            // When playback stops for good the mark is cleared, unlike pause, which keeps it.
            adapter.setCurrentSong(null);
            adapter.setPlaying(false);
        } else if (event == PlayerNotificationManager.deleteSong) {
            // deleteSong carries the removed song in data[0].
            adapter.removeSong((SongDetail) data[0]);
            updateEmptyState();
        } else if (event == PlayerNotificationManager.info) {
            // Skips info without a payload; otherwise data[1] is the current song and data[2] the
            // playing flag, in the order sendPlaybackInfo posts them.
            if (data.length > 0 && data[0] != null) {
                adapter.setCurrentSong((SongDetail) data[1]);
                adapter.setPlaying((Boolean) data[2]);
            }
        }
    }

    @Override
    protected int[] getObservedNotifications() {
        return new int[]{
                PlayerNotificationManager.start,
                PlayerNotificationManager.pause,
                PlayerNotificationManager.completion,
                PlayerNotificationManager.error,
                PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.updateTime,
                PlayerNotificationManager.info,
        };
    }

    /** What these screens ask of their song adapter; the adapters below have it under these names. */
    interface SongList {
        void replaceAll(List<SongDetail> songs);

        List<SongDetail> getSongs();

        boolean isEmpty();

        SongDetail getCurrentSong();

        void setCurrentSong(SongDetail song);

        void setPlaying(boolean playing);

        void removeSong(SongDetail song);

        /** Lets the song menu show a song's new tags in this list. */
        void attachTo(SongPopupFragment popup);
    }

    /**
     * Only attachTo is added, so SongInAlbumAdapter must already provide every other SongList
     * method as public with the same signature.
     */
    static class AlbumSongList extends SongInAlbumAdapter implements SongList {
        @Override
        public void attachTo(SongPopupFragment popup) {
            popup.setSongInAlbumAdapter(this);
        }
    }

    static class GenreSongList extends SongInGenreAdapter implements SongList {
        @Override
        public void attachTo(SongPopupFragment popup) {
            popup.setSongInGenreAdapter(this);
        }
    }

    /**
     * SongAdapter fills its list with setSongs, so replaceAll forwards to it; the rest of SongList
     * comes from SongAdapter.
     */
    static class FolderSongList extends SongAdapter implements SongList {
        @Override
        public void replaceAll(List<SongDetail> songs) {
            setSongs(songs);
        }

        @Override
        public void attachTo(SongPopupFragment popup) {
            popup.setSongAdapter(this);
        }
    }
}
