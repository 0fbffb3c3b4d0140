/*
 * Fills ToolbarActivity's toolbar and rootLayout after the base binding. unbind clears them before
 * handing on to BaseActivity_ViewBinding, and a second unbind throws.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class ToolbarActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ToolbarActivity target;

    public ToolbarActivity_ViewBinding(ToolbarActivity target, View view) {
        super(target, view);
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // rootLayout is optional: a layout without RelativeLayout1 leaves it null, while a missing
        // toolbar makes the lookup throw.
        target.rootLayout = Utils.findOptionalViewAsType(view, R.id.RelativeLayout1, "field 'rootLayout'", View.class);
    }

    @Override
    public void unbind() {
        ToolbarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.rootLayout = null;
        super.unbind();
    }
}
