/*
 * Paints a view's background with the app's windowBackground colour, resolved through the view's
 * own context.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.view.View;

import androidx.core.content.ContextCompat;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class ThemeUtils {
    /** Gives a screen's root view the app's background; a null view is left alone. */
    public static void showTheme(View view) {
        if (view != null) {
            // The colour is looked up again on each call, so it follows the resources of the
            // context the view was inflated with.
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.windowBackground));
        }
    }
}
