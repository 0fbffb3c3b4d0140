/*
 * Runs SQLHelper's singleton through playlist creation, renaming and removal, favourite marking
 * and song deletion, then lists playlists with PlaylistLoadTask. Names and song lists changed on a
 * Playlist object are expected to reach the store only through updatePlaylist.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import musicplayer.audioplayer.equalizer.mp3player.model.Playlist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

@RunWith(RobolectricTestRunner.class)
public class SQLHelperTest {
    private final SongDetail one = new SongDetail(1, "One", "Ann", "First", "/music/one.mp3", 1000, 7);
    private final SongDetail two = new SongDetail(2, "Two", "Bob", "Second", "/music/two.mp3", 2000, 8);

    @Test
    public void playlistsAndFavorites() throws Exception {
        SQLHelper db = SQLHelper.getInstance();
        Playlist rock = db.createPlaylist("Rock");
        Playlist jazz = db.createPlaylist("Jazz");
        rock.setName("Pop");
        // The songs are added as two, then one, and the stored playlist is expected to keep that
        // order.
        rock.getSongDetails().addAll(Arrays.asList(two, one));
        db.updatePlaylist(rock);
        jazz.getSongDetails().add(one);
        db.updatePlaylist(jazz);
        assertEquals(Arrays.asList("Pop", "Jazz"), db.getPlaylistNames());
        assertEquals(Arrays.asList(two, one), db.getPlaylists().get(0).getSongDetails());
        assertEquals("Two", db.getPlaylists().get(0).getSongDetails().get(0).getTitle());

        db.removePlaylist(jazz);
        assertEquals(Arrays.asList("Pop"), db.getPlaylistNames());

        assertFalse(db.isFavoriteSong(one));
        db.insertFavoriteSong(one);
        db.insertFavoriteSong(two);
        assertTrue(db.isFavoriteSong(one));
        db.removeFavoriteSong(one);
        assertFalse(db.isFavoriteSong(one));
        assertTrue(db.isFavoriteSong(two));
        // This song has the same id and tags as two but another path, and it is not a favourite,
        // so the path takes part in the favourite match.
        assertFalse(db.isFavoriteSong(new SongDetail(2, "Two", "Bob", "Second", "/other/two.mp3", 2000, 8)));

        // Deleting a song is expected to clear it both from favourites and from every playlist.
        db.onSongDelete(two);
        assertFalse(db.isFavoriteSong(two));
        assertEquals(Arrays.asList(one), db.getPlaylists().get(0).getSongDetails());

        List<Playlist> loaded = new ArrayList<>();
        new PlaylistLoadTask(loaded::addAll).execute().get();
        // Idling runs the callback that fills loaded.
        shadowOf(Looper.getMainLooper()).idle();
        // The load yields the favourites entry first, then the one saved playlist, then an entry
        // flagged as the create item.
        assertEquals(3, loaded.size());
        assertTrue(loaded.get(0).isFavoritePlaylist());
        assertEquals("Pop", loaded.get(1).getName());
        assertTrue(loaded.get(2).isCreatePlaylist());
    }
}
