/*
 * Checks that PlayerNotificationManager hands a posted event only to observers registered for its
 * id. Delivery happens on the main thread even when the post comes from another thread, and
 * removeObserver stops it.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerNotificationManagerTest {
    private final List<String> received = new ArrayList<>();

    private PlayerNotificationManager.PlayerNotificationCenterDelegate observer(final String name) {
        // Records name, id, first argument and whether it ran on the main looper. The expected
        // "a2xtrue" and "b1ytrue" show pause printing as 2 and start as 1.
        return (id, args) -> received.add(name + id + args[0] + (Looper.myLooper() == Looper.getMainLooper()));
    }

    @Test
    public void eventsReachTheirObserversOnTheMainThread() throws Exception {
        PlayerNotificationManager.PlayerNotificationCenterDelegate a = observer("a");
        PlayerNotificationManager.PlayerNotificationCenterDelegate b = observer("b");
        PlayerNotificationManager.addObserver(a, PlayerNotificationManager.pause);
        PlayerNotificationManager.addObserver(b, PlayerNotificationManager.start);

        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.pause, "x");
        Thread thread = new Thread(() -> PlayerNotificationManager.postNotificationName(PlayerNotificationManager.start, "y"));
        thread.start();
        thread.join();
        // The worker thread's post reaches b only once the main looper is idled. Getting "b1ytrue"
        // rather than "b1yfalse" shows it did not run on the posting thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a2xtrue, b1ytrue]", received.toString());

        PlayerNotificationManager.removeObserver(a, PlayerNotificationManager.pause);
        PlayerNotificationManager.postNotificationName(PlayerNotificationManager.pause, "z");
        assertEquals(2, received.size());
        PlayerNotificationManager.removeObserver(b, PlayerNotificationManager.start);
    }
}
