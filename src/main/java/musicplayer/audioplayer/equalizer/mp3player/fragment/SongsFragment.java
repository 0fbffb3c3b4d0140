/*
 * Shows the device's songs in a list that a SongLoadTask fills asynchronously, reporting back
 * through onLoadCompleted, and ties that list to a shared search field and to the player service.
 * Loads start from onResume, pull-to-refresh, clearing the search text and the playlistEmpty
 * notification, and are cancelled in onPause. The shouldReload flag lets one loadSongs call be
 * skipped, for example the resume that follows a popup's access request, after which it resets to
 * true. Player notifications update the adapter's current song and playing state, and taps hand
 * the adapter's song list to PlayerService as the play queue.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import musicplayer.audioplayer.equalizer.mp3player.utils.SongLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongAdapter;

public class SongsFragment extends BaseFragment
        implements SongLoadTask.LoadCallback, SongAdapter.OnSongClickListener,
        SongAdapter.OnSongLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The load in flight, or null when none runs; cancelLoad and onLoadCompleted both clear it, so
     * at most one load is tracked.
     */
    private AsyncTask loadTask;
    private SongAdapter adapter;
    private MenuItem menuItem;
    /**
     * One-shot skip flag: when false, the next loadSongs does no load and sets it back to true.
     */
    private boolean shouldReload = true;
    /**
     * Kept so onDestroyView can remove the same watcher instance that was added.
     */
    private TextWatcher searchWatcher;

    public SongsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_songs;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads unless a skip was requested through shouldReload.
        loadSongs();
    }

    @Override
    public void onPause() {
        // Stops the pending load, so each later resume starts a fresh one.
        cancelLoad();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context nothing below runs, so the adapter and listeners stay unset.
        if (getContext() == null)
            return;

        adapter = new SongAdapter();
        adapter.setOnSongClickListener(this);
        adapter.setOnSongLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSongs();
                // The refresh spinner is dropped at once; the progress bar shown by loadSongs
                // marks the load instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        // A field passed to the constructor takes precedence over the one held by PlayerService;
        // if both are null, search is not wired at all.
        if (searchEditText == null) {
            searchEditText = PlayerService.searchEditText;
        }

        if (searchEditText != null) {
            searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Blank input (for example "   ", which trims to length 0) clears the filter
                    // and reloads the full list; any other text filters on the trimmed value and
                    // scrolls to the top.
                    if (searchEditText.getText().toString().trim().length() < 1) {
                        searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.pidor, 0);
                        adapter.setFilter(null);
                        loadSongs();
                    } else {
                        searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ochko, 0);
                        adapter.setFilter(searchEditText.getText().toString().trim());
                        recyclerView.scrollToPosition(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            searchEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Index 2 of getCompoundDrawables is the end drawable set in onTextChanged;
                    // with a 600px field and a 48px drawable, a release at x >= 552 counts as a
                    // tap on it.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // a tap on the end drawable clears the search text
                        if(event.getX() >= (searchEditText.getWidth() - searchEditText.getCompoundDrawables()[2].getBounds().width())) {
                            // Emptying the text fires onTextChanged, which clears the filter and
                            // reloads.
                            searchEditText.setText("");
                            return true;
                        }
                    }
                    return false;
                }
            });

            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's search action applies the same trimmed filter as typing;
                    // returning true consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //Вызов самой функции поиска
                        adapter.setFilter(searchEditText.getText().toString().trim());
                        recyclerView.scrollToPosition(0);
                        return true ;
                    }
                    return false ;
                }
            });
        }

        // Requests the current playback state; the info notification that carries it marks the
        // current song in the list.
        PlayerService.sendPlaybackInfo();
    }

    @Override
    public void onDestroyView() {
        // The search field outlives this view, so its watcher goes with the view.
        if (searchEditText != null) {
            searchEditText.removeTextChangedListener(searchWatcher);
        }
        super.onDestroyView();
    }

    /**
     * Cancels only a task not already cancelled, but always drops the reference so a later load
     * starts clean.
     */
    private void cancelLoad() {
        if (loadTask != null) {
            if (!loadTask.isCancelled())
                loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * On the reload path the empty message is hidden and any earlier load cancelled before a new
     * one starts; onLoadCompleted later hides the progress bar.
     */
    private void loadSongs() {
        progressBar.setVisibility(View.VISIBLE);
        if (shouldReload) {
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            cancelLoad();
            loadTask = new SongLoadTask(this).execute();
        } else {
            // No load runs, so nothing else hides the progress bar shown above.
            progressBar.setVisibility(View.GONE);
            shouldReload = true;
        }
    }

    /**
     * Lets other code skip the next load; the flag is consumed by the next loadSongs.
     */
    public void setShouldReload(boolean shouldReload) {
        this.shouldReload = shouldReload;
    }

    @Override
    protected int[] getObservedNotifications() {
        // The notification codes handled by onNotificationReceived below.
        return new int[] {
                PlayerNotificationManager.start, PlayerNotificationManager.pause,
                PlayerNotificationManager.completion, PlayerNotificationManager.error,
                PlayerNotificationManager.deleteSong, PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.info};
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shows either the list or the empty text, never both, and hides the menu item when one is set
     * and the list is empty.
     */
    private void updateEmptyState() {
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (menuItem != null) {
            menuItem.setVisible(!adapter.isEmpty());
        }
    }

    @Override
    protected void onNotificationReceived(int what, Object... args) {
        super.onNotificationReceived(what, args);
        // start and deleteSong expect a SongDetail in args[0].
        if (what == PlayerNotificationManager.start) {
            adapter.setCurrentSong((SongDetail) args[0]);
            adapter.setPlaying(true);
        } else if (what == PlayerNotificationManager.pause) {
            adapter.setPlaying(false);
        } else if (what == PlayerNotificationManager.completion
                || what == PlayerNotificationManager.error) {
            adapter.setCurrentSong(null);
            adapter.setPlaying(false);
        } else if (what == PlayerNotificationManager.playlistEmpty) {
            adapter.setCurrentSong(null);
            adapter.setPlaying(false);
            // Forces a load even if a skip was pending.
            shouldReload = true;
            loadSongs();
        } else if (what == PlayerNotificationManager.deleteSong) {
            adapter.removeSong((SongDetail) args[0]);
            updateEmptyState();
        } else if (what == PlayerNotificationManager.info) {
            if (args.length > 0 && args[0] != null) {
                // This branch reads the song from args[1] and the playing flag from args[2].
                adapter.setCurrentSong((SongDetail) args[1]);
                adapter.setPlaying((boolean) args[2]);
            }
        }
    }

    @Override
    public void onLoadCompleted(List<SongDetail> songList) {
        // The task has finished, so its reference is cleared before the list and empty state are
        // updated.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setSongs(songList);
        updateEmptyState();
    }

    @Override
    public void onSongClick(View inflateView, SongDetail song) {
        if (getActivity() == null)
            return;
        // Tapping the song that is currently playing pauses it; any other tap, or a tap on the
        // current song while paused, sets the queue to the adapter's songs and plays the tapped
        // one.
        if (adapter.isPlaying() && song.equals(adapter.getCurrentSong())) {
            PlayerService.setQueue(adapter.getSongs());
            PlayerService.setCurrentSong(song);
            PlayerService.pause();
        } else {
            PlayerService.setQueue(adapter.getSongs());
            PlayerService.setCurrentSong(song);
            PlayerService.playCurrentSong();
        }
    }

    @Override
    public boolean onSongLongClick(View inflateView, SongDetail song) {
        showSongMenu(inflateView, song);
        return true;
    }

    /**
     * Search field supplied by the second constructor; onViewCreated falls back to PlayerService's
     * field when this is null.
     */
    EditText searchEditText;

    public SongsFragment(EditText searchEditText) {
        this.searchEditText = searchEditText;
    }

    @Override
    public void showSongMenu(View v, SongDetail song) {
        if (getContext() == null || getActivity() == null)
            return;
        SongPopupFragment popup = new SongPopupFragment();
        popup.setSongAdapter(adapter);
        popup.setSong(song);
        popup.setListener(new SongPopupFragment.OnAccessRequestListener() {
            @Override
            public void onAccessRequested() {
                // Makes the next loadSongs a no-op, so the resume that follows the request does
                // not reload the list.
                shouldReload = false;
            }
        });
        // Removal from playlist and queue is never offered here; add-to-queue and delete are also
        // hidden for the current song.
        popup.hideAction(R.id.action_remove_from_playlist);
        popup.hideAction(R.id.action_remove_from_queue);
        if (song.equals(adapter.getCurrentSong())) {
            popup.hideAction(R.id.action_add_to_queue);
            popup.hideAction(R.id.action_delete);
        }
        // Only the favorites action that changes the song's present state stays visible.
        if (SQLHelper.getInstance().isFavoriteSong(song))
            popup.hideAction(R.id.action_add_to_favorites);
        else
            popup.hideAction(R.id.action_remove_from_favorites);
        popup.showPopup(getFragmentManager());
    }
}
