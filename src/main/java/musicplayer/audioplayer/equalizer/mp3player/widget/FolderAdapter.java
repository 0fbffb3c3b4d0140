/*
 * Fills the item_folder rows for GroupAdapter with the folder's name, its path and its song count.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.view.View;
import android.widget.TextView;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.Folder;

/** The Folders tab's rows: the folder's name, path and song count. */
public class FolderAdapter extends GroupAdapter<Folder> {

    public FolderAdapter() {
        super(R.layout.item_folder);
    }

    @Override
    void bind(View row, Folder folder) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(folder.getName());
        ((TextView) row.findViewById(R.id.tv_path)).setText(folder.getPath());
        // Uses the same singular/plural wording as every other group tab.
        showSongCount(row, folder.getSongCount());
    }

    /**
     * Named listener types for folders, accepted by GroupAdapter's generic setters.
     */
    public interface OnItemClickListener extends ClickListener<Folder> {
    }

    public interface OnItemLongClickListener extends LongClickListener<Folder> {
    }
}
