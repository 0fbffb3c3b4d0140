/*
 * Binds AlbumActivity's views by id in the constructor and sets them back to null in unbind. The
 * superclass binding runs first on construction and last on unbind, so the toolbar bindings
 * outlive the album ones. findRequiredViewAsType throws when an id is absent from the layout or
 * has another view type, so the inflated layout must hold all five views.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class AlbumActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Null after unbind; that is how a second unbind is detected.
     */
    private AlbumActivity target;

    public AlbumActivity_ViewBinding(AlbumActivity target, View view) {
        super(target, view);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvAlbumTitle = Utils.findRequiredViewAsType(view, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
        target.ivAlbumArt = Utils.findRequiredViewAsType(view, R.id.iv_album_art, "field 'ivAlbumArt'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AlbumActivity target = this.target;
        // A repeated unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tvAlbumTitle = null;
        target.ivAlbumArt = null;
        target.tvEmpty = null;
        target.progressBar = null;
        super.unbind();
    }
}
