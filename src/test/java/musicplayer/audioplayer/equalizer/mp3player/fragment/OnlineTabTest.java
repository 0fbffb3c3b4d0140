/*
 * Drives the main screen's online song list against a local music API server that serves two
 * tagged MP3 files from a temporary folder. The tests cover listing, search, streaming playback,
 * the playing-row marker, downloads through the download manager and through ForegroundService,
 * and the offline panel. setUp starts the server and stores its address before any screen is
 * built. It also resets the static PlayerService state, which would otherwise carry over from the
 * previous test. Every screen is opened through screen(), so tearDown can destroy it before the
 * server stops. The row helpers lay the list out by hand because RecyclerView only creates row
 * views during layout.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicapi.MusicApiServer;
import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;
import musicplayer.audioplayer.equalizer.mp3player.activity.PlayerActivity;
import musicplayer.audioplayer.equalizer.mp3player.service.ForegroundService;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import testutil.Device;
import testutil.Mp3Files;

/** The online tab against the stand-in API serving two MP3 files. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTabTest {
    /**
     * Holds the MP3 files the server hands out; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MusicApiServer api = new MusicApiServer();
    /**
     * Finished downloads are expected here, directly under the external storage root.
     */
    private final File download = new File(Environment.getExternalStorageDirectory(), "Download");
    /**
     * Address returned by api.start; it is also the prefix of every stream URL the player is
     * expected to use.
     */
    private String base;
    /**
     * Every controller built by screen(), so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Device.music();
        download.mkdirs();
        // The second song's title and artist contain '&' and an apostrophe, which must survive the
        // trip through URLs, file names and ID3 tags.
        Mp3Files.write(folder.getRoot(), "a.mp3", "Blue Moon", "Ann", "A", null);
        Mp3Files.write(folder.getRoot(), "b.mp3", "Rock & Roll", "Bob's", "B", null);
        base = api.start(folder.getRoot(), 0);
        // Stored before any activity exists, so the first screen already reads this server's
        // address.
        SpUtils.putString("api_url", base);
        // PlayerService keeps its player, flags, queue and current song in static fields, so each
        // is reset here.
        PlayerService.mediaPlayer = null;
        PlayerService.isPreparing = false;
        PlayerService.setQueue(new ArrayList<>());
        PlayerService.setCurrentSong(null);
    }

    @After
    public void tearDown() {
        // Screens are destroyed first, while the server can still answer any request they make on
        // the way out.
        screens.forEach(ActivityController::destroy);
        api.stop();
    }

    /**
     * Waits until the adapter holds exactly the given number of rows. With 0 the condition can
     * already hold when the screen appears, so offline tests check the panel themselves.
     */
    private void open(int rows) throws Exception {
        activity = screen(MainActivity.class);
        list = activity.findViewById(R.id.recycle_view);
        Device.idleUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is kept for
     * tearDown.
     */
    private <T extends Activity> T screen(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        screens.add(controller);
        return controller.get();
    }

    private List<String> titles() {
        // measure(0, 0) passes an UNSPECIFIED spec, and the fixed 1000 by 2000 layout makes
        // RecyclerView bind a child view per visible row. Only those laid-out children are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.song_name)).getText().toString());
        }
        return titles;
    }

    private ImageView mark(int row) {
        // Lays the list out first, so the child at that index exists and shows the latest binding.
        titles();
        return list.getChildAt(row).findViewById(R.id.iv_equalizer);
    }

    private static void assertTagged(File file, String title, String artist) throws Exception {
        ID3v2 tag = new Mp3File(file).getId3v2Tag();
        // Besides title and artist, the album must be the fixed app value, not the "A" or "B" the
        // server's own tag carried.
        assertEquals(List.of(title, artist, "Lalala"), List.of(tag.getTitle(), tag.getArtist(), tag.getAlbum()));
    }

    @Test
    public void listsSearchesAndPlaysAStream() throws Exception {
        open(2);
        assertEquals(List.of("Blue Moon", "Rock & Roll"), titles());

        EditText search = activity.findViewById(R.id.topSrch);
        // Two searches are sent back to back, and after a second only the row count is pinned,
        // since either query matches exactly one song.
        search.setText("moon");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.setText("bob");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.idle(1000);
        assertEquals(1, titles().size());
        // Searching again for "bob" must settle on the song whose artist, not title, contains it,
        // matched regardless of case.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Device.idleUntil(() -> titles().equals(List.of("Rock & Roll")));
        assertEquals(List.of("Rock & Roll"), titles());

        list.getChildAt(0).performClick();
        Device.idleUntil(PlayerService::isPlaying);
        assertEquals("Rock & Roll", PlayerService.getCurrentSong().getTitle());
        // The player streams straight from the server: base + "audio/" + the song's mp3id +
        // ".mp3".
        assertEquals(DataSource.toDataSource(base + "audio/" + PlayerService.getCurrentSong().mp3id + ".mp3"),
                shadowOf(PlayerService.mediaPlayer).getDataSource());
    }

    @Test
    public void playingRowIsMarkedAndTheMarkFollowsThePlayer() throws Exception {
        open(2);
        titles();
        list.getChildAt(0).performClick();
        Device.idleUntil(PlayerService::isPlaying);
        assertEquals(View.VISIBLE, mark(0).getVisibility());
        assertTrue(mark(0).getDrawable() instanceof AnimationDrawable);

        View bar = activity.findViewById(R.id.bottom_player);
        // Pausing from the bottom bar must swap the row's animated mark for ic_equalizer_paused,
        // checked by the resource the drawable was created from.
        bar.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(R.drawable.ic_equalizer_paused, shadowOf(mark(0).getDrawable()).getCreatedFromResId());

        // Skipping ahead moves the mark from row 0 to row 1, and row 0's artist line goes back to
        // the same text color as its title.
        bar.findViewById(R.id.btn_next).performClick();
        Device.idleUntil(PlayerService::isPlaying);
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(mark(0).getVisibility(), mark(1).getVisibility()));
        TextView artist = list.getChildAt(0).findViewById(R.id.song_artist_and_duration);
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.song_name)).getCurrentTextColor(), artist.getCurrentTextColor());
    }

    @Test
    public void rowDownloadEndsAsTaggedFile() throws Exception {
        open(2);
        titles();
        // Timer threads alive before the downloads; any the downloads start must be gone by the
        // end.
        Set<Thread> before = timers();
        long id = rowDownload(0, DownloadManager.STATUS_SUCCESSFUL);
        // The temporary file the download manager was asked to write for this request.
        File temp = new File(shadowOf(shadowOf(manager()).getRequest(id)).getDestination().getPath());
        // A completion broadcast for an id the app never enqueued must leave the temporary file in
        // place.
        finished(id + 1);
        assertTrue(temp.exists());
        // The real completion must produce a file in Download named from the title, with its tags
        // written, and the temporary file must be deleted.
        finished(id);
        assertTagged(new File(download, "(Lalala)Blue Moon.mp3"), "Blue Moon", "Ann");
        assertFalse(temp.exists());
        // A repeated broadcast for the same id must not post a second notification.
        finished(id);
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).size());

        // A failed download creates no target file and posts a notification naming the song.
        finished(rowDownload(1, DownloadManager.STATUS_FAILED));
        assertFalse(new File(download, "(Lalala)Rock & Roll.mp3").exists());
        assertTrue(shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(failed -> "Песня Rock & Roll не скачана!".equals(failed.extras.getString(Notification.EXTRA_TEXT))));
        Device.idleUntil(() -> before.containsAll(timers()));
        assertTrue(before.containsAll(timers()));
    }

    private DownloadManager manager() {
        return activity.getSystemService(DownloadManager.class);
    }

    /** Taps the row's download button and has the download manager fetch the file it asks for. */
    private long rowDownload(int row, int status) throws Exception {
        // Counted first, so the wait below ends on exactly the one request this click adds.
        int count = shadowOf(manager()).getRequestCount();
        list.getChildAt(row).findViewById(R.id.success_download).performClick();
        Device.idleUntil(() -> shadowOf(manager()).getRequestCount() == count + 1);
        long id = 0;
        // Requests this helper has not finished yet have status 0, while earlier ones already
        // carry a status, so the scan from id 0 stops at the newest request. For example, if a
        // first download got id 0 and was marked successful, the next scan skips 0 and returns 1.
        while (shadowOf(manager()).getRequest(id) == null || shadowOf(shadowOf(manager()).getRequest(id)).getStatus() != 0) {
            id++;
        }
        DownloadManager.Request request = shadowOf(manager()).getRequest(id);
        // Does the download manager's part: fetches the requested URI from the server and writes
        // the bytes to the requested destination.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, new File(shadowOf(request).getDestination().getPath()).toPath());
        }
        // Only the status changes here; the app learns of it when finished() sends the broadcast.
        shadowOf(request).setStatus(status);
        return id;
    }

    private void finished(long id) throws Exception {
        // The same broadcast the system download manager sends. The 100 ms idle lets the app's
        // receiver and any work it posts run.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Device.idle(100);
    }

    /** The player screen's button starts ForegroundService; the test runs the service it asked for. */
    @Test
    public void playerScreenDownloadGoesThroughForegroundService() throws Exception {
        open(2);
        titles();
        // Row 1 is played so the player screen's download targets that song.
        list.getChildAt(1).performClick();
        Device.idleUntil(PlayerService::isPlaying);
        screen(PlayerActivity.class).findViewById(R.id.btn_download).performClick();
        // Robolectric only records the service start, so the test builds ForegroundService itself
        // from the recorded intent.
        Device.idleUntil(() -> shadowOf(activity.getApplication()).peekNextStartedService() != null);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        ForegroundService service = Robolectric.buildService(ForegroundService.class, intent).create().startCommand(0, 1).get();
        String done = "Rock & Roll успешно скачана!";
        Device.idleUntil(() -> shadowOf(service).getLastForegroundNotification() != null
                && done.equals(shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT)));
        // Unlike a row download, this path puts the artist in the file name.
        File target = new File(download, "(Lalala)Rock & Roll - Bob's.mp3");
        assertTagged(target, "Rock & Roll", "Bob's");
        // The service's temporary file path travels in the intent's "file" extra; after a success
        // that file is gone.
        File temp = new File(intent.getStringExtra("file"));
        assertFalse(temp.exists());
        assertEquals(done, shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        String failed = "Rock & Roll не скачана!";
        // A directory at the target path makes the next run fail: the temporary file must then be
        // kept and the failure text shown.
        target.delete();
        target.mkdir();
        // Start ids 2 and 3 rerun the same intent on the one service instance.
        service.onStartCommand(intent, 0, 2);
        Device.idleUntil(() -> failed.equals(shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT)));
        assertTrue(temp.exists());
        assertTrue(target.isDirectory());

        target.delete();
        // With the server down, the run ends by deleting the temporary file without creating a
        // target. The extra 200 ms gives a late write time to show up.
        api.stop();
        service.onStartCommand(intent, 0, 3);
        Device.idleUntil(() -> !temp.exists());
        Device.idle(200);
        assertFalse(target.exists());
        assertEquals(failed, shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void offlinePanelShowsWithoutNetwork() throws Exception {
        open(2);
        titles();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Both transport types and the active network report disconnected, so whichever one the
        // app checks sees no connection.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED);
            shadowOf(connectivity).setNetworkInfo(type, off);
            shadowOf(connectivity).setActiveNetworkInfo(off);
        }
        // A tap while offline must show the lose_con panel, empty the list and start nothing.
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lose_con).getVisibility());
        assertEquals(List.of(), titles());
        assertNull(PlayerService.getCurrentSong());

        // A screen created while still offline starts with the panel shown and no rows.
        open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lose_con).getVisibility());
        assertEquals(List.of(), titles());
    }

    @Test
    public void anUnansweredPlaylistShowsTheOfflinePanel() throws Exception {
        // With the server stopped, the playlist request gets no answer, and the panel must appear
        // once it fails.
        api.stop();
        open(0);
        Device.idleUntil(() -> activity.findViewById(R.id.lose_con).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lose_con).getVisibility());
    }

    @Test
    public void leavingTheAppEndsItsTimersAndPendingSearches() throws Exception {
        Set<Thread> before = timers();
        open(2);
        EditText search = activity.findViewById(R.id.topSrch);
        search.setText("bob");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Taken out of screens so tearDown does not destroy it twice. The search still pending at
        // destroy must not keep a timer thread alive.
        screens.remove(0).pause().stop().destroy();
        Device.idleUntil(() -> before.containsAll(timers()));
        assertTrue(before.containsAll(timers()));
    }

    /**
     * java.util.Timer names its thread "Timer-" plus a serial number by default. Callers compare
     * with containsAll, so timers already alive at the snapshot may remain.
     */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        return timers;
    }
}
