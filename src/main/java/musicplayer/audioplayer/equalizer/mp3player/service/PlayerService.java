/*
 * Everything lives in static fields, so all screens share one player, one queue and one current
 * song. A play request goes through playCurrentSong: it resets the player, then prepares either a
 * local path or an address fetched from the online API on a worker thread. The prepared listener
 * starts playback, posts start and runs the once-a-second time updater. Completion, next and
 * previous move currentSong along the queue, obeying shuffle and repeat. Errors release the
 * player, so the next play builds a new one with its own equalizer.
 */
package musicplayer.audioplayer.equalizer.mp3player.service;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.nvp.widget.MarqueeTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.equalizer.EqualizerManager;
import app.equalizer.EqualizerSettings;

import musicplayer.audioplayer.equalizer.mp3player.activity.AudioApiService;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongAdapter2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's player: one MediaPlayer over a queue of songs. Screens call it directly and hear back
 * through PlayerNotificationManager. A null mediaPlayer means nothing is loaded.
 */
public class PlayerService {
    /**
     * Created on first play by createPlayer and set to null by release, after an error or an empty
     * queue, so every reader checks it for null.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * True from the start of an online lookup or a setDataSource until the prepared listener or
     * release clears it; meanwhile togglePlayPause and seekTo do nothing, and position and
     * duration read 0.
     */
    public static boolean isPreparing;
    public static EditText searchEditText;
    public static MarqueeTextView titleTextView;
    public static MarqueeTextView artistTextView;
    public static CircularImageView coverImageView;
    public static RecyclerView songsRecyclerView;
    /**
     * When set, refreshOnlineList rebinds its rows on play requests, starts and pauses.
     */
    public static SongAdapter2 songAdapter;

    private static final String API_BASE = "https://api.audio-service.example/";
    /**
     * The only queue: setQueue copies into it and getQueue copies out of it, so no caller ever
     * holds this list.
     */
    private static final List<SongDetail> queue = new ArrayList<>();
    /**
     * Bound to the main looper: the time updater and the result of an online lookup both run on
     * the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Random random = new Random();
    private static SongDetail currentSong;
    private static boolean shuffle;
    private static boolean repeat;
    // held so its effects live as long as the player's session
    private static EqualizerManager equalizerManager;

    /**
     * Reposts itself every second only while playing, so a pause or a stop ends the chain;
     * onStarted begins a new one.
     */
    private static final Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                PlayerNotificationManager.postNotificationName(PlayerNotificationManager.updateTime, getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * currentSong is left alone, so it may point outside the new queue until setCurrentSong is
     * called, as the screens do right after.
     */
    public static void setQueue(List<SongDetail> songs) {
        queue.clear();
        queue.addAll(songs);
    }

    public static List<SongDetail> getQueue() {
        return new ArrayList<>(queue);
    }

    public static void setCurrentSong(SongDetail song) {
        currentSong = song;
    }

    public static SongDetail getCurrentSong() {
        return currentSong;
    }

    /** Plays the current song (the queue's first when none is set) from its start. */
    public static void playCurrentSong() {
        // An empty queue frees the player and posts playlistEmpty instead of playing.
        if (queue.isEmpty()) {
            release();
            currentSong = null;
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.playlistEmpty);
            return;
        }
        if (currentSong == null) {
            currentSong = queue.get(0);
        }
        refreshOnlineList();
        if (mediaPlayer == null) {
            createPlayer();
        }
        // MediaPlayer accepts setDataSource only in its idle state, so the player is reset first,
        // whatever it was doing.
        mediaPlayer.reset();
        // A library song has a local path and is prepared at once.
        if (currentSong.mp3id == null) {
            prepare(currentSong.getPath());
            return;
        }
        // the online lookup is network work: off the main thread, then back on it
        isPreparing = true;
        // The song is captured so that the check below can drop a result that arrives after
        // another song was chosen or after release.
        SongDetail song = currentSong;
        new Thread(() -> {
            String url;
            try {
                url = resolveStreamUrl(song);
            } catch (Exception e) {
                // Any failure of the lookup, network or parsing, leaves url null, and prepare
                // receives that null.
                url = null;
            }
            String resolved = url;
            handler.post(() -> {
                if (song == currentSong && mediaPlayer != null) {
                    prepare(resolved);
                }
            });
        }).start();
    }

