/*
 * Runs the full player screen from PlayerService events: onCreate asks for an info event, and
 * handleNotification maps each event id to updates of the header, buttons, seek bar and time
 * labels. showSong stores the displayed song in a field that the favorite, more and download
 * handlers read, so they do nothing until a song has been shown. User actions call static
 * PlayerService methods. Favorites go through SQLHelper and are announced by a toggleFavorite
 * event, which this screen also observes. The visualizer is attached to the player's audio session
 * for each shown song and released in onDestroy.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.gauravk.audiovisualizer.visualizer.CircleLineVisualizer;

import java.io.File;
import java.util.List;

import app.common.time.DurationFormatter;
import app.image.glide.loader.GlideApp;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.fragment.SongPopupFragment;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.ForegroundService;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import musicplayer.audioplayer.equalizer.mp3player.widget.CircularSeekBar;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

/**
 * The full player: the current song, its progress on the round seek bar and the player's controls.
 * What it shows follows the player's events.
 */
public class PlayerActivity extends BaseActivity implements CircularSeekBar.OnSeekListener {

    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.song_artist)
    TextView songArtist;
    @BindView(R.id.btn_play_pause)
    ImageButton btnPlayPause;
    @BindView(R.id.btn_shuffle)
    ImageButton btnShuffle;
    @BindView(R.id.btn_repeat)
    ImageButton btnRepeat;
    @BindView(R.id.btn_favorite)
    ImageButton btnFavorite;
    @BindView(R.id.player_seek_bar)
    CircularSeekBar playerSeekBar;
    @BindView(R.id.tv_current_progress)
    TextView tvCurrentProgress;
    @BindView(R.id.tv_max_progress)
    TextView tvMaxProgress;
    @BindView(R.id.iv_album_art)
    ImageView ivAlbumArt;
    @BindView(R.id.btn_download)
    ImageView download;
    @BindView(R.id.btn_more)
    ImageButton btn_more;
    @BindView(R.id.btn_playlist)
    ImageButton btn_playlist;
    @BindView(R.id.btn_volume)
    ImageButton btn_volume;
    @BindView(R.id.blast)
    CircleLineVisualizer mVisualizer;

    /**
     * Null until the first start or info event that carries a song. It is compared with
     * toggleFavorite's song so that changes to other songs are ignored.
     */
    private SongDetail song;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PlayerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // The user's drags on the round bar come back through onSeek.
        playerSeekBar.setOnSeekListener(this);
        // the reply, an info event, fills the screen
        PlayerService.sendPlaybackInfo();
    }

    @Override
    protected void onDestroy() {
        // Releases the visualizer that showSong attached to the player's audio session.
        mVisualizer.release();
        super.onDestroy();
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
                PlayerNotificationManager.info,
                PlayerNotificationManager.toggleFavorite,
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleNotification(int event, Object... data) {
        if (event == PlayerNotificationManager.start) {
            // A start event carries the new song first and always shows the playing state.
            showSong((SongDetail) data[0], true);
        } else if (event == PlayerNotificationManager.pause || event == PlayerNotificationManager.error) {
            // An error resets the button just as a pause does.
            btnPlayPause.setSelected(false);
        } else if (event == PlayerNotificationManager.completion) {
            btnPlayPause.setSelected(false);
            // Completion resets the shown progress to 0:00 but keeps the song on screen.
            showProgress(0);
        } else if (event == PlayerNotificationManager.playlistEmpty) {
            // An empty queue closes this screen.
            finish();
        } else if (event == PlayerNotificationManager.updateTime) {
            // updateTime carries the position in the same unit as the song's duration, which
            // DurationFormatter reads as milliseconds.
            showProgress((int) data[0]);
        } else if (event == PlayerNotificationManager.info) {
            // The info data holds [0] the queue list, [1] the current song or null, [2] the
            // playing flag, [3] shuffle, [4] repeat and [5] the position. Shuffle and repeat
            // update even when nothing is queued.
            btnShuffle.setSelected((Boolean) data[3]);
            btnRepeat.setSelected((Boolean) data[4]);
            // With an empty queue or no current song, the header and progress keep their old
            // contents.
            if (!((List<SongDetail>) data[0]).isEmpty() && data[1] != null) {
                showSong((SongDetail) data[1], (Boolean) data[2]);
                showProgress((int) data[5]);
            }
        } else if (event == PlayerNotificationManager.toggleFavorite && data[0].equals(song)) {
            btnFavorite.setSelected((Boolean) data[1]);
        }
    }

    private void showSong(SongDetail song, boolean playing) {
        this.song = song;
        songName.setText(song.getTitle());
        songArtist.setText(song.getArtist());
        GlideApp.with(this).load(song.getCoverUri())
                .centerCrop()
                .placeholder(R.drawable.default_song_cover)
                .error(R.drawable.default_song_cover)
                .into(ivAlbumArt);
        // The seek range is set to the song's duration before any progress is shown for it.
        playerSeekBar.setMax(song.getDuration());
        tvMaxProgress.setText(DurationFormatter.format(song.getDuration()));
        btnPlayPause.setSelected(playing);
        // Favorite state is read from SQLHelper each time a song is shown, not carried by the
        // event.
        btnFavorite.setSelected(SQLHelper.getInstance().isFavoriteSong(song));
        // The visualizer follows the current MediaPlayer's session; with no player it keeps its
        // earlier session.
        if (PlayerService.mediaPlayer != null) {
            mVisualizer.setAudioSessionId(PlayerService.mediaPlayer.getAudioSessionId());
        }
    }

    private void showProgress(int progress) {
        // Example: 95000 moves the bar to 95000 of the song's duration and shows 1:35.
        playerSeekBar.setProgress(progress);
        tvCurrentProgress.setText(DurationFormatter.format(progress));
    }

    @Override
    public void onSeek(CircularSeekBar seekBar, int progress) {
        PlayerService.seekTo(progress);
        // The label updates at once instead of waiting for the next updateTime event.
        tvCurrentProgress.setText(DurationFormatter.format(progress));
    }

    void onBtnPlayPauseClicked() {
        PlayerService.togglePlayPause();
    }

    void onBtnPreviousClicked() {
        PlayerService.playPrevious();
    }

    void onBtnNextClicked() {
        PlayerService.playNext();
    }

    void onBtnShuffleClicked() {
        // The state is read back from PlayerService after setting, so the button shows what the
        // service holds.
        PlayerService.setShuffle(!PlayerService.isShuffle());
        btnShuffle.setSelected(PlayerService.isShuffle());
    }

    void onBtnRepeatClicked() {
        PlayerService.setRepeat(!PlayerService.isRepeat());
        btnRepeat.setSelected(PlayerService.isRepeat());
    }

    /** The button shows the new state when toggleFavorite comes back. */
    void onBtnFavoriteClicked() {
        if (song == null) {
            return;
        }
        // The new state is the opposite of what SQLHelper holds now, decided from the database
        // rather than from the button.
        boolean favorite = !SQLHelper.getInstance().isFavoriteSong(song);
        if (favorite) {
            SQLHelper.getInstance().insertFavoriteSong(song);
        } else {
            SQLHelper.getInstance().removeFavoriteSong(song);
        }
        // Song and new state are posted in that order, matching data[0] and data[1] in
        // handleNotification.
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.toggleFavorite, song, favorite);
    }

    void onBtnMoreClicked() {
        if (song != null) {
            songMenu(song).showPopup(getSupportFragmentManager());
        }
    }

    /** The song menu of a song of the queue; an online song has no file for the file actions. */
    static SongPopupFragment songMenu(SongDetail song) {
        SongPopupFragment popupFragment = new SongPopupFragment();
        popupFragment.setSong(song);
        popupFragment.hideAction(R.id.action_add_to_queue);
        popupFragment.hideAction(R.id.action_remove_from_playlist);
        // Only one favorites action stays: a favorite song keeps remove, any other song keeps add.
        popupFragment.hideAction(SQLHelper.getInstance().isFavoriteSong(song)
                ? R.id.action_add_to_favorites : R.id.action_remove_from_favorites);
        // Delete is hidden for online songs and for the song now playing.
        if (song.mp3id != null || song.equals(PlayerService.getCurrentSong())) {
            popupFragment.hideAction(R.id.action_delete);
        }
        // A non-null mp3id marks an online song, the same test the download handler uses.
        if (song.mp3id != null) {
            popupFragment.hideAction(R.id.action_set_ringtone);
            popupFragment.hideAction(R.id.action_edit_tag);
            popupFragment.hideAction(R.id.action_details);
            popupFragment.hideAction(R.id.action_share);
        }
        return popupFragment;
    }

    void onBtnPlaylistClicked() {
        PlayingQueueActivity.start(this);
    }

    void onBtnVolumeClicked() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // ADJUST_SAME with FLAG_SHOW_UI changes nothing; it only brings up the system volume panel
        // for the music stream.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Downloads a song of the online API, as its row in the online list does: the stream address is
     * looked up off the main thread, then ForegroundService fetches and tags it. Local songs have
     * nothing to download.
     */
    void onEbatDownloadClickNahuy() {
        // The song is copied to a local so the worker thread keeps this song even if another is
        // shown meanwhile.
        final SongDetail song = this.song;
        if (song == null || song.mp3id == null) {
            return;
        }
        new Thread(() -> {
            String url;
            try {
                // This runs on the worker thread. Any failure is printed, and the download is
                // dropped without notice on screen.
                url = PlayerService.resolveStreamUrl(song);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            final Intent intent = new Intent(MainApplication.getAppContext(), ForegroundService.class);
            intent.putExtra("inputExtra", song.getTitle());
            intent.putExtra("urlStr", url);
            // Example: a title AC/DC is saved as "Temp - AC_DC.mp3" in the Download folder of
            // external storage, because path separators are replaced by underscores.
            intent.putExtra("file", Environment.getExternalStorageDirectory() + "/Download/Temp - "
                    + song.getTitle().replace(File.separatorChar, '_') + ".mp3");
            intent.putExtra("performer", song.getArtist());
            intent.putExtra("songImg", song.getCoverUri());
            // ContextCompat calls startForegroundService on Android 8 and later and startService
            // before, so ForegroundService must call startForeground soon after it starts.
            MainApplication.runOnUiThread(() -> ContextCompat.startForegroundService(MainApplication.getAppContext(), intent));
        }).start();
    }
}
