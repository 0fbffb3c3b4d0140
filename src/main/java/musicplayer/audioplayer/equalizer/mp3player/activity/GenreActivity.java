/*
 * Shows one genre's screen, started with the Genre parcelled under "extra_genre". onCreate writes
 * the genre name into the header. It then hands a GenreSongList to SongGroupActivity's loadSongs,
 * with MediaStore's GENRE column and the name as arguments.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.Genre;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInGenreAdapter;

/** Lists the songs of one genre under its name. */
public class GenreActivity extends SongGroupActivity implements
        SongInGenreAdapter.SongInGenreClickListener, SongInGenreAdapter.SongInGenreLongClickListener {

    /**
     * These reuse the album header's ids, so activity_genre must contain tv_album_title and
     * iv_album_art.
     */
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.iv_album_art)
    ImageView imgGenre;

    public static void start(Context context, Genre genre) {
        Intent starter = new Intent(context, GenreActivity.class);
        starter.putExtra("extra_genre", genre);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre);

        // This is null without the extra, and getName then throws.
        Genre genre = getIntent().getParcelableExtra("extra_genre");
        tvAlbumTitle.setText(genre.getName());

        GenreSongList adapter = new GenreSongList();
        // Row taps and long presses come back here through the SongInGenreAdapter interfaces.
        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
        loadSongs(adapter, MediaStore.Audio.Media.GENRE, genre.getName());
    }
}
