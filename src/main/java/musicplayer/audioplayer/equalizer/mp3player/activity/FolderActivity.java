/*
 * Shows one folder's screen, started with the Folder parcelled under "extra_folder". onCreate sets
 * the title to the folder name. It then hands a FolderSongList to SongGroupActivity's loadSongs,
 * with MediaStore's DATA column (the file path) and the folder's path as arguments. The
 * SongAdapter callbacks below only forward to SongGroupActivity's onItemClick, onItemLongClick and
 * showSongMenu.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.Folder;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongAdapter;

/** Lists the songs of one folder, with the folder's name as the title. */
public class FolderActivity extends SongGroupActivity implements
        SongAdapter.OnSongClickListener, SongAdapter.OnSongLongClickListener {

    public static void start(Context context, Folder folder) {
        Intent starter = new Intent(context, FolderActivity.class);
        starter.putExtra("extra_folder", folder);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        Folder folder = getIntent().getParcelableExtra("extra_folder");
        setTitle(folder.getName());

        FolderSongList adapter = new FolderSongList();
        // This activity serves as both listeners through the SongAdapter interfaces it implements.
        adapter.setOnSongClickListener(this);
        adapter.setOnSongLongClickListener(this);
        loadSongs(adapter, MediaStore.Audio.Media.DATA, folder.getPath());
    }

    @Override
    public void onSongClick(View view, SongDetail song) {
        onItemClick(view, song);
    }

    @Override
    public boolean onSongLongClick(View view, SongDetail song) {
        // Passes on onItemLongClick's result unchanged.
        return onItemLongClick(view, song);
    }

    @Override
    public void showSongMenu(View view, SongDetail song) {
        // This is not recursive: the call resolves to the one-argument overload, and the view is
        // dropped.
        showSongMenu(song);
    }
}
