/*
 * A song list with two lists: every song that was set or added, and the ones that pass the filter,
 * which are the rows shown. Every change rebuilds the shown list and redraws all rows. The current
 * song and the playing state set each row's highlight and equalizer icon. Songs are matched by
 * equals, so duplicates are rejected and edited copies replace their originals.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.time.DurationFormatter;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

/**
 * The plain song list of the Songs tab, the playlist and folder screens and the queue. The rows
 * shown are the songs whose title or artist contain the filter, in any case.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    /**
     * Every song in order, filter or not. It has no duplicates, because every add checks
     * contains().
     */
    private List<SongDetail> songs = new ArrayList<>();
    /**
     * Derived from songs by applyFilter and rebuilt after every change; positions index this list.
     */
    private List<SongDetail> shownSongs = new ArrayList<>();
    /**
     * Null shows every song.
     */
    private String filter;
    private SongDetail currentSong;
    private boolean playing;
    private boolean busy;
    private OnSongClickListener clickListener;
    private OnSongLongClickListener longClickListener;

    public void setSongs(List<SongDetail> songs) {
        // notifyDataSetChanged runs observers before returning, so code they call sees isBusy()
        // true while the new list is applied.
        busy = true;
        // A copy, so the caller's list can change without affecting the rows. This does not remove
        // duplicates.
        this.songs = new ArrayList<>(songs);
        applyFilter();
        busy = false;
    }

    /** A copy of all songs, filter or not. */
    public List<SongDetail> getSongs() {
        return new ArrayList<>(songs);
    }

    public void addSong(SongDetail song) {
        if (!songs.contains(song)) {
            songs.add(song);
            applyFilter();
        }
    }

    public void addSongs(List<SongDetail> newSongs) {
        for (SongDetail song : newSongs) {
            // Checking against songs, which grows in the loop, also drops duplicates inside
            // newSongs itself.
            if (!songs.contains(song)) {
                songs.add(song);
            }
        }
        applyFilter();
    }

    public void removeSong(SongDetail song) {
        // Removes the first equal song; when none is found, nothing is redrawn.
        if (songs.remove(song)) {
            applyFilter();
        }
    }

    /** Shows the new tags of a song that is listed. */
    public void updateSong(SongDetail song) {
        // indexOf uses equals, so an edited SongDetail that equals the listed one takes its place
        // and keeps its position.
        int index = songs.indexOf(song);
        if (index >= 0) {
            songs.set(index, song);
            applyFilter();
        }
    }

    public void setFilter(String filter) {
        this.filter = filter;
        applyFilter();
    }

    private void applyFilter() {
        // A new list is built rather than the old one cleared, and the rows are redrawn from it.
        shownSongs = new ArrayList<>();
        for (SongDetail song : songs) {
            // Example: the filter "LO" keeps a song titled "Hello" and one whose artist contains
            // "lo", in the songs' order.
            if (filter == null || contains(song.getTitle(), filter) || contains(song.getArtist(), filter)) {
                shownSongs.add(song);
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String text, String part) {
        // Both sides are lowercased, so case is ignored. A song with a null title or artist does
        // not match on that field.
        return text != null && text.toLowerCase().contains(part.toLowerCase());
    }

    public boolean isEmpty() {
        return shownSongs.isEmpty();
    }

    /** True while the list is being replaced. */
    public boolean isBusy() {
        return busy;
    }

    public void setCurrentSong(SongDetail currentSong) {
        this.currentSong = currentSong;
        // Full redraw, because the previous current row's highlight must be cleared too.
        notifyDataSetChanged();
    }

    public SongDetail getCurrentSong() {
        return currentSong;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setOnSongClickListener(OnSongClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnSongLongClickListener(OnSongLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_in_album, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        final SongDetail song = shownSongs.get(position);
        // Matched by equals, so a different instance of the same song still shows as current.
        boolean current = song.equals(currentSong);
        holder.equalizer.setVisibility(current ? View.VISIBLE : View.GONE);
        if (current) {
            // Only the current row shows the icon. Other rows hide it, so a recycled row cannot
            // keep the previous song's icon.
            holder.equalizer.setImageResource(playing ? R.drawable.ic_equalizer : R.drawable.ic_equalizer_paused);
            if (playing) {
                ((AnimationDrawable) holder.equalizer.getDrawable()).start();
            }
        }
        // Accent colour for the current song, the normal text colour for the rest.
        int color = ContextCompat.getColor(holder.itemView.getContext(), current ? R.color.colorAccent : R.color.textColorPrimary);
        holder.songName.setTextColor(color);
        holder.songName.setText(song.getTitle());
        // Shown as "duration - artist", with the duration formatted by DurationFormatter.
        holder.songArtistAndDuration.setText(DurationFormatter.format(song.getDuration()) + " - " + song.getArtist());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onSongClick(v, song);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Not consumed when there is no listener.
                return longClickListener != null && longClickListener.onSongLongClick(v, song);
            }
        });
        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options button goes to the long-click listener's menu method. Without a
                // listener it does nothing.
                if (longClickListener != null)
                    longClickListener.showSongMenu(v, song);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownSongs.size();
    }

    public interface OnSongClickListener {
        void onSongClick(View view, SongDetail song);
    }

    public interface OnSongLongClickListener {
        boolean onSongLongClick(View view, SongDetail song);

        void showSongMenu(View view, SongDetail song);
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {
        final TextView songName;
        final TextView songArtistAndDuration;
        final ImageView moreOptions;
        final ImageView equalizer;

        SongViewHolder(View view) {
            super(view);
            songName = view.findViewById(R.id.song_name);
            songArtistAndDuration = view.findViewById(R.id.song_artist_and_duration);
            moreOptions = view.findViewById(R.id.img_more_icon);
            equalizer = view.findViewById(R.id.iv_equalizer);
        }
    }
}
