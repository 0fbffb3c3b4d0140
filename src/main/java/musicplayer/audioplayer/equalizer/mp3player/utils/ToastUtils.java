/*
 * Shows a short toast for a string resource through the application context, so no activity is
 * needed.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.widget.Toast;

import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

public class ToastUtils {
    public static void shortMsg(int resId) {
        Toast.makeText(MainApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
