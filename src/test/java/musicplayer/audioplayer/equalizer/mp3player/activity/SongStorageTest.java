/*
 * Checks that SongStorage returns null before anything is saved, and that saved SongFile entries
 * load back in order.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongStorageTest {

    @Test
    public void savedSongsLoadBack() {
        assertNull(SongStorage.loadSongs(RuntimeEnvironment.getApplication()));

        new File(SongStorage.dataFilePath).getParentFile().mkdirs();
        Gson gson = new Gson();
        List<SongFile> songs = Arrays.asList(gson.fromJson("{\"path\":\"/a.mp3\"}", SongFile.class),
                gson.fromJson("{\"path\":\"/b.mp3\"}", SongFile.class));
        assertTrue(SongStorage.saveSongs(RuntimeEnvironment.getApplication(), songs));
        // Saving the same two songs twice still loads two, so a second save replaces the stored
        // list rather than adding to it.
        assertTrue(SongStorage.saveSongs(RuntimeEnvironment.getApplication(), songs));

        List<SongFile> loaded = SongStorage.loadSongs(RuntimeEnvironment.getApplication());
        assertEquals(2, loaded.size());
        // Entries are built from JSON with a path field and read back through getFilePath, in
        // saved order.
        assertEquals("/b.mp3", loaded.get(1).getFilePath());
    }
}
