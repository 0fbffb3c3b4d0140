/*
 * Shows the songs of one playlist delivered in the launching intent. Tapping a song plays the
 * whole list, and a long press opens a song menu. onCreate fills a SongAdapter from the playlist
 * and asks the player service for its state. onStart drops songs whose files are gone and saves
 * the playlist only when something was removed. handleNotification forwards every event to the
 * mini player bar, then updates the adapter's current song, playing flag or song list. After each
 * list change, updateEmptyState switches between the list and the empty message.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.File;
import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.fragment.SongPopupFragment;
import musicplayer.audioplayer.equalizer.mp3player.model.Playlist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import musicplayer.audioplayer.equalizer.mp3player.utils.ThemeUtils;
import musicplayer.audioplayer.equalizer.mp3player.widget.MiniPlayerBar;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongAdapter;

/**
 * The activity registers itself as the adapter's tap and long-press listener, so both gestures
 * come back to onSongClick and onSongLongClick.
 */
public class PlaylistActivity extends ToolbarActivity implements SongAdapter.OnSongClickListener, SongAdapter.OnSongLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private Playlist playlist;
    private SongAdapter songAdapter;
    private MenuItem playlistMenuItem;
    /**
     * Receives every event handed to handleNotification, before this screen's own handling.
     */
    private MiniPlayerBar notificationDispatcher;

    /**
     * The extra key must match the one read in onCreate, or playlist is null there and setTitle
     * throws NullPointerException.
     */
    public static void start(Context context, Playlist playlist) {
        Intent starter = new Intent(context, PlaylistActivity.class);
        starter.putExtra("extra_playlist", playlist);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        notificationDispatcher = new MiniPlayerBar(this);

        // Stores whether the screen is landscape under the "IsLand" preference, then themes the
        // root layout. Any orientation other than landscape or portrait leaves the flag unchanged
        // and skips theming here.
        int orientation = this.getResources().getConfiguration().orientation;

        // If the orientation is in landscape.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SpUtils.putBoolean("IsLand", true);
            rootLayout = findViewById(R.id.RelativeLayout1);
            ThemeUtils.showTheme(rootLayout);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            SpUtils.putBoolean("IsLand", false);
            rootLayout = findViewById(R.id.RelativeLayout1);
            ThemeUtils.showTheme(rootLayout);
        }

        playlist = getIntent().getParcelableExtra("extra_playlist");
        setTitle(playlist.getName());
        songAdapter = new SongAdapter();
        // The adapter is given the playlist's own song list from getSongDetails().
        songAdapter.setSongs(playlist.getSongDetails());
        songAdapter.setOnSongClickListener(this);
        songAdapter.setOnSongLongClickListener(this);
        recyclerView.setAdapter(songAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // updateEmptyState must run after the adapter has songs; otherwise a non-empty playlist
        // would show the empty message.
        updateEmptyState();

        // Requests playback info from the service; the info branch of handleNotification uses such
        // data to mark the current song and playing state.
        PlayerService.sendPlaybackInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeUtils.showTheme(findViewById(R.id.activity_playlist));
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every return to the screen, so files deleted while the user was elsewhere
        // are pruned before the list is seen again.
        removeMissingSongs();
    }

    // Drops songs whose files no longer exist and saves the playlist if it changed.
    private void removeMissingSongs() {
        List<SongDetail> songDetailList = playlist.getSongDetails();
        boolean playlistChanged = false;
        SongDetail detail;
        // The list is walked from the end so that remove(i) shifts only entries already checked.
        // For example, with three songs and the one at index 1 missing, removing index 1 leaves
        // index 0 still correct for the next step.
        for (int i = songDetailList.size() - 1; i >= 0; i--) {
            detail = songDetailList.get(i);
            if (!new File(detail.getPath()).exists()) {
                songAdapter.removeSong(detail);
                songDetailList.remove(i);
                playlistChanged = true;
            }
        }
        // The database write and the visibility refresh happen only if at least one song was
        // dropped.
        if (playlistChanged) {
            SQLHelper.getInstance().updatePlaylist(playlist);
            updateEmptyState();
        }
    }

    private void updateEmptyState() {
        // The RecyclerView and the empty text are always set to opposite visibility. The menu item
        // is toggled only once it has been assigned.
        recyclerView.setVisibility(songAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(songAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (playlistMenuItem != null) {
            playlistMenuItem.setVisible(!songAdapter.isEmpty());
        }
    }

    @Override
    protected void handleNotification(int event, Object... data) {
        // Base handling runs first, then the mini player bar, then the adapter updates below.
        super.handleNotification(event, data);
        notificationDispatcher.handleEvent(event, data);
        if (event == PlayerNotificationManager.start) {
            songAdapter.setCurrentSong((SongDetail) data[0]);
            songAdapter.setPlaying(true);
        } else if (event == PlayerNotificationManager.pause) {
            songAdapter.setPlaying(false);
        } else if (event == PlayerNotificationManager.completion || event == PlayerNotificationManager.error) {
            songAdapter.setCurrentSong(null);
            songAdapter.setPlaying(false);
        } else if (event == PlayerNotificationManager.playlistEmpty) {
            songAdapter.setCurrentSong(null);
            songAdapter.setPlaying(false);
            // When the player reports an empty playlist, the list is re-checked for missing files.
            removeMissingSongs();
        } else if (event == PlayerNotificationManager.toggleFavorite && playlist.isFavoritePlaylist()) {
            SongDetail songDetail = (SongDetail) data[0];
            boolean isFavorite = (Boolean) data[1];
            if (isFavorite) {
                // contains uses equals, so a song already present is neither added twice nor saved
                // again.
                if (!playlist.getSongDetails().contains(songDetail)) {
                    playlist.getSongDetails().add(songDetail);
                    SQLHelper.getInstance().updatePlaylist(playlist);
                    songAdapter.addSong(songDetail);
                    updateEmptyState();
                }
            } else {
                // The song leaves both the playlist model and the adapter. No database write
                // happens on this path.
                playlist.getSongDetails().remove(songDetail);
                removeSong(songDetail);
            }
        } else if (event == PlayerNotificationManager.addSongsToPlaylist) {
            Playlist pl = (Playlist) data[0];
            // Added songs are appended only when the event's playlist has this playlist's id. Only
            // the adapter is updated.
            if (pl.getId() == playlist.getId()) {
                songAdapter.addSongs((List<SongDetail>) data[1]);
            }
        } else if (event == PlayerNotificationManager.removeSongFromPlaylist || event == PlayerNotificationManager.deleteSong) {
            // Removal from a playlist and file deletion share one path, which changes only the
            // adapter and the empty state.
            removeSong((SongDetail) data[0]);
        } else if (event == PlayerNotificationManager.info) {
            if (data.length > 0 && data[0] != null) {
                songAdapter.setCurrentSong((SongDetail) data[1]);
                songAdapter.setPlaying((Boolean) data[2]);
            }
        }
    }

    private void removeSong(SongDetail songDetail) {
        songAdapter.removeSong(songDetail);
        updateEmptyState();
    }

    @Override
    public void onSongClick(View anchor, SongDetail song) {
        // The whole displayed list becomes the service queue, then the tapped song is made current
        // and started.
        PlayerService.setQueue(songAdapter.getSongs());
        PlayerService.setCurrentSong(song);
        PlayerService.playCurrentSong();
    }

    @Override
    public boolean onSongLongClick(View anchor, SongDetail song) {
        showSongMenu(anchor, song);
        return true;
    }

    @Override
    public void showSongMenu(View anchor, SongDetail song) {
        SongPopupFragment popupFragment = new SongPopupFragment();
        popupFragment.setSongAdapter(songAdapter);
        popupFragment.setSong(song);
        popupFragment.setPlaylist(playlist);
        // "Remove from queue" is always hidden, since this list is a playlist rather than the
        // queue.
        popupFragment.hideAction(R.id.action_remove_from_queue);
        // The song currently set in the adapter cannot be added to the queue or deleted from this
        // menu.
        if (song.equals(songAdapter.getCurrentSong())) {
            popupFragment.hideAction(R.id.action_add_to_queue);
            popupFragment.hideAction(R.id.action_delete);
        }
        // On the favorites playlist, both add-to-favorites and remove-from-playlist are hidden.
        // Elsewhere, only the favorite action that fits the song's stored state stays visible.
        if (playlist.isFavoritePlaylist()) {
            popupFragment.hideAction(R.id.action_add_to_favorites);
            popupFragment.hideAction(R.id.action_remove_from_playlist);
        } else if (SQLHelper.getInstance().isFavoriteSong(song)) {
            popupFragment.hideAction(R.id.action_add_to_favorites);
        } else {
            popupFragment.hideAction(R.id.action_remove_from_favorites);
        }
        popupFragment.showPopup(getSupportFragmentManager());
    }

    @Override
    protected int[] getObservedNotifications() {
        // updateTime has no branch in handleNotification, but it still reaches the mini player bar
        // through handleEvent.
        return new int[]{
                PlayerNotificationManager.start,
                PlayerNotificationManager.pause,
                PlayerNotificationManager.error,
                PlayerNotificationManager.completion,
                PlayerNotificationManager.toggleFavorite,
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.updateTime,
                PlayerNotificationManager.removeSongFromPlaylist,
                PlayerNotificationManager.addSongsToPlaylist,
                PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.info,
        };
    }
}
