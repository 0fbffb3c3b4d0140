/*
 * Fills AlbumsFragment's recycler view, empty-text view and progress bar from an inflated layout
 * by id, and clears them again on unbind. The constructor must run before the fragment uses those
 * fields. unbind may run only once, because a second call throws IllegalStateException.
 */
package musicplayer.audioplayer.equalizer.mp3player.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class AlbumsFragment_ViewBinding implements Unbinder {
    private AlbumsFragment target;

    public AlbumsFragment_ViewBinding(AlbumsFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or its view has a different type; the quoted
        // field name is used in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AlbumsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so a repeated unbind hits the null
        // check above.
        this.target = null;

        target.recyclerView = null;
        target.tvEmpty = null;
        target.progressBar = null;
    }
}
