/*
 * Exercises the long-press song menu and the playlist tab of the main screen over a music folder
 * holding two tagged songs. The tests cover creating, renaming and deleting playlists, adding to
 * playlists, favourites and the queue, deleting songs and editing tags. Tabs are reached through
 * the ViewPager and read back as text rows. Dialogs are driven through the latest one Robolectric
 * recorded, with the main looper idled after each click so the app's posted work has run before
 * the next check. launch runs AsyncTasks inline and resets PlayerService's static state, so every
 * test starts from the same lists.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;
import musicplayer.audioplayer.equalizer.mp3player.activity.PlaylistActivity;
import musicplayer.audioplayer.equalizer.mp3player.activity.SongFile;
import musicplayer.audioplayer.equalizer.mp3player.activity.SongStorage;
import musicplayer.audioplayer.equalizer.mp3player.model.Playlist;
import musicplayer.audioplayer.equalizer.mp3player.service.PlayerService;
import musicplayer.audioplayer.equalizer.mp3player.utils.SQLHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import testutil.Device;
import testutil.Mp3Files;

@RunWith(RobolectricTestRunner.class)
public class SongMenuTest {
    /**
     * Page indexes in the main screen's ViewPager.
     */
    private static final int SONGS = 1, PLAYLISTS = 2;
    /**
     * Folder returned by Device.music(); tests also add and delete files in it directly.
     */
    private File music;
    private MainActivity main;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        music = Device.music();
        Mp3Files.write(music, "a.mp3", "Apple", "Ann", "First", null);
        Mp3Files.write(music, "b.mp3", "Blue", "Bob", "First", null);
        // PlayerService state is static and shared between tests, so the player, queue, current
        // song, shuffle and repeat are reset before the screen loads.
        PlayerService.mediaPlayer = null;
        PlayerService.setQueue(new ArrayList<>());
        PlayerService.setCurrentSong(null);
        PlayerService.setShuffle(false);
        PlayerService.setRepeat(false);
        // Runs every AsyncTask on the calling thread, so song and playlist loads finish before the
        // next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = start(Robolectric.buildActivity(MainActivity.class));
    }

    @After
    public void close() {
        // Stops any song a test started, so it does not keep playing into the next test.
        PlayerService.pause();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    private <T extends Activity> T start(ActivityController<T> screen) {
        // Registered before setup, so close() tears it down in pause, stop, destroy order.
        screens.add(screen);
        return screen.setup().get();
    }

    private RecyclerView tab(int index) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Switching page and idling lets the pager create and attach that page's fragment before
        // its view is read.
        pager.setCurrentItem(index);
        shadowOf(getMainLooper()).idle();
        return list(((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView());
    }

    private static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // With no item animator, removed rows leave at once instead of lingering as animating
        // children.
        list.setItemAnimator(null);
        shadowOf(getMainLooper()).idle();
        // The exact 480 by 1600 measure and layout make RecyclerView bind a child per visible row;
        // rows are only read from children.
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(1600, EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** The texts of each row, "name|second line". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // A hidden list counts as empty, which is how an empty playlist screen reads as "[]".
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void texts(View view, List<String> texts) {
        // Depth first in child order. Hidden TextViews are skipped, but hidden groups are still
        // entered, so a song row reads "title|duration - artist".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View row(RecyclerView list, String name) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Appending "|" to both sides matches the whole first text only: "Blue" finds
            // "Blue|0:02 - Bob" but not a row named "Blue Moon". A single-text row such as "New
            // playlist" still matches.
            if ((rows.get(i) + "|").startsWith(name + "|")) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + rows);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        // Idling after the click lets the button's handler and anything it posts finish.
        dialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void tap(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void songMenu(String title, int action) {
        songMenu(main, tab(SONGS), title, action);
    }

    private static void songMenu(AppCompatActivity screen, RecyclerView list, String title, int action) {
        // The long-press opens SongPopupFragment, which is found by its tag; the action is then
        // clicked inside its dialog.
        row(list, title).performLongClick();
        shadowOf(getMainLooper()).idle();
        SongPopupFragment popup = (SongPopupFragment) screen.getSupportFragmentManager().findFragmentByTag("SongPopupFragment");
        popup.getDialog().findViewById(action).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void addToPlaylist(String title, int which) {
        songMenu(title, R.id.action_add_to_playlist);
        // which is a position in the playlist chooser. When a user playlist exists, 0 is the first
        // one; with none, 0 leads to a name dialog.
        dialog().getListView().performItemClick(null, which, 0);
        shadowOf(getMainLooper()).idle();
    }

    private PlaylistActivity openPlaylist(String name) {
        row(tab(PLAYLISTS), name).performClick();
        // The playlist extra arrives parcelled, a copy, as between screens on a device.
        Parcel parcel = Parcel.obtain();
        // The activity start is only recorded, so its intent is taken from the application and
        // written to a parcel.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written byte.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // Extras are unparcelled lazily with this loader, which must be able to find the Playlist
        // class.
        intent.setExtrasClassLoader(Playlist.class.getClassLoader());
        return start(Robolectric.buildActivity(PlaylistActivity.class, intent));
    }

    private List<String> songsOf(String playlist) {
        return rows(list(openPlaylist(playlist).getWindow().getDecorView()));
    }

    @Test
    public void createsAPlaylistAndAddsSongsFromTheMenu() {
        // Favorites always comes first and the New playlist row last. An empty playlist's count
        // reads "0 song".
        assertEquals("[Favorites|0 song, New playlist]", rows(tab(PLAYLISTS)).toString());
        row(tab(PLAYLISTS), "New playlist").performClick();
        type(R.id.edit_text, "Road");
        assertEquals("[Favorites|0 song, Road|0 song, New playlist]", rows(tab(PLAYLISTS)).toString());

        // Position 0 is now Road, the only user playlist.
        addToPlaylist("Apple", 0);
        addToPlaylist("Blue", 0);
        // Adding Blue a second time adds no duplicate: the count stays at 2.
        addToPlaylist("Blue", 0);
        assertEquals("Road|2 songs", rows(tab(PLAYLISTS)).get(1));
        assertEquals("[Apple|0:02 - Ann, Blue|0:02 - Bob]", songsOf("Road").toString());
    }

    @Test
    public void renamesAndDeletesPlaylistsRefusingTakenNames() {
        // Playlists created straight in the database appear only after pause and resume reload the
        // tab.
        SQLHelper.getInstance().createPlaylist("Road");
        SQLHelper.getInstance().createPlaylist("Trip");
        screens.get(0).pause().resume();
        row(tab(PLAYLISTS), "Favorites").performLongClick();
        // Favorites has no rename or delete menu, so no dialog is recorded.
        assertNull(ShadowDialog.getLatestDialog());

        row(tab(PLAYLISTS), "Road").performLongClick();
        tap(R.id.action_rename);
        TextInputLayout layout = dialog().findViewById(R.id.text_input_layout);
        // A blank name counts as empty, and a taken name is refused. Both errors and the final
        // free name go through the same dialog, which only closes on success.
        type(R.id.edit_text, " ");
        assertEquals("This field must not be empty", layout.getError());
        type(R.id.edit_text, "Trip");
        assertEquals("A playlist with this name already exists", layout.getError());
        type(R.id.edit_text, "Walk");
        assertFalse(dialog().isShowing());
        // The renamed playlist keeps its position in the list.
        assertEquals("[Favorites|0 song, Walk|0 song, Trip|0 song, New playlist]", rows(tab(PLAYLISTS)).toString());

        row(tab(PLAYLISTS), "Trip").performLongClick();
        tap(R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Favorites|0 song, Walk|0 song, New playlist]", rows(tab(PLAYLISTS)).toString());
        // getPlaylistNames holds user playlists only, without Favorites.
        assertEquals("[Walk]", SQLHelper.getInstance().getPlaylistNames().toString());

        row(tab(PLAYLISTS), "New playlist").performClick();
        // Walk is taken now, so a new playlist with that name is refused.
        type(R.id.edit_text, "Walk");
        assertEquals("A playlist with this name already exists", ((TextInputLayout) dialog().findViewById(R.id.text_input_layout)).getError());
    }

    @Test
    public void favouriteFromTheMenuShowsInFavourites() {
        songMenu("Blue", R.id.action_add_to_favorites);
        assertEquals("Favorites|1 song", rows(tab(PLAYLISTS)).get(0));
        PlaylistActivity favorites = openPlaylist("Favorites");
        RecyclerView list = list(favorites.getWindow().getDecorView());
        assertEquals("[Blue|0:02 - Bob]", rows(list).toString());

        // Removing from inside the open Favorites screen empties it and shows tv_empty. Re-adding
        // from the main screen must reach that screen's list too.
        songMenu(favorites, list, "Blue", R.id.action_remove_from_favorites);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("Favorites|0 song", rows(tab(PLAYLISTS)).get(0));
        songMenu("Blue", R.id.action_add_to_favorites);
        assertEquals("[Blue|0:02 - Bob]", rows(list(favorites.getWindow().getDecorView())).toString());
    }

    @Test
    public void deleteFromTheMenuRemovesTheSongEverywhere() {
        // With no user playlist, position 0 asks for a name: "Road" creates it and adds Apple.
        addToPlaylist("Apple", 0);
        type(R.id.edit_text, "Road");
        addToPlaylist("Blue", 0);
        // Playing Blue fills the player queue, so the delete below must reach the queue as well.
        row(tab(SONGS), "Blue").performClick();

        songMenu("Apple", R.id.action_delete);
        // Confirming removes the row, the file, the queue entry and the playlist entry.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Blue|0:02 - Bob]", rows(tab(SONGS)).toString());
        assertFalse(new File(music, "a.mp3").exists());
        assertEquals("Blue", PlayerService.getQueue().get(0).getTitle());
        assertEquals(1, PlayerService.getQueue().size());
        assertEquals("Road|1 song", rows(tab(PLAYLISTS)).get(1));
        assertEquals("[Blue|0:02 - Bob]", songsOf("Road").toString());

        // A file removed outside the app drops out of the playlist when it is next opened, and
        // from its stored song list.
        new File(music, "b.mp3").delete();
        assertEquals("[]", songsOf("Road").toString());
        assertTrue(SQLHelper.getInstance().getPlaylists().get(0).getSongDetails().isEmpty());
    }

    @Test
    public void deletingADownloadedSongUpdatesItsListOnlyOnceDeleted() throws Exception {
        Mp3Files.write(music, "c.mp3", "Cyan", "Cid", "Down", null);
        File dusk = Mp3Files.write(music, "d.mp3", "Dusk", "Dan", "Down", null);
        // Pause and resume reload the song tab, so the two new files show up.
        screens.get(0).pause().resume();
        // Cyan is deleted while the saved download list is still empty.
        songMenu("Cyan", R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(music, "c.mp3").exists());

        // saveSongs needs the data file's folder to exist.
        new File(SongStorage.dataFilePath).getParentFile().mkdirs();
        // Records Dusk as a saved download whose only field set is its path.
        SongStorage.saveSongs(main, List.of(new Gson().fromJson("{\"path\":\"" + dusk.getPath() + "\"}", SongFile.class)));
        songMenu("Dusk", R.id.action_delete);
        // Cancelling keeps the saved entry; confirming deletes the song and removes its entry.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, SongStorage.loadSongs(main).size());
        songMenu("Dusk", R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, SongStorage.loadSongs(main).size());
    }

    @Test
    public void queuingWithNothingPlayingShowsTheSongInTheMiniPlayer() {
        // Queuing while nothing plays makes the song current: the mini player shows it, and play
        // starts it.
        songMenu("Blue", R.id.action_add_to_queue);
        View bar = main.findViewById(R.id.bottom_player);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Blue", ((TextView) bar.findViewById(R.id.song_name)).getText().toString());
        bar.findViewById(R.id.btn_play_pause).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(PlayerService.isPlaying());
        assertEquals("Blue", PlayerService.getCurrentSong().getTitle());
    }

    @Test
    public void editedTagsShowInTheList() {
        songMenu("Apple", R.id.action_edit_tag);
        // An empty title keeps the tag dialog open.
        type(R.id.edit_title, "");
        assertTrue(dialog().isShowing());
        type(R.id.edit_title, "Avocado");
        assertFalse(dialog().isShowing());
        assertEquals("[Avocado|0:02 - Ann, Blue|0:02 - Bob]", rows(tab(SONGS)).toString());
        // Switching tabs and back must keep the edited title rather than re-reading the old tag.
        tab(PLAYLISTS);
        assertEquals("[Avocado|0:02 - Ann, Blue|0:02 - Bob]", rows(tab(SONGS)).toString());
    }
}
