/*
 * Shows a list of Genre items as a grid with 2 columns in portrait and 5 in landscape.
 * GenreLoadTask loads the items, and the adapter is refilled when the task calls onLoadCompleted.
 * A load starts on each resume and on deleteSong or playlistEmpty notifications, and it is
 * cancelled on pause. The shouldLoad flag lets a caller skip exactly one resume load. A one-second
 * Timer lives as long as the view: it compares the current orientation with a value stored under
 * "Ori" in SpUtils and swaps the layout manager when they differ. Tapping or long-pressing a genre
 * opens GenreActivity for it.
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
import musicplayer.audioplayer.equalizer.mp3player.activity.GenreActivity;
import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;
import musicplayer.audioplayer.equalizer.mp3player.model.Genre;
import musicplayer.audioplayer.equalizer.mp3player.utils.GenreLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import musicplayer.audioplayer.equalizer.mp3player.widget.GenreAdapter;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

public class GenresFragment extends BaseFragment implements GenreLoadTask.LoadCallback, GenreAdapter.GenreLongClickListener, GenreAdapter.GenreClickListener {

    /**
     * GenresFragment_ViewBinding assigns these and sets them back to null in its unbind. It
     * requires each id to exist in the layout with the declared type.
     */
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.tv_empty) TextView tvEmpty;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private GenreAdapter adapter;
    /**
     * Holds the running GenreLoadTask so that a new load or a pause can cancel it. It is set to
     * null once the task is cancelled or has delivered its result.
     */
    private AsyncTask loadTask;
    private MenuItem optionsMenuItem;
    /**
     * A one-shot skip flag: false makes the next loadGenres call only reset it to true, so just
     * one load is skipped.
     */
    private boolean shouldLoad = true;
    private Timer orientationTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_genres;
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            // cancel(true) may interrupt the task's worker thread. A task that is already
            // cancelled is only dropped.
            if (!loadTask.isCancelled()) loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Shows the spinner and hides the empty text before starting. Any earlier task is cancelled
     * first so it is not left running alongside the new one.
     */
    private void loadGenres() {
        if (shouldLoad) {
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            cancelLoadTask();
            loadTask = new GenreLoadTask(GenresFragment.this).execute();
        } else {
            shouldLoad = true;
        }
    }

    /**
     * Chooses between the list and the empty text from the adapter contents. The options item is
     * touched only when one has been assigned.
     */
    private void updateEmptyState() {
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

        if (optionsMenuItem != null) optionsMenuItem.setVisible(!adapter.isEmpty());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a load, unless setShouldLoad(false) was called just before.
        loadGenres();
    }

    @Override
    public void onPause() {
        // Pairs with the load started in onResume, so a paused fragment does not keep a load
        // running.
        cancelLoadTask();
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
        // The adapter and layout manager are set up only when getContext() is non-null.
        if (getContext() == null) return;

        adapter = new GenreAdapter();
        adapter.setOnGenreLongClickListener(this);
        adapter.setOnGenreClickListener(this);
        recyclerView.setAdapter(adapter);
        if(getContext() != null) {
            // Orientations other than portrait and landscape leave the RecyclerView with no layout
            // manager set here.
            if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            else if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            }
        }
        recyclerView.setHasFixedSize(true);
        // Every second, switch the column count when the stored orientation no longer matches the current one.
        orientationTimer = new Timer();
        // With delay 0 and period 1000 ms, the first check runs at once and then every second on
        // the Timer's own thread. That is why the view work is posted through
        // MainApplication.runOnUiThread.
        orientationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getContext() != null) {
                            if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
                                // Example: the stored value is "Land" and the device is now
                                // portrait, so the grid drops to 2 columns and "Port" is stored.
                                // Later ticks then do nothing until the orientation flips again.
                                // If the stored value is not the opposite tag, the grid is left as
                                // it is.
                                if (SpUtils.getString("Ori").equals("Land")) {
                                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                    SpUtils.putString("Ori","Port");
                                }
                            }
                            else if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                                if (SpUtils.getString("Ori").equals("Port")) {
                                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                                    SpUtils.putString("Ori","Land");
                                }
                            }

                        }
                    }
                });
            }
        }, 0, 1000);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Passing false suppresses only the next load attempt, because loadGenres resets the flag.
     */
    public void setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }

    @Override
    protected int[] getObservedNotifications() {
        // Must list the same events that onNotificationReceived reacts to.
        return new int[]{PlayerNotificationManager.deleteSong, PlayerNotificationManager.playlistEmpty};
    }

    @Override
    public void onLoadCompleted(List<Genre> genres) {
        loadTask = null;

        progressBar.setVisibility(View.GONE);
        // The spinner was shown by loadGenres. The result replaces the adapter data, and then the
        // list or the empty text is chosen.
        adapter.setData(genres);
        updateEmptyState();
    }

    @Override
    public void onGenreClick(View v, Genre genre) {
        // Returns when detached. Otherwise the host is cast to MainActivity, which must be its
        // actual type, before GenreActivity starts for the tapped genre.
        if (getActivity() == null) return;

        ((MainActivity) getActivity()).applyToFragments(false);
        GenreActivity.start(getActivity(), genre);
    }

    @Override
    public boolean onGenreLongClick(View v, Genre genre) {
        // A long press behaves like a tap, and returning true marks the event as consumed.
        onGenreClick(v, genre);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void onNotificationReceived(int eventId, Object... args) {
        super.onNotificationReceived(eventId, args);
        if (eventId == PlayerNotificationManager.deleteSong || eventId == PlayerNotificationManager.playlistEmpty) {
            // Forcing the flag to true keeps a pending skip from blocking this reload.
            shouldLoad = true;
            loadGenres();
        }
    }

}
