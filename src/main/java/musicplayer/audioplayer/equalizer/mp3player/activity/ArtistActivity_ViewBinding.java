/*
 * Copies the artist screen's image, list, empty-text, progress, title and blurred-background views
 * from the given root view into ArtistActivity's fields, after the parent binding has handled its
 * own views, and clears them all on unbind.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

public class ArtistActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private ArtistActivity target;

    public ArtistActivity_ViewBinding(ArtistActivity target, View view) {
        super(target, view);
        this.target = target;
        // Each lookup is required: if the id is absent or the view has another type, construction
        // fails with a message naming the field.
        target.mArtistArt = Utils.findRequiredViewAsType(view, R.id.iv_artist_art, "field 'mArtistArt'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvArtistTitle = Utils.findRequiredViewAsType(view, R.id.tv_artist_title, "field 'tvArtistTitle'", TextView.class);
        target.ivBlurBg = Utils.findRequiredViewAsType(view, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArtistActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mArtistArt = null;
            target.recyclerView = null;
            target.tvEmpty = null;
            target.progressBar = null;
            target.tvArtistTitle = null;
            target.ivBlurBg = null;
            // The parent's fields are released last, once this class has cleared its own.
            super.unbind();
        }
    }
}
