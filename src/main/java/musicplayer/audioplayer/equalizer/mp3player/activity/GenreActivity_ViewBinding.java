/*
 * Binds a GenreActivity's list, title text, image, empty-state text and progress bar to views
 * found by id under the given root view, after the parent binding has run. The unbind method
 * releases them once; any later call throws.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class GenreActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private GenreActivity target;

    public GenreActivity_ViewBinding(GenreActivity target, View view) {
        super(target, view);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvAlbumTitle = Utils.findRequiredViewAsType(view, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
        // The image field is read from the iv_album_art id, so any layout bound here needs that id
        // and an ImageView under it.
        target.imgGenre = Utils.findRequiredViewAsType(view, R.id.iv_album_art, "field 'imgGenre'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GenreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tvAlbumTitle = null;
        target.imgGenre = null;
        target.tvEmpty = null;
        target.progressBar = null;
        // The parent unbind runs last, so the toolbar fields it owns are cleared only after this
        // class has dropped its own five.
        super.unbind();
    }
}
