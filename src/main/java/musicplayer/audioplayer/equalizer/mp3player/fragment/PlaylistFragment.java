/*
 * Lists playlists in a single column, loading them through PlaylistLoadTask on each resume and on
 * song or playlist change notifications, and cancelling the load on pause. Tapping the create
 * entry opens the new-playlist dialog, and tapping any other entry opens PlaylistActivity. A long
 * press opens an options dialog for renaming or deleting, which is skipped for the favorite
 * playlist. Renames and deletes write through SQLHelper and then update the adapter in place.
 * Favorite toggles and added songs patch single entries without a reload. shouldLoad lets a caller
 * skip one resume load.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Locale;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;
import musicplayer.audioplayer.equalizer.mp3player.activity.PlaylistActivity;
import musicplayer.audioplayer.equalizer.mp3player.model.Playlist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlaylistLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlaylistUtils;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import musicplayer.audioplayer.equalizer.mp3player.widget.PlaylistAdapter;

public class PlaylistFragment extends BaseFragment implements PlaylistLoadTask.LoadCallback, PlaylistAdapter.PlaylistLongClickListener, PlaylistAdapter.PlaylistClickListener {

    /**
     * PlaylistFragment_ViewBinding assigns these and nulls them again in its unbind.
     */
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.tv_empty) TextView tvEmpty;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    private PlaylistAdapter adapter;
    /**
     * The running PlaylistLoadTask, kept so loadPlaylists and onPause can cancel it. It is cleared
     * when cancelled or when its result arrives.
     */
    private AsyncTask loadTask;
    private MenuItem optionsMenuItem;
    /**
     * false skips exactly one loadPlaylists call, which sets the flag back to true.
     */
    private boolean shouldLoad = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_playlists;
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            if (!loadTask.isCancelled()) loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Shows the spinner, then cancels any earlier task before starting a new one, so two loads are
     * not left running at once.
     */
    private void loadPlaylists() {
        if (shouldLoad) {
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            cancelLoadTask();
            loadTask = new PlaylistLoadTask(this).execute();
        } else {
            shouldLoad = true;
        }
    }

    /**
     * Runs after each load and after a delete, since both can change whether the adapter has
     * entries.
     */
    private void updateEmptyState() {
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

        if (optionsMenuItem != null) optionsMenuItem.setVisible(!adapter.isEmpty());
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPlaylists();
    }

    @Override
    public void onPause() {
        // Stops a load in progress while paused. onResume starts a fresh one.
        cancelLoadTask();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null) return;

        adapter = new PlaylistAdapter();
        adapter.setOnPlaylistLongClickListener(this);
        adapter.setOnPlaylistClickListener(this);
        // Reports active only while getActivity() is non-null and not finishing.
        adapter.setActiveContextChecker(new PlaylistAdapter.ActiveContextChecker() {
            @Override public boolean isActive() {
                return getActivity() != null && !getActivity().isFinishing();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not change its own
        // size, so it can skip relayout of itself on updates.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }

    @Override
    protected int[] getObservedNotifications() {
        return new int[]{PlayerNotificationManager.toggleFavorite, PlayerNotificationManager.addSongsToPlaylist,
                PlayerNotificationManager.removeSongFromPlaylist, PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.deleteSong};
    }

    @Override
    public void onLoadCompleted(List<Playlist> playlists) {
        // Hides the spinner shown by loadPlaylists and replaces the whole adapter data with the
        // loaded list.
        loadTask = null;

        progressBar.setVisibility(View.GONE);
        adapter.setData(playlists);
        updateEmptyState();
    }

    @Override
    public void onPlaylistClick(View v, Playlist playlist) {
        if (getActivity() == null) return;

        // The create entry sits in the same list as real playlists but opens a dialog instead of a
        // screen. The cast in the other branch requires the host to be a MainActivity.
        if (playlist.isCreatePlaylist()) {
            PlaylistUtils.showAddNewPlaylistDialog(getActivity());
        } else {
            ((MainActivity) getActivity()).applyToFragments(false);
            PlaylistActivity.start(getActivity(), playlist);
        }
    }

    @Override
    public boolean onPlaylistLongClick(View view, Playlist playlist) {
        showPlaylistOptions(view, playlist);
        return true;
    }

    @Override
    public void showPlaylistOptions(View v, final Playlist playlist) {
        // The favorite playlist gets no options, so it cannot be renamed or deleted from here.
        if (playlist.isFavoritePlaylist() || getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog);
        builder.setView(R.layout.dialog_playlist_popup);
        // builder.show() returns the visible dialog, so its views can be looked up right after.
        // The count line is the size followed by one_song for 0 or 1 songs and n_songs otherwise;
        // for example, 3 songs gives "3 " plus the n_songs text.
        final AlertDialog dialog = builder.show();

        ((TextView) dialog.findViewById(R.id.tv_playlist_name)).setText(playlist.getName());
        ((TextView) dialog.findViewById(R.id.tv_playlist_song_count)).setText(String.format(Locale.getDefault(), "%d %s", playlist.getSongDetails().size(), getString(playlist.getSongDetails().size() <= 1 ? R.string.one_song : R.string.n_songs)));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The options dialog closes first, and then the chosen delete or rename dialog
                // opens.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.action_delete:
                        showDeleteDialog(playlist);
                        break;
                    case R.id.action_rename:
                        showRenameDialog(playlist);
                        break;
                }
            }
        };
        dialog.findViewById(R.id.action_rename).setOnClickListener(listener);
        dialog.findViewById(R.id.action_delete).setOnClickListener(listener);
    }

    private void showRenameDialog(final Playlist playlist) {
        if (getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog);
        builder.setTitle(R.string.new_playlist);
        builder.setView(R.layout.dialog_edit_text);
        // The listener is null here because the real handler is attached after show(). A button listener
        // set on the builder would close the dialog even for an invalid name.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The dialog's content views and its positive button can be looked up only once show() has
        // built the dialog.
        final AlertDialog dialog = builder.show();

        final TextInputLayout layout = dialog.findViewById(R.id.text_input_layout);
        final EditText etText = dialog.findViewById(R.id.edit_text);
        etText.setText(playlist.getName());
        etText.setSelection(etText.length());
        // Names are read once per dialog and used by both the live check and the OK check.
        final List<String> names = SQLHelper.getInstance().getPlaylistNames();
        etText.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the check so the error shows or clears while typing. The
                // returned result is ignored here.
                isValidName(layout, names, playlist.getName(), s.toString());
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}
        });

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The name is trimmed and written back into the field before checking, so "  Rock
                // " is checked and saved as "Rock".
                String playlistName = etText.getText().toString().trim();
                etText.setText(playlistName);
                etText.setSelection(playlistName.length());
                // An invalid name returns early and leaves the dialog open with the error shown.
                if (!isValidName(layout, names, playlist.getName(), playlistName)) return;

                // The Playlist object is renamed first, then stored and refreshed in the adapter.
                // The dialog closes only after all three steps.
                playlist.setName(playlistName);
                SQLHelper.getInstance().updatePlaylist(playlist);
                adapter.updatePlaylist(playlist);

                dialog.dismiss();
            }
        });
    }

    private void showDeleteDialog(final Playlist playlist) {
        if (getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog);
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.msg_confirm_delete_playlist);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The database row is removed first, then the adapter entry. updateEmptyState then
                // shows the empty text if that was the last playlist.
                SQLHelper.getInstance().removePlaylist(playlist);

                adapter.removePlaylist(playlist);
                updateEmptyState();
            }
        });
        // A null listener still lets the No button close the dialog.
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    /**
     * Returns whether the name is acceptable, setting or clearing the error on the layout. An
     * unchanged name returns true at once without touching the error, so keeping the current name
     * passes even if it appears in the list. Otherwise an empty name fails, and so does the
     * favorite string or any stored name. Comparisons are exact and case-sensitive, so "rock"
     * passes when only "Rock" exists.
     */
    private boolean isValidName(TextInputLayout layout, List<String> playlistNames, String oldPlaylistName, String newPlaylistName) {
        if (oldPlaylistName.equals(newPlaylistName))
            return true;

        if (TextUtils.isEmpty(newPlaylistName)) {
            layout.setError(getString(R.string.msg_not_be_empty));
            return false;
        } else if (getString(R.string.favorite).equals(newPlaylistName) || playlistNames.contains(newPlaylistName)) {
            layout.setError(getString(R.string.msg_playlist_already_exists));
            return false;
        } else {
            layout.setError(null);
            return true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void onNotificationReceived(int eventId, Object... args) {
        super.onNotificationReceived(eventId, args);
        // args[0] must be a SongDetail and args[1] a Boolean. The boolean cast unboxes, so a null
        // second argument throws.
        if (eventId == PlayerNotificationManager.toggleFavorite) {
            adapter.updateFavorite((SongDetail) args[0], (boolean) args[1]);
        } else if (eventId == PlayerNotificationManager.addSongsToPlaylist) {
            // Only the playlist passed in args[0] is refreshed, without a full reload.
            adapter.updatePlaylist((Playlist) args[0]);
        } else if (eventId == PlayerNotificationManager.removeSongFromPlaylist || eventId == PlayerNotificationManager.deleteSong
                || eventId == PlayerNotificationManager.playlistEmpty) {
            // These events reload the whole list. The flag is forced to true so a pending skip
            // cannot cancel the reload.
            shouldLoad = true;
            loadPlaylists();
        }
    }

}
