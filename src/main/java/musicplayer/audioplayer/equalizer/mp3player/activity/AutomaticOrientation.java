/*
 * Shows the content_main layout as a plain Activity, with no toolbar, theme, ad or notification
 * handling of its own.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.app.Activity;
import android.os.Bundle;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class AutomaticOrientation extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.content_main);
    }
}
