/*
 * Fills item_genre cells with the genre's name and song count. It also offers genre-named listener
 * interfaces, which are wrapped into GroupAdapter's generic listeners, so clicks still go through
 * the base class's handlers.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.view.View;
import android.widget.TextView;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.Genre;

/** The Genres tab's grid: each cell shows the genre's name and song count. */
public class GenreAdapter extends GroupAdapter<Genre> {

    public GenreAdapter() {
        super(R.layout.item_genre);
    }

    public void setOnGenreClickListener(GenreClickListener clickListener) {
        // The method reference wraps the genre listener as a ClickListener<Genre> and replaces any
        // listener set earlier through either setter.
        setOnItemClickListener(clickListener::onGenreClick);
    }

    public void setOnGenreLongClickListener(GenreLongClickListener longClickListener) {
        // The wrapped listener's boolean is passed back as the long click's consumed result.
        setOnItemLongClickListener(longClickListener::onGenreLongClick);
    }

    @Override
    void bind(View row, Genre genre) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(genre.getName());
        showSongCount(row, genre.getSongCount());
    }

    public interface GenreClickListener {
        void onGenreClick(View view, Genre genre);
    }

    public interface GenreLongClickListener {
        /**
         * Returning true marks the long press as handled.
         */
        boolean onGenreLongClick(View view, Genre genre);
    }
}
