package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.loader.GlideApp;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.fragment.SongPopupFragment;
import musicplayer.audioplayer.equalizer.mp3player.model.Artist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.GroupSongLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import musicplayer.audioplayer.equalizer.mp3player.utils.SongLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.widget.MiniPlayerBar;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInAlbumAdapter;

/** Lists the songs of one artist under its name and art. */
public class ArtistActivity extends ToolbarActivity implements SongLoadTask.LoadCallback,
        SongInAlbumAdapter.SongInAlbumClickListener, SongInAlbumAdapter.SongInAlbumLongClickListener {

    @BindView(R.id.iv_artist_art)
    ImageView mArtistArt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_artist_title)
    TextView tvArtistTitle;
    @BindView(R.id.iv_blur_bg)
    ImageView ivBlurBg;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private SongInAlbumAdapter adapter;
    private MiniPlayerBar miniPlayerBar;
    private AsyncTask loadTask;

    public static void start(Context context, Artist artist) {
        Intent starter = new Intent(context, ArtistActivity.class);
        starter.putExtra("extra_artist", artist);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);
        miniPlayerBar = new MiniPlayerBar(this);

        Artist artist = getIntent().getParcelableExtra("extra_artist");
        tvArtistTitle.setText(artist.getName());
        // The artist's art is the cover of its first song, shown plainly behind the header too.
        String coverUri = artist.getSongs().get(0).getCoverUri();
        loadCover(coverUri, mArtistArt);
        loadCover(coverUri, ivBlurBg);

        adapter = new SongInAlbumAdapter();
        adapter.setShowArtist(false);
        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        progressBar.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        loadTask = new GroupSongLoadTask(MediaStore.Audio.Media.ARTIST, artist.getName(), this).execute();
        PlayerService.sendPlaybackInfo();
    }

    private void loadCover(String uri, ImageView view) {
        GlideApp.with(this).load(uri)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.default_song_cover)
                        .error(R.drawable.default_song_cover))
                .into(view);
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onLoadCompleted(List<SongDetail> songs) {
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.replaceAll(songs);
        updateEmptyState();
    }

    private void updateEmptyState() {
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, SongDetail song) {
        // The artist's songs, in the order shown, become the queue.
        PlayerService.setQueue(adapter.getSongs());
        PlayerService.setCurrentSong(song);
        PlayerService.playCurrentSong();
    }

    @Override
    public void onMoreClick(View view, SongDetail song) {
        showSongMenu(song);
    }

    @Override
    public boolean onItemLongClick(View view, SongDetail song) {
        showSongMenu(song);
        return true;
    }

    private void showSongMenu(SongDetail song) {
        SongPopupFragment popup = new SongPopupFragment();
        popup.setSongInAlbumAdapter(adapter);
        popup.setSong(song);
        popup.hideAction(R.id.action_remove_from_playlist);
        popup.hideAction(R.id.action_remove_from_queue);
        if (song.equals(adapter.getCurrentSong())) {
            popup.hideAction(R.id.action_add_to_queue);
            popup.hideAction(R.id.action_delete);
        }
        if (SQLHelper.getInstance().isFavoriteSong(song))
            popup.hideAction(R.id.action_add_to_favorites);
        else
            popup.hideAction(R.id.action_remove_from_favorites);
        popup.showPopup(getSupportFragmentManager());
    }

    @Override
    protected void handleNotification(int event, Object... data) {
        super.handleNotification(event, data);
        miniPlayerBar.handleEvent(event, data);
        if (event == PlayerNotificationManager.start) {
            adapter.setCurrentSong((SongDetail) data[0]);
            adapter.setPlaying(true);
        } else if (event == PlayerNotificationManager.pause) {
            adapter.setPlaying(false);
        } else if (event == PlayerNotificationManager.completion || event == PlayerNotificationManager.error
                || event == PlayerNotificationManager.playlistEmpty) {
            adapter.setCurrentSong(null);
            adapter.setPlaying(false);
        } else if (event == PlayerNotificationManager.deleteSong) {
            adapter.removeSong((SongDetail) data[0]);
            updateEmptyState();
        } else if (event == PlayerNotificationManager.info) {
            if (data.length > 0 && data[0] != null) {
                adapter.setCurrentSong((SongDetail) data[1]);
                adapter.setPlaying((Boolean) data[2]);
            }
        }
    }

    @Override
    protected int[] getObservedNotifications() {
        return new int[]{
                PlayerNotificationManager.start,
                PlayerNotificationManager.pause,
                PlayerNotificationManager.completion,
                PlayerNotificationManager.error,
                PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.updateTime,
                PlayerNotificationManager.info,
        };
    }
}
