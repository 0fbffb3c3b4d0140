/*
 * Runs the whole app under Robolectric against real MP3 files. The files named by -Dmusic are
 * copied into the device's music folder and are also served by a local MusicApiServer, whose base
 * URL is stored as api_url. It then opens MainActivity and visits every ViewPager tab in turn. For
 * each tab it prints the fragment's name and the non-empty texts it shows, and renders the window
 * into a PNG. The server is stopped in a finally block, so a failing tab still frees it.
 */
package musicplayer.audioplayer.equalizer.mp3player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;
import musicapi.MusicApiServer;
import musicplayer.audioplayer.equalizer.mp3player.activity.MainActivity;
import musicplayer.audioplayer.equalizer.mp3player.utils.SpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.Device;

/**
 * The start: runs the app under Robolectric with a folder of MP3 files as the device's music and
 * as the online API's catalogue, prints what each tab shows and saves target/screenshot-N.png.
 *   mvn -q test -Dtest=AppLauncher -Dmusic=/path/to/mp3s
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        File folder = new File(System.getProperty("music", ""));
        // listFiles returns null when the path isn't a directory, which the check below turns into
        // a usage message; an existing folder without MP3s gives an empty array and the app runs
        // with no songs.
        File[] mp3s = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".mp3"));
        if (mp3s == null) {
            throw new IllegalArgumentException("give a folder of MP3 files: -Dmusic=/path/to/mp3s");
        }
        File music = Device.music();
        music.mkdirs();
        for (File mp3 : mp3s) {
            // Files.copy without options throws if the target already exists, so the device music
            // folder must not already hold a file with the same name.
            Files.copy(mp3.toPath(), new File(music, mp3.getName()).toPath());
        }
        MusicApiServer api = new MusicApiServer();
        SpUtils.putString("api_url", api.start(folder, 0));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.view_pager);
            View screen = activity.getWindow().getDecorView();
            for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
                pager.setCurrentItem(tab);
                Device.idle(1500);
                // The fragment's view is read next, so this expects getItem to return the fragment
                // the pager already shows rather than a new one.
                Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
                System.out.println("== tab " + tab + ": " + fragment.getClass().getSimpleName());
                List<String> texts = new ArrayList<>();
                visibleTexts(fragment.getView(), texts);
                System.out.println(String.join("\n", texts));
                // Sized to the decor view; createBitmap throws if the view was not laid out to a
                // non-zero size.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screenshot-" + tab + ".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } finally {
            api.stop();
        }
    }

    /**
     * Walks depth-first, so texts come in layout order; isShown is also false when an ancestor is
     * hidden, and a hidden view's whole subtree is skipped.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
