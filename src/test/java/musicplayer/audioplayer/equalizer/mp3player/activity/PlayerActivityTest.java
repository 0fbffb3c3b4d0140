/*
 * Tests PlayerActivity and PlayingQueueActivity over three local songs, Alpha, Beta and Gamma, by
 * one artist on one album with no genre. openPlayer starts MainActivity and plays the songs tab's
 * first song when nothing plays yet. It then clicks the mini player and builds PlayerActivity from
 * the intent that click started; PlayingQueueActivity is reached the same way from the player.
 * Every activity is built through open, which records its controller so the teardown closes them
 * all. The static PlayerService state, including the current song, is cleared before each test.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicapi.MusicApiServer;
import musicplayer.audioplayer.equalizer.mp3player.fragment.SongPopupFragment;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.ForegroundService;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import musicplayer.audioplayer.equalizer.mp3player.widget.CircularSeekBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import testutil.Device;
import testutil.Mp3Files;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Controllers in opening order; closeScreens pauses, stops and destroys each one after the
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private File music;

    @Before
    public void setUp() throws Exception {
        PlayerService.mediaPlayer = null;
        PlayerService.setQueue(new ArrayList<>());
        PlayerService.setCurrentSong(null);
        PlayerService.setShuffle(false);
        PlayerService.setRepeat(false);
        music = Device.music();
        for (String title : Arrays.asList("Alpha", "Beta", "Gamma")) {
            Mp3Files.write(music, title + ".mp3", title, "Ann", "First", null);
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Plays the songs tab's first row unless a song plays, then opens the player from the mini player. */
    private PlayerActivity openPlayer() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // The online download test starts a song before calling this, so the songs tab is skipped
        // then and the player shows that song.
        if (PlayerService.getCurrentSong() == null) {
            ViewPager pager = main.findViewById(R.id.view_pager);
            pager.setCurrentItem(1);
            Device.idle(500);
            View songs = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
            // Row 0 is Alpha, the first title alphabetically, which the player test expects to
            // see.
            row(songs.findViewById(R.id.recycler_view), 0).performClick();
            Device.idle(100);
        }
        click(main, R.id.bottom_player);
        return open(PlayerActivity.class, nextActivity());
    }

    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so
        // callers use this only on rows the list has already bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void playerShowsTheSongAndDrivesThePlayer() throws Exception {
        PlayerActivity player = openPlayer();
        assertEquals("Alpha", player.songName.getText().toString());
        assertTrue(player.btnPlayPause.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After 1.1 s the position label reads 0:01 in whole seconds, and the max label of 0:02
        // matches the length of the written test files.
        assertEquals(Arrays.asList("0:01", "0:02"), Arrays.asList(
                player.tvCurrentProgress.getText().toString(), player.tvMaxProgress.getText().toString()));

        click(player, R.id.btn_play_pause);
        assertFalse(PlayerService.isPlaying());
        assertFalse(player.btnPlayPause.isSelected());
        // Next moves from Alpha to Beta and starts playback again even though it was paused.
        click(player, R.id.btn_next);
        assertEquals("Beta", player.songName.getText().toString());
        assertTrue(PlayerService.isPlaying());

        click(player, R.id.btn_shuffle);
        click(player, R.id.btn_repeat);
        assertTrue(PlayerService.isShuffle() && player.btnShuffle.isSelected());
        assertTrue(PlayerService.isRepeat() && player.btnRepeat.isSelected());
        // Favoriting is checked both in the database through SQLHelper and on the button.
        click(player, R.id.btn_favorite);
        assertTrue(SQLHelper.getInstance().isFavoriteSong(PlayerService.getCurrentSong()));
        assertTrue(player.btnFavorite.isSelected());

        CircularSeekBar bar = player.playerSeekBar;
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 200);
        long now = SystemClock.uptimeMillis();
        // A press at the bottom centre of the 200 by 200 bar is dragged to the left middle; the
        // expected progress is three quarters of the song, so positions are expected to run
        // clockwise from the top, with the left at 3/4.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int threeQuarters = (int) (Mp3Files.DURATION_MS * 3 / 4);
        assertEquals(threeQuarters, bar.getProgress());
        // The drag must also seek the player, not only move the bar.
        assertEquals(threeQuarters, PlayerService.getCurrentPosition());

        click(player, R.id.btn_download);
        Device.idle(200);
        // Alpha is a local file, so the download button must start no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void downloadOfAnOnlineSongStartsTheDownloadService() throws Exception {
        MusicApiServer api = new MusicApiServer();
        // The server serves the same music folder, so Alpha.mp3 also exists online; its base URL
        // becomes api_url.
        String base = api.start(music, 0);
        SpUtils.putString("api_url", base);
        try {
            CRC32 crc = new CRC32();
            crc.update("Alpha.mp3".getBytes());
            // The song's id is the decimal CRC32 of the file name, the form the audio URL asserted
            // below is built from; the hex form fills the next argument.
            String id = String.valueOf(crc.getValue());
            // Set as the only queued and current song before the player opens, so openPlayer skips
            // the songs tab and shows this online song.
            SongDetail online = new SongDetail(0, "Lalala", "Ann", "Alpha", id, Long.toHexString(crc.getValue()), 2000, base + "img/1.png");
            PlayerService.setQueue(Collections.singletonList(online));
            PlayerService.setCurrentSong(online);
            PlayerService.playCurrentSong();
            Device.idle(300);
            click(openPlayer(), R.id.btn_download);
            Intent started = null;
            // The service may start after a delay, so this polls up to 50 times at 100 ms each,
            // about five seconds, before asserting.
            for (int i = 0; i < 50 && started == null; i++) {
                Device.idle(100);
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
            // The expected extras are the title, the download URL, a temporary file in the
            // Download folder next to the music folder, the artist and the image URL.
            assertEquals(Arrays.asList("Alpha", base + "audio/" + id + ".mp3",
                            new File(music.getParentFile(), "Download/Temp - Alpha.mp3").getPath(), "Ann", base + "img/1.png"),
                    Arrays.asList(started.getStringExtra("inputExtra"), started.getStringExtra("urlStr"),
                            started.getStringExtra("file"), started.getStringExtra("performer"), started.getStringExtra("songImg")));
        } finally {
            api.stop();
        }
    }

    private static List<String> titles(RecyclerView list) {
        // A short idle first lets pending list updates, such as a removal, reach the adapter
        // before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), R.id.song_name));
        }
        return titles;
    }

    private static void removeFromQueue(PlayingQueueActivity queue, int position) {
        // The row's more icon opens a SongPopupFragment, found by its tag, whose remove action
        // takes the song out of the queue.
        row(queue.recyclerView, position).findViewById(R.id.img_more_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SongPopupFragment menu = (SongPopupFragment) queue.getSupportFragmentManager().findFragmentByTag("SongPopupFragment");
        menu.getDialog().findViewById(R.id.action_remove_from_queue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queueListsPlaysAndRemovesSongs() throws Exception {
        PlayerActivity player = openPlayer();
        click(player, R.id.btn_playlist);
        PlayingQueueActivity queue = open(PlayingQueueActivity.class, nextActivity());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), titles(queue.recyclerView));
        // Only the playing row, Alpha at 0, shows the equalizer icon.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(
                row(queue.recyclerView, 0).findViewById(R.id.iv_equalizer).getVisibility(),
                row(queue.recyclerView, 1).findViewById(R.id.iv_equalizer).getVisibility()));

        // Clicking Gamma switches both the service and the already open player to it.
        row(queue.recyclerView, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gamma", PlayerService.getCurrentSong().getTitle());
        assertEquals("Gamma", player.songName.getText().toString());

        // Removing Alpha, which is not playing, leaves two songs in the list and in the service
        // queue.
        removeFromQueue(queue, 0);
        assertEquals(Arrays.asList("Beta", "Gamma"), titles(queue.recyclerView));
        assertEquals(2, PlayerService.getQueue().size());
        // the playing song: the next one plays; the last: the player closes
        removeFromQueue(queue, 1);
        // Once Gamma is removed, Beta is both the only song left and what the player shows.
        assertEquals(Arrays.asList("Beta"), titles(queue.recyclerView));
        assertEquals("Beta", player.songName.getText().toString());
        removeFromQueue(queue, 0);
        assertEquals(0, queue.recyclerView.getAdapter().getItemCount());
        assertTrue(player.isFinishing());
    }
}
