/*
 * Shows a copy of the player's queue in a SongAdapter and keeps it in step with PlayerService
 * through the events listed in getObservedNotifications, which arrive in handleNotification.
 * onCreate fills the list from PlayerService.getQueue and then asks for an info event, which marks
 * the current song and whether it plays. A tap makes that song current and plays it without
 * touching the queue. A long tap opens the song menu, and the list is read again whenever the
 * fragment back stack changes, a song is deleted or the queue empties.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.fragment.SongPopupFragment;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.widget.MiniPlayerBar;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongAdapter;

/**
 * Lists the player's queue with the playing song marked. A tap plays a song; the song menu can
 * take it out of the queue.
 */
public class PlayingQueueActivity extends ToolbarActivity implements SongAdapter.OnSongClickListener, SongAdapter.OnSongLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SongAdapter songAdapter;
    private MiniPlayerBar miniPlayerBar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PlayingQueueActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_queue);
        setTitle(R.string.queue);
        miniPlayerBar = new MiniPlayerBar(this);
        songAdapter = new SongAdapter();
        // getQueue hands back a copy, so this list never follows the queue by itself; it is read
        // again on deleteSong, playlistEmpty and back stack changes.
        songAdapter.setSongs(PlayerService.getQueue());
        songAdapter.setOnSongClickListener(this);
        songAdapter.setOnSongLongClickListener(this);
        recyclerView.setAdapter(songAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // the song menu leaves the back stack when it is done: the queue may have changed
        getSupportFragmentManager().addOnBackStackChangedListener(() -> songAdapter.setSongs(PlayerService.getQueue()));
        // Makes PlayerService post info at once, carrying the queue, current song and playing
        // flag, so the marks are right before any song starts or pauses.
        PlayerService.sendPlaybackInfo();
    }

    @Override
    protected int[] getObservedNotifications() {
        return new int[]{
                PlayerNotificationManager.start,
                PlayerNotificationManager.pause,
                PlayerNotificationManager.completion,
                PlayerNotificationManager.error,
                PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.updateTime,
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.info,
        };
    }

    @Override
    protected void handleNotification(int event, Object... data) {
        // The mini player gets every event first, including updateTime, which the list itself
        // ignores.
        miniPlayerBar.handleEvent(event, data);
        if (event == PlayerNotificationManager.start) {
            // start carries the current song in data[0] and the resumed flag in data[1].
            songAdapter.setCurrentSong((SongDetail) data[0]);
            songAdapter.setPlaying(true);
        } else if (event == PlayerNotificationManager.pause || event == PlayerNotificationManager.completion
                || event == PlayerNotificationManager.error) {
            // The mark stays on the last song here; only the playing state is cleared.
            songAdapter.setPlaying(false);
        } else if (event == PlayerNotificationManager.playlistEmpty || event == PlayerNotificationManager.deleteSong) {
            songAdapter.setSongs(PlayerService.getQueue());
        } else if (event == PlayerNotificationManager.info) {
            // info carries, in order, the queue copy, the current song, the playing flag, shuffle,
            // repeat and position, so data[1] is the song and data[2] the flag.
            songAdapter.setCurrentSong((SongDetail) data[1]);
            songAdapter.setPlaying((Boolean) data[2]);
        }
    }

    @Override
    public void onSongClick(View view, SongDetail song) {
        // The queue stays as it is; playCurrentSong resets the player and plays this song from its
        // start.
        PlayerService.setCurrentSong(song);
        PlayerService.playCurrentSong();
    }

    @Override
    public boolean onSongLongClick(View view, SongDetail song) {
        showSongMenu(view, song);
        return true;
    }

    @Override
    public void showSongMenu(View view, SongDetail song) {
        SongPopupFragment popupFragment = PlayerActivity.songMenu(song);
        popupFragment.setSongAdapter(songAdapter);
        popupFragment.showPopup(getSupportFragmentManager());
    }
}
