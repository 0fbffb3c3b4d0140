/*
 * Shows a per-song popup dialog and carries out the action the user taps: queue, playlist and
 * favorite changes, ringtone, share, details, tag editing and deletion. The host sets the song and
 * other state through setters and calls showPopup. onShow then fills the inflated view, hides the
 * requested actions and wires one click listener to the rest. Ringtone and SD-card deletion may
 * first need a permission screen. Those screens return through onActivityResult, which resumes the
 * action. Tag edits go to MediaStore, the shared SongDetail and any attached adapter. Deletion
 * cleans up the file system, databases, MediaStore and the player service.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.time.DurationFormatter;
import app.image.glide.loader.GlideApp;
import app.image.glide.loader.GlideRequest;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.activity.SongFile;
import musicplayer.audioplayer.equalizer.mp3player.activity.SongStorage;
import musicplayer.audioplayer.equalizer.mp3player.model.Playlist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlaylistUtils;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import musicplayer.audioplayer.equalizer.mp3player.utils.SafUtils;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import musicplayer.audioplayer.equalizer.mp3player.utils.ToastUtils;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongAdapter;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInAlbumAdapter;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInGenreAdapter;

public class SongPopupFragment extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * Required before the dialog appears; onShow dismisses immediately when it is null. Every
     * action reads it, and a tag edit changes its title, artist and album in place.
     */
    private SongDetail song;
    /**
     * Used only by the remove-from-playlist action; when null that action just closes the popup.
     */
    private Playlist playlist;
    /**
     * These three adapters are optional. After a tag edit, each one that is non-null and not busy
     * gets the updated song and a data-set refresh.
     */
    private SongAdapter songAdapter;
    private SongInAlbumAdapter songInAlbumAdapter;
    private SongInGenreAdapter songInGenreAdapter;
    /**
     * Optional; notified just before this fragment launches the write-settings screen or the
     * document-tree picker.
     */
    private SongPopupFragment.OnAccessRequestListener listener;
    /**
     * Filled by hideAction before the dialog is shown and read in onShow. Ids not in menuActionIds
     * are ignored there.
     */
    private List<Integer> hiddenActionIds = new ArrayList<>();
    /**
     * Every view id the popup layout must contain, because onShow calls findViewById on each
     * visible one and uses the result without a null check.
     */
    private List<Integer> menuActionIds = new ArrayList<>();

    /**
     * Only a notice that a permission screen is about to open. The screen's result is delivered to
     * this fragment's onActivityResult, not to the listener.
     */
    public interface OnAccessRequestListener {
        void onAccessRequested();
    }

    /**
     * Fills the list of action ids. Every other field is set only through setters, so if the
     * system recreates the fragment through this constructor, song stays null and onShow dismisses
     * it.
     */
    public SongPopupFragment() {
        menuActionIds.add(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_add_to_queue);
        menuActionIds.add(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_remove_from_queue);
        menuActionIds.add(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_add_to_playlist);
        menuActionIds.add(R.id.action_remove_from_playlist);
        menuActionIds.add(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_add_to_favorites);
        menuActionIds.add(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_remove_from_favorites);
        menuActionIds.add(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_set_ringtone);
        menuActionIds.add(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_delete);
        menuActionIds.add(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_details);
        menuActionIds.add(R.id.action_edit_tag);
        menuActionIds.add(R.id.action_share);
    }

    /**
     * Callers check the SDK level before calling, because ACTION_OPEN_DOCUMENT_TREE needs
     * Lollipop. Returns true only when SafUtils.checkFolder gives 0 or 1 for the song's parent
     * folder.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean hasFolderAccess() {
        File file = new File(song.getPath()).getParentFile();
        switch (SafUtils.checkFolder(file)) {
            case 0:
            case 1:
                return true;
            // After the explanation dialog is shown, this case falls through to the default and
            // returns false. The delete confirmation is therefore not opened now; onActivityResult
            // opens it later, once the picker returns.
            case 2:
                // access to the folder has to be granted through the document tree picker first
                ImageView view = new ImageView(getActivity());
                // Uses the same margin as top and bottom padding around the step image.
                int padding = getResources().getDimensionPixelSize(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.dimen.default_margin);
                view.setPadding(0, padding, 0, padding);
                view.setLayoutParams(new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
                view.setImageResource(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.drawable.sd_operate_step);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.style.MyAlertDialog);
                builder.setTitle(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.needs_access_title);
                builder.setMessage(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.needs_access_msg);
                builder.setView(view);
                builder.setNegativeButton(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.cancel, null);
                builder.setPositiveButton(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The host is notified before the picker starts, not after access is
                        // granted.
                        if (listener != null) {
                            listener.onAccessRequested();
                        }

                        Intent requestAccess = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

                        // Request code 14 is the one onActivityResult handles by storing the
                        // granted tree URI and checking access again.
                        startActivityForResult(requestAccess, 14);
                    }
                });
                builder.show();
            // Any checkFolder result other than 0, 1 or 2 returns false without prompting, so
            // deletion silently does not start.
            default:
                return false;
        }
    }

    /**
     * Asks before deleting. The data.json, database, MediaStore and player-service cleanup runs
     * only when the file itself was deleted. The final call at the end of the yes handler runs either way.
     */
    private void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.style.MyAlertDialog);
        builder.setTitle(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.confirm);
        builder.setMessage(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.msg_confirm_delete_song);
        builder.setPositiveButton(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Everything inside the if depends on this result. A failed delete still reaches
                // the dismiss below, so the popup closes and the song stays listed everywhere.
                boolean deleted = SafUtils.deleteFile(new File(song.getPath()));

                if (deleted) {
                    // Songs whose album is "Down" are also listed in Lalala/data.json, if it
                    // exists. Once the file is deleted, the entry with the same path is taken out
                    // of that list. If several entries match, only the last one is removed. If
                    // none match, the list is saved unchanged.
                    List<SongFile> list = song.getAlbum().equals("Down") ? SongStorage.loadSongs(getContext()) : null;
                    if (list != null) {
                        // Built from the external storage root, so it points at the same file
                        // SongStorage is assumed to read.
                        File file = new File(Environment.getExternalStorageDirectory() + "/Lalala/data.json");
                        int position = -1;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getFilePath().equals(song.getPath()))
                                position = i;
                        }
                        if (position >= 0)
                            list.remove(position);
                        // The old file is removed and an empty one created before saveSongs writes
                        // the shortened list. If createNewFile throws, the stack trace is printed
                        // and saving is still attempted.
                        file.delete();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        SongStorage.saveSongs(getContext(), list);
                    }
                    // 从数据库中删除
                    SQLHelper.getInstance().onSongDelete(song);
                    // media 数据库中删除
                    getContext().getContentResolver().delete(Uri.parse(song.getUri()), null, null);

                    //通知系统重新扫描该音乐文件，更新mediastore
                    MediaScannerConnection.scanFile(getContext(), new String[]{song.getPath()}, null, null);
                    // Notified last, after the storage records are gone.
                    PlayerService.onSongDeleted(song);
                }
                SongPopupFragment.this.dismiss();
            }
        });
        // No only closes the confirmation; the song popup beneath it stays open.
        builder.setNegativeButton(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.no, null);
        builder.show();
    }

    /**
     * Builds one multi-line message of label-value pairs, each ending in a newline, and shows it
     * in a plain dialog with an OK button.
     */
    private void showDetails() {
        String songInfo = "";
        songInfo += getString(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.title) + ": " + song.getTitle() + "\n";
        songInfo += getString(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.album) + ": " + song.getAlbum() + "\n";
        songInfo += getString(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.artist) + ": " + song.getArtist() + "\n";
        songInfo += getString(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.duration) + ": " + DurationFormatter.format(song.getDuration()) + "\n";
        // File.length returns 0 for a missing file, so a stale path shows a zero size instead of
        // failing.
        songInfo += getString(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.size) + ": " + Formatter.formatFileSize(getContext(), new File(song.getPath()).length()) + "\n";
        songInfo += getString(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.path) + ": " + song.getPath() + "\n";

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.style.MyAlertDialog);
        builder.setTitle(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.detail);
        builder.setMessage(songInfo);
        builder.setPositiveButton(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.ok, null);
        builder.show();

    }

    /**
     * Only the layout id is given here, so the views exist once the dialog is shown. That is why
     * onShow, registered as the show listener, does all the view lookups.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.style.MyAlertDialog);
        builder.setView(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.layout.dialog_song_popup);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        // Covers both a caller that never called setSong and a fragment recreated by the system.
        if (song == null) {
            dismiss();
            return;
        }

        // Glide is bound to the application context, not to the fragment, so the load is not tied
        // to this dialog's lifecycle.
        GlideRequest<Drawable> requestBuilder = GlideApp.with(MainApplication.getInstance()).load(song.getCoverUri());
        requestBuilder.centerCrop();
        requestBuilder.placeholder(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.drawable.default_song_cover);
        // The default cover is used both while loading and when the cover URI fails to load.
        requestBuilder.error(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.drawable.default_song_cover);
        requestBuilder.into((ImageView) getDialog().findViewById(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.img_song_thumb));

        ((TextView) getDialog().findViewById(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.song_name)).setText(song.getTitle());
        ((TextView) getDialog().findViewById(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.song_artist_and_duration)).setText(DurationFormatter.format(song.getDuration()) + " - " + song.getArtist());

        // An id is hidden only if it also appears in menuActionIds, so passing an unknown id to
        // hideAction does nothing instead of causing a null view lookup.
        for (int viewId : hiddenActionIds) {
            if (menuActionIds.contains(viewId))
                getDialog().findViewById(viewId).setVisibility(View.GONE);
        }

        // One shared listener dispatches on the view id. Cases that end with break fall through to
        // the dismiss after the switch. The ringtone and delete cases return, keeping the popup
        // open for their follow-up dialogs or permission screens.
        View.OnClickListener actionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.action_add_to_queue:
                        PlayerService.addToQueue(song);
                        break;
                    case R.id.action_remove_from_queue:
                        PlayerService.removeFromQueue(song);
                        break;
                    case music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_add_to_playlist:
                        PlaylistUtils.addSongToPlaylist(getActivity(), Collections.singletonList(song));
                        break;
                    case music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_remove_from_playlist:
                        // List.remove(Object) takes out only the first element equal to the song,
                        // so a song added twice leaves one copy. The database and listeners are
                        // updated only when something was actually removed.
                        if (playlist == null) {
                            dismiss();
                        } else {
                            if (playlist.getSongDetails().contains(song)) {
                                playlist.getSongDetails().remove(song);
                                // 更新数据库
                                SQLHelper.getInstance().updatePlaylist(playlist);
                                PlayerNotificationManager.postNotificationName(PlayerNotificationManager.removeSongFromPlaylist, song);
                            }
                        }
                        break;
                    case music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_add_to_favorites:
                        // Checking first keeps a second tap from inserting a duplicate row or
                        // sending a second notification. The boolean in the notification tells
                        // listeners the new favorite state.
                        if (!SQLHelper.getInstance().isFavoriteSong(song)) {
                            SQLHelper.getInstance().insertFavoriteSong(song);
                            // 发送通知
                            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.toggleFavorite, song, true);
                        }
                        break;
                    case R.id.action_remove_from_favorites:
                        if (SQLHelper.getInstance().isFavoriteSong(song)) {
                            SQLHelper.getInstance().removeFavoriteSong(song);
                            // 发送通知
                            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.toggleFavorite, song, false);
                        }
                        break;
                    case R.id.action_set_ringtone:
                        // The IS_RINGTONE flag is written to MediaStore before the write-settings
                        // check, so it is set even when the permission screen opens instead.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        getContext().getContentResolver().update(ContentUris
                                .withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId()), values, null, null);

                        // From Marshmallow on, setting the ringtone requires the write-settings
                        // permission. Without it, request code 13 sends the user to the settings
                        // screen, and onActivityResult retries SafUtils.SetRingtone once access is
                        // granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(getContext())) {
                                if (listener != null) {
                                    listener.onAccessRequested();
                                }

                                Intent requestAccess = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));

                                startActivityForResult(requestAccess, 13);
                            } else {
                                SafUtils.SetRingtone(getActivity(), song.getPath(), song.getId());
                            }
                        } else {
                            SafUtils.SetRingtone(getActivity(), song.getPath(), song.getId());
                        }
                        // The popup stays open so this fragment is still attached when the
                        // settings screen returns its result.
                        return;
                    case music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_details:
                        showDetails();
                        break;
                    case music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_edit_tag:
                        SongPopupFragment.this.showEditTagDialog(getActivity());
                        break;
                    case music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.action_share:
                        // Shares the song's content URI as the stream with a generic audio type,
                        // through the system chooser titled with the share string.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(song.getUri()));
                        intent.setType("audio/*");
                        startActivity(Intent.createChooser(intent, getString(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.share)));
                        break;
                    case R.id.action_delete:
                        // Only files whose parent folder is on the external SD card need
                        // document-tree access on Lollipop and later. All other cases go straight
                        // to the confirmation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (SafUtils.isOnExtSdCard(new File(song.getPath()).getParentFile())) {
                                if (hasFolderAccess())
                                    showDeleteConfirm();
                            } else {
                                showDeleteConfirm();
                            }
                        } else {
                            showDeleteConfirm();
                        }
                        // Returns without dismissing. The confirmation's yes handler dismisses the
                        // popup, and onActivityResult needs the fragment when the picker was
                        // launched.
                        return;
                }
                // Reached by every case ending in break; an id not in the switch also ends here.
                dismiss();
            }
        };
        // Hidden actions get no listener, so a hidden view that was still shown would do nothing
        // when tapped.
        for (int viewId : menuActionIds) {
            if (!hiddenActionIds.contains(viewId)) {
                getDialog().findViewById(viewId).setOnClickListener(actionClickListener);
            }
        }
    }

    //判断是否允许编辑的EditText输入框内无任何内容
    private static boolean validateNotEmpty(Context context, TextInputLayout layout, String content) {
        // Works on the raw text, so input of only spaces passes this live check. The positive
        // button trims before its own check: "  " clears the error here but still triggers the
        // empty-field toast on OK.
        if (TextUtils.isEmpty(content)) {
            layout.setError(context.getString(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.msg_not_be_empty));
            return false;
        } else {
            layout.setError(null);
        }
        return true;
    }
    /**
     * Set when any field differs and never cleared in this class. After one edit, later saves from
     * this fragment write to MediaStore even when nothing changed.
     */
    boolean tagChanged = false;
    /**
     * Opens a form prefilled with the song's title, artist and album. Each field shows a live
     * empty-field error, and OK writes the trimmed values to MediaStore, the SongDetail and the
     * adapters.
     */
    private void showEditTagDialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.style.MyAlertDialog);
        builder.setTitle(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.tag_edit);
        builder.setView(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.layout.dialog_edit_tag);
        // The listener is left null here and replaced after show, so the default handler cannot
        // close the dialog when validation fails.
        builder.setPositiveButton(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.ok, null);
        builder.setNegativeButton(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The dialog must be shown before the lookups below, because its views are inflated only
        // on show.
        final AlertDialog dialog = builder.show();
        final TextInputLayout titleLayout = dialog.findViewById(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.title_input_layout);
        final EditText titleEdit = dialog.findViewById(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.edit_title);
        final TextInputLayout artistLayout = dialog.findViewById(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.artist_input_layout);
        final EditText artistEdit = dialog.findViewById(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.edit_artist);
        final TextInputLayout albumLayout = dialog.findViewById(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.album_input_layout);
        final EditText albumEdit = dialog.findViewById(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.id.edit_album);

        // Setting the initial text happens before the watchers are added, so prefilling raises no
        // validation errors.
        titleEdit.setText(song.getTitle());
        artistEdit.setText(song.getArtist());
        albumEdit.setText(song.getAlbum());

        // All three watchers only update their field's error on each change; the values are read
        // only when OK is pressed.
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateNotEmpty(context, titleLayout, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        artistEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateNotEmpty(context, artistLayout, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        albumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateNotEmpty(context, albumLayout, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Replacing the button's handler after show means only the explicit dismiss below closes
        // the dialog. An invalid form stays open for correction.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = titleEdit.getText().toString().trim();
                String artist = artistEdit.getText().toString().trim();
                String album = albumEdit.getText().toString().trim();
                // If any trimmed field is empty, only a toast is shown and the dialog stays open.
                if (title.isEmpty() || artist.isEmpty() || album.isEmpty()) {
                    ToastUtils.shortMsg(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.te_error_empty_field);
                } else {
                    // For example, title "Song A" edited to "Song B", with artist and album
                    // unchanged, sets the flag. Saving all three unchanged values leaves it as it
                    // was.
                    if (!title.equals(song.getTitle())
                            || !artist.equals(song.getArtist())
                            || !album.equals(song.getAlbum())) {
                        tagChanged = true;
                    }
                    if (tagChanged) {
                        try {
                            final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            final ContentValues values = new ContentValues();
                            values.put(MediaStore.Audio.Media.TITLE, title);
                            values.put(MediaStore.Audio.Media.ARTIST, artist);
                            values.put(MediaStore.Audio.Media.ALBUM, album);
                            // Matches the single MediaStore row by _id, for example selection
                            // "_id=?" with argument "42" for song id 42. All three columns are
                            // written, even unchanged ones.
                            context.getContentResolver().update(uri, values, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(song.getId())});
                            // 更新当前SongDetail的信息
                            song.setTitle(title);
                            song.setArtist(artist);
                            song.setAlbum(album);

                            // A busy adapter is skipped and shows the old tags until it reloads.
                            if (songAdapter != null && !songAdapter.isBusy()){
                                songAdapter.updateSong(song);
                                songAdapter.notifyDataSetChanged();
                        }

                            if (songInAlbumAdapter != null && !songInAlbumAdapter.isBusy()){
                                songInAlbumAdapter.updateSong(song);
                                songInAlbumAdapter.notifyDataSetChanged();
                        }

                            if (songInGenreAdapter != null && !songInGenreAdapter.isBusy()){
                                songInGenreAdapter.updateSong(song);
                                songInGenreAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Any failure in the update or the adapter refresh only logs and shows a
                        // toast. The dialog is still dismissed below.
                        e.printStackTrace();
                        ToastUtils.shortMsg(music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R.string.te_error_saving_tags);
                    }
                }
                // Inside the valid branch, so it runs whether or not anything changed or saving
                // failed.
                dialog.dismiss();
            }
        }
    });
    }

    /**
     * Must be called before the dialog is shown; onShow reads the list only once. Duplicates are
     * harmless.
     */
    public void hideAction(int itemId) {
        hiddenActionIds.add(itemId);
    }

    /**
     * The adapter setters only store references, which are used after a successful tag edit.
     */
    public void setSongAdapter(SongAdapter songAdapter) {
        this.songAdapter = songAdapter;
    }

    public void setSongInAlbumAdapter(SongInAlbumAdapter songInAlbumAdapter) {
        this.songInAlbumAdapter = songInAlbumAdapter;
    }

    public void setSongInGenreAdapter(SongInGenreAdapter songInGenreAdapter) {
        this.songInGenreAdapter = songInGenreAdapter;
    }

    /**
     * Must be called before showPopup, since onShow dismisses the dialog when no song is set.
     */
    public void setSong(SongDetail song) {
        this.song = song;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    /**
     * Needed only by hosts that must react before a permission screen opens.
     */
    public void setListener(SongPopupFragment.OnAccessRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Resumes actions that were waiting on a permission screen. The result code is not checked;
     * each case checks the permission or the returned URI instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // write settings permission for the ringtone
            case 13:
                // Retries the ringtone only when the permission is now granted. A refusal ends the
                // action silently, with the popup still open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getContext())) {
                        SafUtils.SetRingtone(getActivity(), song.getPath(), song.getId());
                    }
                }
                break;
            // document tree access for deleting on the SD card
            case 14:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A cancelled picker gives null data. The access check below still runs and,
                    // for result 2 from checkFolder, shows the explanation dialog again.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            //noinspection ResourceType
                            getContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The tree URI is kept as a string under the key micro_sd_uri after
                            // taking persistable read and write permission, so access lasts beyond
                            // this session.
                            SpUtils.putString("micro_sd_uri", uri.toString());
                        }
                    }
                    // Runs again after the grant, so deletion continues to the confirmation in the
                    // same user flow.
                    if (hasFolderAccess())
                        showDeleteConfirm();
                }
                break;
            default:
        }
    }

    /**
     * Removing the fragment already tagged SongPopupFragment, adding to the back stack and showing
     * all happen in one transaction, so only one popup exists at a time and back pops it. show
     * commits the transaction.
     */
    public void showPopup(FragmentManager fragmentManager) {
        // remove any previous dialog
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment dialogFragment = fragmentManager.findFragmentByTag("SongPopupFragment");
        if (dialogFragment != null) {
            transaction.remove(dialogFragment);
        }
        transaction.addToBackStack(null);
        // display the dialog

        show(transaction, "SongPopupFragment");
    }
}
