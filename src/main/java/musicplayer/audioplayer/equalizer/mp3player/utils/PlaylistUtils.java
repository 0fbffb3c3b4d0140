/*
 * Shows the dialogs that add songs to a playlist. addSongToPlaylist lists the saved playlists plus
 * a last "new playlist" item, which opens the naming dialog, and the naming dialog creates the
 * playlist through SQLHelper. Both paths end in addSongs, which appends only new songs, saves the
 * whole playlist and posts the event. These methods build and show dialogs, so they must run on
 * the main thread.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.model.Playlist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

/**
 * The add-to-playlist and new-playlist dialogs. Each change is saved and posted as
 * addSongsToPlaylist [playlist, added songs], which is how open lists learn of a new playlist too.
 */
public class PlaylistUtils {

    /** Lists the saved playlists and "new playlist"; the chosen one gets the songs it lacks. */
    public static void addSongToPlaylist(final Activity activity, final List<SongDetail> songs) {
        // Read once when the dialog opens. The click handler indexes this same list, so item i is
        // playlist i.
        final List<Playlist> playlists = SQLHelper.getInstance().getPlaylists();
        String[] names = new String[playlists.size() + 1];
        for (int i = 0; i < playlists.size(); i++) {
            names[i] = playlists.get(i).getName();
        }
        // The extra name goes last, at index playlists.size(). With two saved playlists, item 2
        // opens the new-playlist dialog.
        names[playlists.size()] = activity.getString(R.string.new_playlist);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialog);
        builder.setTitle(R.string.add_to_playlist);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == playlists.size()) {
                    showAddNewPlaylistDialog(activity, songs);
                } else {
                    addSongs(playlists.get(which), songs);
                }
            }
        });
        builder.show();
    }

    /**
     * Entry point with no songs, so the new playlist starts empty and the event reports no added
     * songs.
     */
    public static void showAddNewPlaylistDialog(Activity activity) {
        showAddNewPlaylistDialog(activity, Collections.<SongDetail>emptyList());
    }

    /** An empty name, the favourites' name or a saved name keeps the dialog open with an error. */
    private static void showAddNewPlaylistDialog(final Activity activity, final List<SongDetail> songs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialog);
        builder.setTitle(R.string.new_playlist);
        builder.setView(R.layout.dialog_edit_text);
        // No listener is set here because a dialog button closes the dialog on any click. The real
        // listener is put on the button after show(), so an invalid name can keep the dialog open.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.show();

        // These views and the button exist only once show() has built the dialog, so the lookups
        // must come after it.
        final TextInputLayout layout = dialog.findViewById(R.id.text_input_layout);
        final EditText etText = dialog.findViewById(R.id.edit_text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etText.getText().toString().trim();
                // The name is trimmed first, and a clash needs exactly the same text: "Rock "
                // matches a saved "Rock" after trimming, but "rock" does not.
                if (TextUtils.isEmpty(name)) {
                    layout.setError(activity.getString(R.string.msg_not_be_empty));
                } else if (activity.getString(R.string.favorite).equals(name)
                        || SQLHelper.getInstance().getPlaylistNames().contains(name)) {
                    layout.setError(activity.getString(R.string.msg_playlist_already_exists));
                } else {
                    addSongs(SQLHelper.getInstance().createPlaylist(name), songs);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Skips songs the playlist already holds and repeats within songs, using SongDetail's equals.
     * For playlist [A] and songs [A, B, B], added is [B]. The playlist object is changed in place
     * and then rewritten in full in the database, and the event fires even when added is empty.
     */
    private static void addSongs(Playlist playlist, List<SongDetail> songs) {
        List<SongDetail> added = new ArrayList<>();
        for (SongDetail song : songs) {
            if (!playlist.getSongDetails().contains(song) && !added.contains(song)) {
                added.add(song);
            }
        }
        playlist.getSongDetails().addAll(added);
        SQLHelper.getInstance().updatePlaylist(playlist);
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.addSongsToPlaylist, playlist, added);
    }
}
