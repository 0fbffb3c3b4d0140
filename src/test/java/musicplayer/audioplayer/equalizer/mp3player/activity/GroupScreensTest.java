/*
 * Tests the folder, album, artist and genre tabs of MainActivity using four tagged MP3s split
 * between the music and Download folders. Each test picks a tab with tab, then opens a group's
 * screen with open, which pauses MainActivity and builds the activity from the intent the click
 * started. It returns with back, which destroys that screen and resumes MainActivity. AsyncTasks
 * run inline, and PlayerService's queue and modes are reset before each test, so lists and
 * playback are in place once the looper idles.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.widget.SongInGenreAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import testutil.Device;
import testutil.Mp3Files;

/** The folders, albums, artists and genres tabs, their screens and playing from them. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    private ActivityController<MainActivity> app;
    /**
     * The group screen opened last by open; back tears it down, so calls to open and back must
     * alternate.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        File music = Device.music();
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        // The data gives two folders, two albums and two artists of two songs each, plus Jazz
        // (Blue) and Rock (three songs); the lowercase title apple checks that song lists sort
        // ignoring case.
        Mp3Files.write(music, "1.mp3", "Dawn", "Ann", "First", "Rock");
        Mp3Files.write(download, "2.mp3", "apple", "Bob", "First", "Rock");
        Mp3Files.write(download, "3.mp3", "Cold", "Ann", "Second", "Rock");
        Mp3Files.write(music, "4.mp3", "Blue", "Bob", "Second", "Jazz");
        // AsyncTasks run on the calling thread, so loading finishes before each looper idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PlayerService.setQueue(new ArrayList<>());
        PlayerService.setShuffle(false);
        PlayerService.setRepeat(false);
        app = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        app.pause().stop().destroy();
    }

    @Test
    public void tabsOpenTheirGroupsWhichPlayTheirSongs() {
        // Each argument is group:songs, in the order the screens must list them, with groups and
        // songs both alphabetical.
        walk(R.id.nav_folders, FolderActivity.class, "Download:apple,Cold", "Music:Blue,Dawn");
        walk(R.id.nav_albums, AlbumActivity.class, "First:apple,Dawn", "Second:Blue,Cold");
        walk(R.id.nav_artists, ArtistActivity.class, "Ann:Cold,Dawn", "Bob:apple,Blue");
        // Genres has no drawer item, so 0 makes tab show the pager's last page instead.
        walk(0, GenreActivity.class, "Jazz:Blue", "Rock:apple,Cold,Dawn");
    }

    @Test
    public void aDeletedSongLeavesItsScreenAndTab() {
        // Row 0 of the genres tab is Jazz, whose only song is Blue, so deleting Blue empties that
        // group.
        RecyclerView genres = tab(0);
        RecyclerView songs = open(genres, 0, GenreActivity.class).findViewById(R.id.recycler_view);
        SongDetail blue = ((SongInGenreAdapter) songs.getAdapter()).getSong(0);
        assertEquals(0xFFFAFAFA, ((ColorDrawable) screen.get().findViewById(R.id.RelativeLayout1).getBackground()).getColor());
        new File(blue.getPath()).delete();
        PlayerService.onSongDeleted(blue);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, songs.getVisibility());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.tv_empty).getVisibility());
        back();
        // Back on the tab, Jazz is gone because it had no other song.
        assertEquals(Arrays.asList("Rock"), texts(genres, R.id.tv_name));
        ViewPager pager = app.get().findViewById(R.id.view_pager);
        View songsTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // The songs tab, pager page 1, must have finished reloading after the deletion instead of
        // still showing its progress bar.
        assertEquals(View.GONE, songsTab.findViewById(R.id.progress_bar).getVisibility());
    }

    /** Checks the tab's groups, then opens each and plays its last song. */
    private void walk(int navId, Class<? extends Activity> type, String... groups) {
        RecyclerView list = tab(navId);
        List<String> names = new ArrayList<>();
        for (String group : groups) {
            names.add(group.split(":")[0]);
        }
        assertEquals(names, texts(list, R.id.tv_name));
        for (int i = 0; i < groups.length; i++) {
            RecyclerView songs = open(list, i, type).findViewById(R.id.recycler_view);
            List<String> titles = Arrays.asList(groups[i].split(":")[1].split(","));
            assertEquals(titles, texts(songs, R.id.song_name));

            // Clicking the last row, e.g. row 1 for apple,Cold, must play that song with the whole
            // group as the queue in display order.
            songs.getChildAt(titles.size() - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(PlayerService.isPlaying());
            assertEquals(titles.get(titles.size() - 1), PlayerService.getCurrentSong().getTitle());
            List<String> queue = new ArrayList<>();
            for (SongDetail song : PlayerService.getQueue()) {
                queue.add(song.getTitle());
            }
            assertEquals(titles, queue);
            back();
        }
    }

    /** The tab of the drawer item navId (0: the pager's last page, which has none). */
    private RecyclerView tab(int navId) {
        ViewPager pager = app.get().findViewById(R.id.view_pager);
        if (navId != 0) {
            app.get().findViewById(navId).performClick();
        } else {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.recycler_view);
    }

    private Activity open(RecyclerView list, int row, Class<? extends Activity> type) {
        list.getChildAt(row).performClick();
        // Robolectric records the started intent instead of launching it, so the screen is built
        // by hand from it below; the app is paused first to mirror leaving it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        app.pause();
        screen = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    private void back() {
        screen.pause().stop().destroy();
        app.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of view id in the list's rows, row numbers left out. */
    private static List<String> texts(RecyclerView list, int id) {
        // RecyclerView only creates row views after a measure and layout; at 1080 by 1920 every
        // row of these short lists fits, and only attached children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Strips a leading number prefix, e.g. 1. Dawn becomes Dawn.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString().replaceFirst("^\\d+\\. ", ""));
        }
        return texts;
    }
}
