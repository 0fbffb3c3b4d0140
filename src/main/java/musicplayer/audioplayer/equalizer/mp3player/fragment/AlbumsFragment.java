/*
 * Shows albums in a grid that is filled by a background AlbumLoadTask, whose result comes back
 * through onLoadCompleted. A load starts on every resume and on the delete-song and playlist-empty
 * notifications, and it is cancelled on pause. The needsReload flag lets a single resume skip that
 * load. A timer checks the orientation every second and rebuilds the grid with 2 or 5 columns,
 * using a stored "Ori" preference so it rebuilds only when the orientation changes. Tapping or
 * long-pressing an album opens AlbumActivity.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.activity.AlbumActivity;
import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;
import musicplayer.audioplayer.equalizer.mp3player.model.Album;
import musicplayer.audioplayer.equalizer.mp3player.utils.AlbumLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import musicplayer.audioplayer.equalizer.mp3player.widget.AlbumAdapter;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

public class AlbumsFragment extends BaseFragment implements AlbumLoadTask.LoadCallback, AlbumAdapter.OnItemClickListener, AlbumAdapter.OnItemLongClickListener {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private MenuItem searchItem;
    private AlbumAdapter adapter;
    /**
     * Holds the running AlbumLoadTask, or null when none is running; it is kept so cancelLoad can
     * stop it before a new load starts or when the fragment pauses.
     */
    private AsyncTask loadTask;
    /**
     * Starts as true so the first resume loads; a false value makes exactly one startLoad call
     * skip its load.
     */
    private boolean needsReload = true;
    /**
     * Created in onViewCreated and cancelled in onDestroyView, so its checks run only while the
     * view exists.
     */
    private Timer orientationTimer;

    private void cancelLoad() {
        // Cancels with interruption allowed unless the task is already cancelled, then drops the
        // reference so the next load starts from null.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    @Override
    protected int[] getObservedNotifications() {
        // Must list the same codes that onNotificationReceived reacts to.
        return new int[]{
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.playlistEmpty
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_albums;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void startLoad() {
        // For example, after setNeedsReload(false) the next onResume shows no progress and only
        // sets the flag back to true, so the resume after that reloads.
        if (needsReload) {
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            // Stops any earlier task before the field is overwritten, so only the newest task is
            // referenced and can be cancelled.
            cancelLoad();
            loadTask = new AlbumLoadTask(this).execute();
        } else {
            needsReload = true;
        }
    }

    private void updateEmptyView() {
        // Depends on the adapter created in onViewCreated. An empty list hides the grid, shows the
        // empty text and hides the search item when one is set.
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

        if (searchItem != null) {
            searchItem.setVisible(!adapter.isEmpty());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        startLoad();
    }

    @Override
    public void onPause() {
        cancelLoad();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The orientation check needs the list, so it stops with the view.
        if (orientationTimer != null) {
            orientationTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When getContext() is null nothing below runs, so adapter stays null.
        if (getContext() == null) return;
        adapter = new AlbumAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);

        if (getContext() != null) {
            // Portrait uses 2 columns and landscape uses 5; any other orientation value sets no
            // layout manager here.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            } else if (getContext().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            }
        }

        recyclerView.setHasFixedSize(true);
        // Checks the orientation every second and switches the grid's column count when it changed
        orientationTimer = new Timer();
        // The delay is 0 and the period is 1 * 1000 ms, so the first check runs at once and then
        // repeats every second until onDestroyView cancels the timer.
        orientationTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // TimerTask.run executes on the Timer's background thread, so the view changes are
                // passed through MainApplication.runOnUiThread.
                MainApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getContext() is null once the fragment is detached, and then the check
                        // does nothing.
                        if (getContext() != null) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                // The stored "Ori" value records which grid was last applied, so
                                // the grid is rebuilt only on a change. For example, a stored
                                // "Land" on a portrait screen gives 2 columns and stores "Port";
                                // any other stored value leaves the grid as it is.
                                if (SpUtils.getString("Ori").equals("Land")) {
                                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                    SpUtils.putString("Ori", "Port");
                                }
                            } else if (getContext().getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_LANDSCAPE) {
                                if (SpUtils.getString("Ori").equals("Port")) {
                                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                                    SpUtils.putString("Ori", "Land");
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1 * 1000);
    }

    @Override
    public void onLoadCompleted(List<Album> data) {
        // Called when the load task reports albums: it clears loadTask because that task has
        // finished, hides the progress bar, gives the list to the adapter and then refreshes the
        // empty view from it.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setData(data);
        updateEmptyView();
    }

    @Override
    public void onItemClick(View view, Album album) {
        // An expanded search action view is collapsed before leaving for the album screen.
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }

        // getActivity() must be a MainActivity here, or the cast throws ClassCastException.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).applyToFragments(false);
            AlbumActivity.start(getActivity(), album);
        }
    }

    @Override
    public boolean onItemLongClick(View view, Album album) {
        // A long press behaves like a tap and returns true so the long click is consumed.
        onItemClick(view, album);
        return true;
    }

    @Override
    protected void onNotificationReceived(int code, Object... args) {
        super.onNotificationReceived(code, args);
        if (code == PlayerNotificationManager.deleteSong
                || code == PlayerNotificationManager.playlistEmpty) {
            // Forced to true first so startLoad cannot take its skip branch for these
            // notifications.
            needsReload = true;
            startLoad();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the options-menu callbacks, such as onCreateOptionsMenu, are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    public void setNeedsReload(boolean isNeedsReload) {
        // Setting false makes only the next startLoad skip its load, and startLoad then resets the
        // flag to true.
        this.needsReload = isNeedsReload;
    }
}
