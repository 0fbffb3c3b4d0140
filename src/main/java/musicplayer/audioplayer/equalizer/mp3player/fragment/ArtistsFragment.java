/*
 * Shows artists in a vertical list that is filled by a background ArtistLoadTask, whose result
 * arrives in onLoadCompleted. A load runs on each resume and on the delete-song and playlist-empty
 * notifications, and it is cancelled on pause. The needsReload flag lets a single resume skip the
 * load. Tapping or long-pressing an artist opens ArtistActivity.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.activity.ArtistActivity;
import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;
import musicplayer.audioplayer.equalizer.mp3player.model.Artist;
import musicplayer.audioplayer.equalizer.mp3player.utils.ArtistLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.widget.ArtistAdapter;

public class ArtistsFragment extends BaseFragment implements ArtistLoadTask.LoadCallback, ArtistAdapter.OnItemClickListener, ArtistAdapter.OnItemLongClickListener {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private MenuItem searchItem;
    private ArtistAdapter adapter;
    /**
     * The running ArtistLoadTask, or null when none is running; cancelLoad uses it to stop a load
     * before a new one starts or when the fragment pauses.
     */
    private AsyncTask loadTask;
    /**
     * True at start so the first resume loads; false makes one startLoad call skip its load and
     * reset the flag.
     */
    private boolean needsReload = true;

    private void cancelLoad() {
        // Cancels with interruption unless the task is already cancelled, then clears the field so
        // a finished or stopped task is no longer referenced.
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
        return R.layout.fragment_artists;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void startLoad() {
        // For example, after setNeedsReload(false) one onResume skips loading and sets the flag to
        // true again, so the following resume loads.
        if (needsReload) {
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            // Stops the previous task before replacing the field, so the reference always points
            // at the newest task.
            cancelLoad();
            loadTask = new ArtistLoadTask(this).execute();
        } else {
            needsReload = true;
        }
    }

    private void updateEmptyView() {
        // Uses the adapter from onViewCreated; an empty adapter hides the list, shows the empty
        // text and hides the search item when one is set.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When getContext() is null nothing below runs, so adapter stays null.
        if (getContext() == null) return;
        adapter = new ArtistAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        // A single-column vertical list, unlike the album grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onLoadCompleted(List<Artist> data) {
        // The task has delivered its artists, so the reference is dropped before the list is shown
        // and the empty state is recomputed.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setData(data);
        updateEmptyView();
    }

    @Override
    public boolean onItemLongClick(View view, Artist artist) {
        // A long press does the same as a tap and returns true to consume the event.
        onItemClick(view, artist);
        return true;
    }

    @Override
    public void onItemClick(View view, Artist artist) {
        // getActivity() must be a MainActivity here, or the cast throws ClassCastException.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).applyToFragments(false);
            ArtistActivity.start(getActivity(), artist);
        }
    }

    @Override
    protected void onNotificationReceived(int code, Object... args) {
        super.onNotificationReceived(code, args);
        if (code == PlayerNotificationManager.deleteSong
                || code == PlayerNotificationManager.playlistEmpty) {
            // Set first so that startLoad does not take its skip branch for these notifications.
            needsReload = true;
            startLoad();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options-menu callbacks for this fragment.
        setHasOptionsMenu(true);
    }

    public void setNeedsReload(boolean isNeedsReload) {
        // Passing false skips only the next startLoad, which then sets the flag back to true.
        this.needsReload = isNeedsReload;
    }
}
