/*
 * Shows one album's screen, opened through start with the Album as a Parcelable extra under
 * "extra_album". onCreate reads that extra back and fills the header with the album name and its
 * Glide-loaded cover. It then hands an AlbumSongList to SongGroupActivity's loadSongs, with
 * MediaStore's ALBUM column and the album's name as arguments.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.glide.loader.GlideApp;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.Album;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInAlbumAdapter;

/** Lists the songs of one album under its title and cover. */
public class AlbumActivity extends SongGroupActivity implements
        SongInAlbumAdapter.SongInAlbumClickListener, SongInAlbumAdapter.SongInAlbumLongClickListener {

    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.iv_album_art)
    ImageView ivAlbumArt;

    /**
     * The extra key must match the one onCreate reads back.
     */
    public static void start(Context context, Album album) {
        Intent starter = new Intent(context, AlbumActivity.class);
        starter.putExtra("extra_album", album);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        // This is null when the activity is started without the extra, and album.getName() then
        // throws.
        Album album = getIntent().getParcelableExtra("extra_album");
        tvAlbumTitle.setText(album.getName());
        // The same default cover stands in while the image loads and when the cover URI can't be
        // loaded.
        GlideApp.with(this).load(album.getCoverUri())
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.default_song_cover)
                        .error(R.drawable.default_song_cover))
                .into(ivAlbumArt);

        // This activity receives both row taps and long presses through the SongInAlbumAdapter
        // interfaces it implements.
        AlbumSongList adapter = new AlbumSongList();
        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
        loadSongs(adapter, MediaStore.Audio.Media.ALBUM, album.getName());
    }
}
