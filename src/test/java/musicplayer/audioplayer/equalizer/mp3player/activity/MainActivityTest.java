/*
 * Drives MainActivity with two tagged songs, Blue Sky and Rock Song, starting on the songs tab. It
 * covers searching and playing through the mini player, switching tabs and opening links from the
 * drawer, the sleep timer and the equalizer dialog. click performs a view click and then waits
 * through Device.idle; songList re-lays out the songs list on every call so the current rows can
 * be read. PlayerService state is static, so the setup clears its player, queue and modes before
 * each launch.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.equalizer.EqualizerManager;
import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import testutil.Device;
import testutil.Mp3Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so close can pause, stop and destroy the activity after each test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launchWithTwoSongs() throws Exception {
        File music = Device.music();
        // songs of ten minutes, so only the sleep timer stops them
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Mp3Files.write(music, "a.mp3", "Blue Sky", "Bob", "Second", "Jazz");
        Mp3Files.write(music, "b.mp3", "Rock Song", "Ann", "First", "Rock");
        // Points the online API at a local address so no request in these tests goes to a real
        // server.
        SpUtils.putString("api_url", "http://127.0.0.1:1/");
        PlayerService.mediaPlayer = null;
        PlayerService.setQueue(new ArrayList<>());
        PlayerService.setShuffle(false);
        PlayerService.setRepeat(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Opens the songs tab; the first test checks that this lands on pager page 1.
        click(R.id.nav_songs);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        Device.idle(300);
    }

    private RecyclerView songList() {
        // Takes the pager's second child view, which the tests expect to be the songs page;
        // measuring and laying out at 480 by 800 makes the RecyclerView create its row views.
        RecyclerView list = ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private String miniPlayerTitle() {
        return title(activity.findViewById(R.id.bottom_player));
    }

    private String title(View row) {
        return ((TextView) row.findViewById(R.id.song_name)).getText().toString();
    }

    @Test
    public void songsTabListsFiltersAndPlaysThroughTheMiniPlayer() throws Exception {
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView list = songList();
        // Both songs show, sorted alphabetically with Blue Sky first, which the clicks below rely
        // on.
        assertEquals(2, list.getChildCount());

        EditText search = activity.findViewById(R.id.myEditText);
        // Mixed-case input still finds Rock Song, so the filter ignores case.
        search.setText("rOCK");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.idle(100);
        list = songList();
        assertEquals(1, list.getChildCount());
        assertEquals("Rock Song", title(list.getChildAt(0)));
        // Clearing the text restores the full list after an idle, without a search action.
        search.setText("");
        Device.idle(300);
        list = songList();
        assertEquals(2, list.getChildCount());

        // Row 0 is Blue Sky; playing it makes the mini player appear with that title.
        list.getChildAt(0).performClick();
        Device.idle(300);
        assertEquals("Blue Sky", PlayerService.getCurrentSong().getTitle());
        assertTrue(PlayerService.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_player).getVisibility());
        assertEquals("Blue Sky", miniPlayerTitle());

        click(R.id.btn_play_pause);
        assertFalse(PlayerService.isPlaying());
        assertFalse(activity.findViewById(R.id.btn_play_pause).isSelected());
        click(R.id.btn_play_pause);
        assertTrue(PlayerService.isPlaying());
        // The queue is the listed songs, so next goes from Blue Sky to Rock Song and previous goes
        // back again.
        click(R.id.btn_next);
        assertEquals("Rock Song", miniPlayerTitle());
        click(R.id.btn_previous);
        assertEquals("Blue Sky", PlayerService.getCurrentSong().getTitle());
    }

    @Test
    public void drawerItemsShowTabsAndOpenLinks() throws Exception {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        int[] items = {R.id.nav_top, R.id.nav_songs, R.id.nav_playlist, R.id.nav_folders, R.id.nav_albums, R.id.nav_artists};
        // The tab index in items must equal the pager position, with nav_top as page 0.
        for (int tab = 0; tab < items.length; tab++) {
            click(items[tab]);
            assertEquals(tab, pager.getCurrentItem());
        }
        click(R.id.nav_privacy_policy);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), link.getDataString());
        click(R.id.nav_rate_app);
        // The rate link is only checked to end with the package name, whatever the rest of the URL
        // is.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith(activity.getPackageName()));
        click(R.id.nav_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void sleepTimerPausesThePlayer() throws Exception {
        // A song must play first, since the test checks that the timer pauses it.
        songList().getChildAt(0).performClick();
        Device.idle(300);
        click(R.id.nav_timer);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The timings below expect choice 1 to be five minutes: still playing with the countdown
        // visible at four, then paused with it hidden at five.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(PlayerService.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_time_remaining).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(PlayerService.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_time_remaining).getVisibility());
    }

    @Test
    public void equalizerDialogSavesAndLoadsPresets() throws Exception {
        // Playback comes first, and the equalizer manager is read from PlayerService after it.
        songList().getChildAt(0).performClick();
        Device.idle(300);
        EqualizerManager manager = PlayerService.getEqualizerManager();
        click(R.id.nav_equalizer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first seek bar is expected to set band 1, and the first text field names the preset;
        // the positive button saves it as Loud.
        views(dialog.getWindow().getDecorView(), SeekBar.class).get(0).setProgress(30);
        assertEquals(30, manager.getLastSetting().getBand1());
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("Loud");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        assertArrayEquals(new String[]{"Loud"}, manager.getPresetNames());

        click(R.id.nav_equalizer);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        views(dialog.getWindow().getDecorView(), SeekBar.class).get(0).setProgress(5);
        assertEquals(5, manager.getLastSetting().getBand1());
        // Band 1 is changed to 5; the neutral button then opens the preset list, and picking item
        // 0, Loud, must bring band 1 back to 30.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Device.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Device.idle(100);
        assertEquals(30, manager.getLastSetting().getBand1());
    }

    /**
     * Collects every view of the given type under root, depth-first with root included, so index 0
     * is the first match in layout order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
