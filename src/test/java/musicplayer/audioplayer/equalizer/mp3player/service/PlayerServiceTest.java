/*
 * Runs PlayerService's static playback controls over a queue of three empty files that the shadow
 * media player treats as 60-second tracks. An observer registered for every notification id
 * records each event. idleAndTake runs the main looper and returns the arguments of one event
 * kind, clearing the rest. The tests cover moving through the queue, pause and resume, shuffle,
 * repeat, completion, removing and deleting songs, and a file that cannot play.
 */
package musicplayer.audioplayer.equalizer.mp3player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.utils.PlayerNotificationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every event the observer receives, stored as {id, args} in arrival order.
     */
    private final List<Object[]> events = new ArrayList<>();
    private final PlayerNotificationManager.PlayerNotificationCenterDelegate observer =
            (id, args) -> events.add(new Object[]{id, args});
    private final List<SongDetail> songs = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < 3; i++) {
            File file = folder.newFile("song" + i + ".mp3");
            // Registers each file as 60000 ms long with no preparation delay. "/missing.mp3" in
            // the last test has no such entry, which is what makes it fail.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            songs.add(new SongDetail(i + 1, "Song " + i, "Artist", "Album", file.getPath(), 60000, 1));
        }
        // Covers every id from start to deleteSong. Observers are added statically, so tearDown
        // removes them again.
        for (int id = PlayerNotificationManager.start; id <= PlayerNotificationManager.deleteSong; id++) {
            PlayerNotificationManager.addObserver(observer, id);
        }
        // Static player state carries over between tests, so it is reset before the queue is set.
        PlayerService.mediaPlayer = null;
        PlayerService.setShuffle(false);
        PlayerService.setRepeat(false);
        PlayerService.setQueue(songs);
        PlayerService.setCurrentSong(songs.get(0));
    }

    @After
    public void tearDown() {
        for (int id = PlayerNotificationManager.start; id <= PlayerNotificationManager.deleteSong; id++) {
            PlayerNotificationManager.removeObserver(observer, id);
        }
    }

    /**
     * Returns the args of the last event with this id, or null if none came. All events are
     * cleared, so each check only sees what followed the previous one.
     */
    private Object[] idleAndTake(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Object[] found = null;
        for (Object[] e : events) {
            if ((int) e[0] == id) {
                found = (Object[]) e[1];
            }
        }
        events.clear();
        return found;
    }

    private void complete() {
        // Fires the shadow player's completion listener, as if the track had reached its end.
        shadowOf(PlayerService.mediaPlayer).invokeCompletionListener();
    }

    @Test
    public void playsAlongTheQueueAndPauses() {
        PlayerService.playCurrentSong();
        // Preparing is flagged at once. The start event only arrives when the looper runs, and it
        // carries false for a fresh start.
        assertTrue(PlayerService.isPreparing);
        assertEquals(Arrays.asList(songs.get(0), false), Arrays.asList(idleAndTake(PlayerNotificationManager.start)));
        assertTrue(PlayerService.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1.5 s of looper time, the position updates report at least 1000 ms.
        assertTrue((int) idleAndTake(PlayerNotificationManager.updateTime)[0] >= 1000);

        PlayerService.playNext();
        assertEquals(songs.get(1), idleAndTake(PlayerNotificationManager.start)[0]);
        PlayerService.playPrevious();
        // From song 1, two steps back reach song 0 and then wrap to the last song, 2.
        PlayerService.playPrevious();
        assertEquals(songs.get(2), idleAndTake(PlayerNotificationManager.start)[0]);

        PlayerService.togglePlayPause();
        // Pause events carry no arguments.
        assertEquals(0, idleAndTake(PlayerNotificationManager.pause).length);
        assertFalse(PlayerService.isPlaying());
        PlayerService.sendPlaybackInfo();
        assertEquals(Arrays.asList(songs, songs.get(2), false, false, false, 0),
                Arrays.asList(idleAndTake(PlayerNotificationManager.info)));
        PlayerService.togglePlayPause();
        // Resuming sends start again, this time with true.
        assertEquals(Arrays.asList(songs.get(2), true), Arrays.asList(idleAndTake(PlayerNotificationManager.start)));
        assertTrue(PlayerService.isPlaying());

        PlayerService.setShuffle(true);
        PlayerService.playNext();
        // With shuffle on and three songs, next picks one other than the current song.
        assertNotEquals(songs.get(2), idleAndTake(PlayerNotificationManager.start)[0]);
    }

    @Test
    public void completionRepeatsMovesOnOrEnds() {
        PlayerService.playCurrentSong();
        idleAndTake(PlayerNotificationManager.start);
        complete();
        // Without repeat, completion moves on to the next song.
        assertEquals(songs.get(1), idleAndTake(PlayerNotificationManager.start)[0]);

        PlayerService.setRepeat(true);
        // With repeat on, completion starts the same song again.
        complete();
        assertEquals(songs.get(1), idleAndTake(PlayerNotificationManager.start)[0]);

        PlayerService.setRepeat(false);
        PlayerService.playNext();
        idleAndTake(PlayerNotificationManager.start);
        // At the last song, completion does not wrap as playPrevious does: a completion event with
        // no arguments is sent, and song 2 stays current.
        complete();
        assertEquals(0, idleAndTake(PlayerNotificationManager.completion).length);
        assertEquals(songs.get(2), PlayerService.getCurrentSong());
    }

    @Test
    public void removingAndDeletingSongs() {
        PlayerService.setCurrentSong(songs.get(1));
        PlayerService.playCurrentSong();
        idleAndTake(PlayerNotificationManager.start);

        // Removing the song that is playing starts the one after it.
        PlayerService.removeFromQueue(songs.get(1));
        assertEquals(songs.get(2), idleAndTake(PlayerNotificationManager.start)[0]);
        assertEquals(Arrays.asList(songs.get(0), songs.get(2)), PlayerService.getQueue());

        // Deleting a song that is not playing sends deleteSong with it, drops it from the queue
        // and leaves playback running.
        PlayerService.onSongDeleted(songs.get(0));
        assertEquals(songs.get(0), idleAndTake(PlayerNotificationManager.deleteSong)[0]);
        assertEquals(Collections.singletonList(songs.get(2)), PlayerService.getQueue());
        assertTrue(PlayerService.isPlaying());

        // Deleting the last queued song sends playlistEmpty, clears the current song and releases
        // the player.
        PlayerService.onSongDeleted(songs.get(2));
        assertEquals(0, idleAndTake(PlayerNotificationManager.playlistEmpty).length);
        assertNull(PlayerService.getCurrentSong());
        assertNull(PlayerService.mediaPlayer);
        // With nothing current, an added song becomes current and shows up as the second info
        // argument.
        PlayerService.addToQueue(songs.get(0));
        PlayerService.sendPlaybackInfo();
        assertEquals(songs.get(0), idleAndTake(PlayerNotificationManager.info)[1]);
        PlayerService.removeFromQueue(songs.get(0));

        // The single queued file has no registered media info, so preparing it fails: an error
        // event with no arguments, and the preparing flag is cleared.
        PlayerService.setQueue(Collections.singletonList(new SongDetail(9, "Gone", "A", "B", "/missing.mp3", 1000, 1)));
        PlayerService.playCurrentSong();
        assertEquals(0, idleAndTake(PlayerNotificationManager.error).length);
        assertFalse(PlayerService.isPreparing);
    }
}