    /**
     * prepareAsync returns at once, and playback starts in the prepared listener set by
     * createPlayer; a throw from either call goes to onError, which releases the player and posts
     * error.
     */
    private static void prepare(String path) {
        try {
            mediaPlayer.setDataSource(path);
            isPreparing = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError();
        }
    }

    /**
     * Where a song is played from; songs of the online API (mp3id set) get their address there:
     * element 2 of the first item fetchAudio returns.
     */
    public static String resolveStreamUrl(SongDetail song) throws IOException {
        // Library songs need no request.
        if (song.mp3id == null) {
            return song.getPath();
        }
        // execute blocks until the reply arrives, so this has to run off the main thread, as
        // playCurrentSong runs it; a null body or a reply shorter than expected throws out of
        // here.
        List<?> items = new Retrofit.Builder().baseUrl(SpUtils.apiUrl(API_BASE))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(AudioApiService.class).fetchAudio(song.mp3id, song.hash).execute().body();
        return String.valueOf(((List<?>) items.get(0)).get(2));
    }

    public static void pause() {
        // Does nothing and posts nothing when not playing.
        if (isPlaying()) {
            mediaPlayer.pause();
            refreshOnlineList();
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.pause);
        }
    }

    public static void togglePlayPause() {
        // Taps during preparation are ignored, so a second prepare can't start over the first.
        if (isPreparing) {
            return;
        }
        if (mediaPlayer == null) {
            playCurrentSong();
        } else if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            // Resumes from the paused position; onStarted(true) marks the start event as a resume.
            mediaPlayer.start();
            onStarted(true);
        }
    }

    public static void playNext() {
        move(1);
    }

    public static void playPrevious() {
        move(-1);
    }

    /** Steps along the queue (wrapping), or to another random song when shuffle is on. */
    private static void move(int step) {
        // An empty queue skips the choice and lets playCurrentSong post playlistEmpty.
        if (!queue.isEmpty()) {
            int i = queue.indexOf(currentSong);
            if (shuffle && queue.size() > 1) {
                // When the current song is in the queue, nextInt(n-1) picks among the other n-1
                // indices, and values at or above the current index shift up by one. For example,
                // n=4 and i=1 give r in {0,1,2}, mapped to {0,2,3}, so the same song never plays
                // twice in a row.
                int r = random.nextInt(queue.size() - 1);
                i = r >= i ? r + 1 : r;
            } else {
                // Adding the size before the modulo keeps the index non-negative: size 4, i 0 and
                // step -1 give 3.
                i = (i + step + queue.size()) % queue.size();
            }
            currentSong = queue.get(i);
        }
        playCurrentSong();
    }

    /** A song queued while none is current becomes the current one, and the screens hear of it. */
    public static void addToQueue(SongDetail song) {
        // A song already in the queue, by equals, is not added twice.
        if (!queue.contains(song)) {
            queue.add(song);
        }
        if (currentSong == null) {
            currentSong = song;
        }
        // Posts info so the screens show the longer queue and any new current song.
        sendPlaybackInfo();
    }

    /** Removing the current song plays the one that took its place. */
    public static void removeFromQueue(SongDetail song) {
        int i = queue.indexOf(song);
        if (i < 0) {
            return;
        }
        queue.remove(i);
        if (song.equals(currentSong)) {
            // The song that moved into index i follows. Removing the last of three wraps to index
            // 2 % 2 = 0. An empty queue leaves currentSong null, so playCurrentSong posts
            // playlistEmpty. Removing a song that isn't current leaves playback alone.
            currentSong = queue.isEmpty() ? null : queue.get(i % queue.size());
            playCurrentSong();
        }
    }

    public static void onSongDeleted(SongDetail song) {
        removeFromQueue(song);
        // Posted after the queue has changed, carrying the song so that lists can drop its row.
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.deleteSong, song);
    }

    public static void sendPlaybackInfo() {
        // Screens read this payload by position: queue copy, current song, playing flag, shuffle,
        // repeat, position in milliseconds.
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.info,
                getQueue(), currentSong, isPlaying(), shuffle, repeat, getCurrentPosition());
    }

    public static boolean isShuffle() {
        return shuffle;
    }

    public static void setShuffle(boolean on) {
        // Read only later, by move and onCompletion.
        shuffle = on;
    }

    public static boolean isRepeat() {
        return repeat;
    }

    public static void setRepeat(boolean on) {
        repeat = on;
    }

    public static void seekTo(int ms) {
        if (mediaPlayer != null && !isPreparing) {
            mediaPlayer.seekTo(ms);
        }
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static int getCurrentPosition() {
        // MediaPlayer can't report position or duration before it is prepared, so both read 0
        // then, and also with no player.
        return mediaPlayer != null && !isPreparing ? mediaPlayer.getCurrentPosition() : 0;
    }

    public static int getDuration() {
        return mediaPlayer != null && !isPreparing ? mediaPlayer.getDuration() : 0;
    }

    private static void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            isPreparing = false;
            // Playback starts as soon as preparation ends, and start is posted with resumed false.
            mp.start();
            onStarted(false);
        });
        mediaPlayer.setOnCompletionListener(mp -> onCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError();
            // Returning true marks the error as handled, so MediaPlayer doesn't also call the
            // completion listener.
            return true;
        });
        // Each new player has a new audio session, so the equalizer is rebuilt for it.
        applyEqualizer(mediaPlayer.getAudioSessionId());
    }

    private static void onStarted(boolean resumed) {
        refreshOnlineList();
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.start, currentSong, resumed);
        // Removing first keeps a single update chain even when start comes twice in a row.
        handler.removeCallbacks(timeUpdater);
        handler.post(timeUpdater);
    }

    /** The online tab's rows bind again, so the current song's row shows the playing or paused mark. */
    private static void refreshOnlineList() {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    private static void onCompletion() {
        // Repeat replays the same song from its start. Otherwise shuffle, or any song but the
        // last, moves on, and the last song without shuffle ends with completion, with the player
        // left in place.
        if (repeat) {
            playCurrentSong();
        } else if (shuffle || queue.indexOf(currentSong) < queue.size() - 1) {
            playNext();
        } else {
            PlayerNotificationManager.postNotificationName(PlayerNotificationManager.completion);
        }
    }

    private static void onError() {
        // Freed so the next play builds a fresh player.
        release();
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.error);
    }

    private static void release() {
        isPreparing = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // null is what isPlaying, position, duration and playCurrentSong take to mean nothing
            // is loaded.
            mediaPlayer = null;
        }
    }

    private static void applyEqualizer(int sessionId) {
        equalizerManager = new EqualizerManager(MainApplication.getAppContext(), sessionId, true);
        EqualizerSettings s = equalizerManager.getLastSetting();
        // With no saved setting, a default EqualizerSettings is applied.
        applyEqualizerSettings(s == null ? new EqualizerSettings() : s);
    }

    /** The equalizer of the player's audio session; null before a song has been loaded. */
    public static EqualizerManager getEqualizerManager() {
        return equalizerManager;
    }

    /** Settings' bands run 0..32 with 16 flat; band n sets the Equalizer's band n-1. */
    public static void applyEqualizerSettings(EqualizerSettings s) {
        Equalizer equalizer = equalizerManager == null ? null : equalizerManager.getEqualizer();
        // Nothing is applied until a player has created the manager.
        if (equalizer == null) {
            return;
        }
        int[] levels = {s.getBand1(), s.getBand2(), s.getBand3(), s.getBand4(), s.getBand5(), s.getBand6(),
                s.getBand7(), s.getBand8(), s.getBand9(), s.getBand10(), s.getBand11()};
        short[] range = equalizer.getBandLevelRange();
        for (short b = 0; b < equalizer.getNumberOfBands() && b < levels.length; b++) {
            // Maps 0..32 linearly onto the device's range. For a range of -1500..1500, level 16
            // gives 0, 8 gives -750 and 32 gives 1500. Bands beyond the device's count, or beyond
            // the eleventh, are left untouched.
            equalizer.setBandLevel(b, (short) (range[0] + (range[1] - range[0]) * levels[b] / 32));
        }
    }
}
