/*
 * Fills the item_album cells for GroupAdapter, which owns the list, the inflation and the clicks.
 * Each bind sets the name and artist texts and starts a Glide load of the cover into the cell's
 * image view.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.glide.loader.GlideApp;

import com.bumptech.glide.request.RequestOptions;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.Album;

/** The Albums tab's grid: each cell shows the album's cover, name and artist. */
public class AlbumAdapter extends GroupAdapter<Album> {

    public AlbumAdapter() {
        super(R.layout.item_album);
    }

    @Override
    void bind(View row, Album album) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(album.getName());
        ((TextView) row.findViewById(R.id.tv_artist)).setText(album.getArtist());
        // Glide binds the request to the row's context. The same default cover is shown while
        // loading and when the load fails, so a recycled cell never keeps the previous album's
        // picture.
        GlideApp.with(row.getContext()).load(album.getCoverUri())
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.default_song_cover)
                        .error(R.drawable.default_song_cover))
                .into((ImageView) row.findViewById(R.id.iv_cover));
    }

    /**
     * These named types extend the generic listeners, so an implementation can be passed straight
     * to setOnItemClickListener or setOnItemLongClickListener.
     */
    public interface OnItemClickListener extends ClickListener<Album> {
    }

    public interface OnItemLongClickListener extends LongClickListener<Album> {
    }
}
