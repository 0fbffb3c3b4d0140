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

import butterknife.BindView;

import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.fragment.SongPopupFragment;
import musicplayer.audioplayer.equalizer.mp3player.model.Genre;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.GroupSongLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import musicplayer.audioplayer.equalizer.mp3player.utils.SongLoadTask;
import musicplayer.audioplayer.equalizer.mp3player.widget.MiniPlayerBar;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInGenreAdapter;

/** Lists the songs of one genre under its name. */
public class GenreActivity extends ToolbarActivity implements SongLoadTask.LoadCallback,
        SongInGenreAdapter.SongInGenreClickListener, SongInGenreAdapter.SongInGenreLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.iv_album_art)
    ImageView imgGenre;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private SongInGenreAdapter adapter;
    private MiniPlayerBar miniPlayerBar;
    private AsyncTask loadTask;

    public static void start(Context context, Genre genre) {
        Intent starter = new Intent(context, GenreActivity.class);
        starter.putExtra("extra_genre", genre);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre);
        miniPlayerBar = new MiniPlayerBar(this);

        Genre genre = getIntent().getParcelableExtra("extra_genre");
        tvAlbumTitle.setText(genre.getName());

        adapter = new SongInGenreAdapter();
        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        progressBar.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        loadTask = new GroupSongLoadTask(MediaStore.Audio.Media.GENRE, genre.getName(), this).execute();
        PlayerService.sendPlaybackInfo();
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
        // The genre, in the order shown, becomes the queue.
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
        popup.setSongInGenreAdapter(adapter);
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
