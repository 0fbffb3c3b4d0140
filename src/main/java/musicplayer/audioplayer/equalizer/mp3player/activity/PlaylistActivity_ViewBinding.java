/*
 * Fills PlaylistActivity's recyclerView and tvEmpty after the superclass has bound the toolbar,
 * and unbind reverses it: these two fields are cleared before super.unbind clears the toolbar
 * ones.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class PlaylistActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private PlaylistActivity target;

    public PlaylistActivity_ViewBinding(PlaylistActivity target, View view) {
        super(target, view);
        this.target = target;
        // Both views are required, so a layout without recycler_view or tv_empty makes the lookup
        // throw instead of leaving a null.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        PlaylistActivity target = this.target;
        // A second unbind throws, since target is nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        super.unbind();
    }
}
