/*
 * music() must run before code queries the library or plays a file. It registers
 * MediaLibraryProvider for "media" and makes every shadowed MediaPlayer source report
 * Mp3Files.DURATION_MS. idle and idleUntil pump the main looper in real time, so background
 * threads can post results in the meantime.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import media.library.stub.MediaLibraryProvider;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's side of a run under Robolectric: the media library stand-in over external storage, a
 * MediaPlayer that plays any file, and time passing on the main looper.
 */
public class Device {
    /** Registers the media library and returns the Music folder it indexes. */
    public static File music() {
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) Mp3Files.DURATION_MS, 0));
        return new File(Environment.getExternalStorageDirectory(), "Music");
    }

    /** Runs the main looper for about ms, so background loads and network calls can answer. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives other threads time to post. The idle after the loop runs whatever
            // arrived during the last sleep.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (at most 10 s), then a little more for what that posts. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Reaching the 10 s limit does not fail; it just stops waiting and leaves the test's
        // assertions to catch it.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        idle(100);
    }
}
