/*
 * Fills the item_artist rows for GroupAdapter with the artist's name and, through the shared
 * helper, its song count.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.view.View;
import android.widget.TextView;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.Artist;

/** The Artists tab's rows: the artist's name and song count. */
public class ArtistAdapter extends GroupAdapter<Artist> {

    public ArtistAdapter() {
        super(R.layout.item_artist);
    }

    @Override
    void bind(View row, Artist artist) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(artist.getName());
        // Uses the same singular/plural wording as every other group tab.
        showSongCount(row, artist.getSongCount());
    }

    /**
     * Album-style named listener types, accepted by GroupAdapter's generic setters.
     */
    public interface OnItemClickListener extends ClickListener<Artist> {
    }

    public interface OnItemLongClickListener extends LongClickListener<Artist> {
    }
}
