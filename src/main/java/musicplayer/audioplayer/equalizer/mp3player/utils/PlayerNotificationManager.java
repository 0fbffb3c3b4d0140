/*
 * Keeps a static map from event id to its observers. addObserver and removeObserver edit that map,
 * and postNotificationName delivers an event by calling every observer of the id in the order they
 * registered. A post from another thread is queued on the main looper and delivered there, so
 * observers always run on the main thread. Observers stay registered until they are removed, so a
 * screen must remove itself for each id it added.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event hub: the player and the screens post events by id, and each observer of that id
 * receives them on the main thread. Payloads: start = [song, forTitle], updateTime = [progress],
 * info = [queue, current song, playing, shuffle, repeat, progress], toggleFavorite = [song,
 * isFavorite], deleteSong and removeSongFromPlaylist = [song], addSongsToPlaylist = [playlist,
 * songs]; pause, completion, error and playlistEmpty carry nothing.
 */
public class PlayerNotificationManager {
    public static final int start = 1;
    public static final int pause = 2;
    public static final int completion = 3;
    public static final int error = 4;
    public static final int playlistEmpty = 5;
    public static final int updateTime = 6;
    public static final int info = 7;
    public static final int toggleFavorite = 8;
    public static final int deleteSong = 9;
    public static final int removeSongFromPlaylist = 10;
    public static final int addSongsToPlaylist = 11;

    /**
     * Keyed by event id. Once a list is created it stays in the map, even after its last observer
     * leaves.
     */
    private static final SparseArray<List<PlayerNotificationCenterDelegate>> observers = new SparseArray<>();

    public interface PlayerNotificationCenterDelegate {
        void onReceivedPlayerNotification(int id, Object... args);
    }

    public static void addObserver(PlayerNotificationCenterDelegate observer, int id) {
        List<PlayerNotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // Adding the same observer twice for one id is ignored, so it is called once per event.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public static void removeObserver(PlayerNotificationCenterDelegate observer, int id) {
        List<PlayerNotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    public static void postNotificationName(final int id, final Object... args) {
        // For example, an updateTime posted from a player thread is rerun here on the main thread,
        // with the same args array.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    postNotificationName(id, args);
                }
            });
            return;
        }
        List<PlayerNotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            // a copy, so an observer may remove itself while the event is delivered
            for (PlayerNotificationCenterDelegate observer : new ArrayList<>(list)) {
                observer.onReceivedPlayerNotification(id, args);
            }
        }
    }
}
