/*
 * Binds BaseActivity's ad view if the layout has one; a missing ad_view leaves mAdView null, which
 * BaseActivity checks before every ad call. unbind clears the field and throws if called twice.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target, View view) {
        this.target = target;
        target.mAdView = Utils.findOptionalViewAsType(view, R.id.ad_view, "field 'mAdView'", AdView.class);

    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAdView = null;

    }
}
