/*
 * Checks the song, album, artist, folder and genre load tasks against a media library of three
 * tagged MP3s, two in Music and one in Download. Each task runs through load(), whose callback
 * fills the shared loaded list, and groups() reduces group results to "name:count" strings.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import media.library.stub.MediaLibraryProvider;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.model.SongGroup;
import testutil.Mp3Files;

@RunWith(RobolectricTestRunner.class)
public class LibraryLoadTest {
    /**
     * Every load() clears this list, so it holds only the latest task's results. The Rock checks
     * at the end read the genre groups that are still in it.
     */
    private final List<Object> loaded = new ArrayList<>();
    private File music;

    @Before
    public void writeLibrary() throws Exception {
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        File root = Environment.getExternalStorageDirectory();
        music = new File(root, "Music");
        // b.mp3 is written before a.mp3, yet the songs are expected as apple, Blue, Cold. A
        // case-sensitive title sort would give Blue, Cold, apple instead.
        Mp3Files.write(music, "b.mp3", "Blue", "Ann", "First", "Rock");
        Mp3Files.write(music, "a.mp3", "apple", "Bob", "Second", "Jazz");
        // c.mp3 shares Ann, First and Rock with b.mp3, which makes those counts 2, and it adds
        // Download as a second folder.
        Mp3Files.write(new File(root, "Download"), "c.mp3", "Cold", "Ann", "First", "Rock");
    }

    private List<Object> load(AsyncTask<Void, ?, ?> task) throws Exception {
        loaded.clear();
        // get() waits only for the background work. Idling the main looper afterwards runs the
        // task's main-thread step, so the callback has filled loaded before the list is returned.
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        return loaded;
    }

    /** "name:count" of each group. */
    private String groups(AsyncTask<Void, ?, ?> task) throws Exception {
        List<String> names = new ArrayList<>();
        for (Object group : load(task)) {
            names.add(((SongGroup) group).getName() + ":" + ((SongGroup) group).getSongCount());
        }
        return names.toString();
    }

    @Test
    public void loadersListTheLibrary() throws Exception {
        List<Object> songs = load(new SongLoadTask(loaded::addAll));
        assertEquals(3, songs.size());
        SongDetail apple = (SongDetail) songs.get(0);
        assertEquals(Arrays.asList("apple", "Bob", "Second", new File(music, "a.mp3").getPath()),
                Arrays.asList(apple.getTitle(), apple.getArtist(), apple.getAlbum(), apple.getPath()));
        assertEquals(Mp3Files.DURATION_MS, apple.getDuration());
        assertEquals("Blue", ((SongDetail) songs.get(1)).getTitle());

        assertEquals("[First:2, Second:1]", groups(new AlbumLoadTask(loaded::addAll)));
        assertEquals("[Ann:2, Bob:1]", groups(new ArtistLoadTask(loaded::addAll)));
        assertEquals("[Download:1, Music:2]", groups(new FolderLoadTask(loaded::addAll)));
        assertEquals("[Jazz:1, Rock:2]", groups(new GenreLoadTask(loaded::addAll)));
        SongGroup rock = (SongGroup) loaded.get(1);
        assertEquals("Blue", rock.getSongs().get(0).getTitle());
        assertEquals("Cold", rock.getSongs().get(1).getTitle());
    }
}
