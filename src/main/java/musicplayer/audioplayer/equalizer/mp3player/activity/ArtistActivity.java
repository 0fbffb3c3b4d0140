/*
 * Shows one artist's screen, started with the Artist parcelled under "extra_artist". onCreate
 * writes the name into the header and loads one cover URI into both the art view and the
 * background view through loadCover. It then hands an AlbumSongList to SongGroupActivity's
 * loadSongs, with MediaStore's ARTIST column and the artist's name as arguments. The list hides
 * its artist line, since every row would repeat the header.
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

import musicplayer.audioplayer.equalizer.mp3player.model.Artist;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInAlbumAdapter;

/** Lists the songs of one artist under its name and art. */
public class ArtistActivity extends SongGroupActivity implements
        SongInAlbumAdapter.SongInAlbumClickListener, SongInAlbumAdapter.SongInAlbumLongClickListener {

    @BindView(R.id.iv_artist_art)
    ImageView mArtistArt;
    @BindView(R.id.tv_artist_title)
    TextView tvArtistTitle;
    @BindView(R.id.iv_blur_bg)
    ImageView ivBlurBg;

    public static void start(Context context, Artist artist) {
        Intent starter = new Intent(context, ArtistActivity.class);
        starter.putExtra("extra_artist", artist);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);

        Artist artist = getIntent().getParcelableExtra("extra_artist");
        tvArtistTitle.setText(artist.getName());
        // The artist's art is the cover of its first song, shown plainly behind the header too.
        String coverUri = artist.getSongs().get(0).getCoverUri();
        // Both views get the same URI. coverUri comes from get(0), so the Artist must carry at
        // least one song; get(0) throws on an empty list.
        loadCover(coverUri, mArtistArt);
        loadCover(coverUri, ivBlurBg);

        AlbumSongList adapter = new AlbumSongList();
        adapter.setShowArtist(false);
        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
        loadSongs(adapter, MediaStore.Audio.Media.ARTIST, artist.getName());
    }

    /**
     * The Glide request is tied to this activity's lifecycle. The default cover shows while
     * loading and when the URI is null or fails.
     */
    private void loadCover(String uri, ImageView view) {
        GlideApp.with(this).load(uri)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.default_song_cover)
                        .error(R.drawable.default_song_cover))
                .into(view);
    }
}
