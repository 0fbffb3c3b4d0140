/*
 * Binds a FolderActivity's list, empty-state text and progress bar to views found by id under the
 * given root view, after the parent binding has set its own fields. The unbind method nulls those
 * fields again and may be called only once per binding.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class FolderActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private FolderActivity target;

    public FolderActivity_ViewBinding(FolderActivity target, View view) {
        super(target, view);
        this.target = target;
        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another class, so the layout must contain all three ids.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FolderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the stored target first means a second unbind call hits the exception above.
        this.target = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.progressBar = null;
        super.unbind();
    }
}
