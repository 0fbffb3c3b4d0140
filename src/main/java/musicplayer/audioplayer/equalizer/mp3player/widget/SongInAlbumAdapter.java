/*
 * Backs a RecyclerView of album songs with two stores. A SortedList decides row order and count
 * through SongDetail.compareTo. A plain list holds the same songs in the order they were added or
 * updated. Each mutator (addSong, updateSong, removeSong, replaceAll) changes both stores, and the
 * SortedList callback turns its changes into the adapter's notify calls. Rows show a numbered
 * title, a duration and an optional artist. The row equal to currentSong gets the equalizer icon,
 * animated while playing, and a fixed text colour. Clicks go to optional listeners along with the
 * bound song.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.common.time.DurationFormatter;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

public class SongInAlbumAdapter extends RecyclerView.Adapter<SongInAlbumAdapter.SongViewHolder> {

    /**
     * Matched to rows with equals, not by id. Null means no row is highlighted.
     */
    private SongDetail currentSong;
    /**
     * Picks the animated or the paused equalizer image for the current row; changed through
     * setPlaying.
     */
    private boolean playing;
    private boolean busy;
    // Sorted list whose change callbacks are forwarded to the adapter's notify methods.
    private SortedList<SongDetail> sortedSongs = new SortedList<>(SongDetail.class, new SortedList.Callback<SongDetail>() {
        @Override
        public int compare(SongDetail o1, SongDetail o2) {
            // Row order comes entirely from SongDetail.compareTo.
            return o1.compareTo(o2);
        }

        @Override
        public void onChanged(int position, int count) {
            SongInAlbumAdapter.this.notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areContentsTheSame(SongDetail oldItem, SongDetail newItem) {
            // When this returns false during updateItemAt, the list reports onChanged so the row
            // is rebound.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(SongDetail item1, SongDetail item2) {
            // Row identity is the song id, so two different objects with the same id count as the
            // same row.
            return item1.getId() == item2.getId();
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            SongInAlbumAdapter.this.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onInserted(int position, int count) {
            SongInAlbumAdapter.this.notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            SongInAlbumAdapter.this.notifyItemRangeRemoved(position, count);
        }
    });
    private String searchQuery;
    private SongInAlbumClickListener clickListener;
    /**
     * Holds the same songs as sortedSongs but in addition order. updateSong moves a replaced song
     * to the end.
     */
    private List<SongDetail> songs = new ArrayList<>();
    private boolean showArtist = true;
    /**
     * Created lazily by getHighlightSpan and reused for every highlighted match.
     */
    private TextAppearanceSpan highlightSpan;
    private int primaryColor;
    private int secondaryColor;

    {
        // The themed colours for rows other than the current song, read once per adapter from the
        // application context.
        primaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.textColorPrimary);
        secondaryColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.textColorSecondary);
    }

    private SongInAlbumLongClickListener longClickListener;

    /**
     * Looks the song up by id in both stores. In songs, the last match is removed and the new
     * object appended. In sortedSongs, the first match is replaced through updateItemAt, which
     * moves it if compareTo now ranks it elsewhere. Returns true only when the id was in
     * sortedSongs; addSong relies on this to decide whether to insert.
     */
    public boolean updateSong(SongDetail song) {
        for (int i = songs.size() - 1; i >= 0; i--) {
            if (songs.get(i).getId() == song.getId()) {
                songs.remove(i);
                songs.add(song);
                break;
            }
        }

        for (int i = 0; i < getItemCount(); i++) {
            if (getSong(i).getId() == song.getId()) {
                sortedSongs.updateItemAt(i, song);
                return true;
            }
        }
        return false;
    }

    private TextAppearanceSpan getHighlightSpan() {
        if (highlightSpan == null) {
            // The empty state set matches every view state, so the accent colour always applies. A
            // size of -1 leaves the text size unchanged.
            ColorStateList colorAccent = new ColorStateList(new int[][]{new int[0]}, new int[]{ContextCompat.getColor(MainApplication.getInstance(), R.color.colorAccent)});
            highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorAccent, null);
        }
        return highlightSpan;
    }

    public void setShowArtist(boolean showArtist) {
        this.showArtist = showArtist;
        // Every row's second line depends on showArtist, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public void setCurrentSong(SongDetail currentSong) {
        // The old index must be read before the field is overwritten. Rows are notified only when the
        // position changes, and isValidPosition filters out -1 for a missing song.
        int previousIndex = indexOf(this.currentSong);
        this.currentSong = currentSong;
        int currentIndex = indexOf(this.currentSong);
        if (previousIndex != currentIndex) {
            if (isValidPosition(previousIndex)) {
                notifyItemChanged(previousIndex);
            }
            if (isValidPosition(currentIndex)) {
                notifyItemChanged(currentIndex);
            }
        }
    }

    /**
     * The position is in sorted order; SortedList throws for an index outside the list.
     */
    public SongDetail getSong(int position) {
        return sortedSongs.get(position);
    }

    /**
     * Builds a new list in display order, unlike the songs field, which keeps addition order.
     */
    public List<SongDetail> getSongs() {
        List<SongDetail> songs = new ArrayList<>(getItemCount());
        for (int i = 0; i < getItemCount(); i++) {
            songs.add(getSong(i));
        }
        return songs;
    }

    /** True while replaceAll swaps the rows. */
    public boolean isBusy() {
        return busy;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        SongDetail song = getSong(position);
        // Equality, not id, picks the highlighted row, the same test indexOf uses in
        // setCurrentSong and setPlaying.
        if (currentSong != null && currentSong.equals(song)) {
            holder.equalizer.setVisibility(View.VISIBLE);
            if (playing) {
                holder.equalizer.setImageResource(R.drawable.ic_equalizer);
                ((AnimationDrawable) holder.equalizer.getDrawable()).start();
            } else
                holder.equalizer.setImageResource(R.drawable.ic_equalizer_paused);
            // The current row uses one fixed ARGB colour for both lines. Other rows set the themed
            // colours again because holders are recycled and may still carry the highlight.
            holder.songName.setTextColor(0xFFFE720C);
            holder.songArtistAndDuration.setTextColor(0xFFFE720C);

        } else {
            holder.equalizer.setVisibility(View.GONE);
            holder.songName.setTextColor(primaryColor);
            holder.songArtistAndDuration.setTextColor(secondaryColor);
        }

        // Numbers are 1-based from the sorted position: position 0 with the title Intro shows "1.
        // Intro".
        holder.songName.setText(buildHighlightedText(position +1 + ". " + song.getTitle()));
        // The second line is the formatted duration, followed by " - " and the artist only while
        // showArtist is true.
        holder.songArtistAndDuration.setText(buildHighlightedText(DurationFormatter.format(song.getDuration())
                + (showArtist ? " - " + song.getArtist() : "")));

        // The listeners capture the song bound now and are replaced on every bind, so a recycled
        // holder reports its new song.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(v, song);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no listener is set, so the long press is not consumed.
                return longClickListener != null && longClickListener.onItemLongClick(v, song);
            }
        });

        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onMoreClick(v, song);
            }
        });
    }

    public SongDetail getCurrentSong() {
        return currentSong;
    }

    /**
     * Finds the song by equals. A song that is not present leaves both stores unchanged.
     */
    public void removeSong(SongDetail song) {
        int index = indexOf(song);
        if (isValidPosition(index)) {
            sortedSongs.removeItemAt(index);
            songs.remove(song);
        }
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_in_album, parent, false));
    }

    public boolean isValidPosition(int position) {
        // The valid range is 0 to getItemCount() - 1, so -1 from indexOf, and any index in an
        // empty list, fail.
        return position >= 0 && position <= getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return sortedSongs.size();
    }

    /**
     * A linear scan by equals that returns the first match. It returns -1 when the song is absent,
     * including for null.
     */
    public int indexOf(SongDetail detail) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getSong(i).equals(detail))
                return i;
        }
        return -1;
    }

    /**
     * Only the current song's row is rebound, to switch the equalizer image. Nothing is notified
     * when the current song is not listed.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        int index = indexOf(currentSong);
        if (isValidPosition(index)) {
            notifyItemChanged(index);
        }
    }

    /**
     * clear and addAll run inside one batch, so their callbacks are merged into fewer notify
     * calls. songs then receives newList in its given order.
     */
    public void replaceAll(List<SongDetail> newList) {
        busy = true;
        sortedSongs.beginBatchedUpdates();
        sortedSongs.clear();
        sortedSongs.addAll(newList);
        sortedSongs.endBatchedUpdates();
        busy = false;
        songs.clear();
        songs.addAll(newList);
    }

    public void setClickListener(SongInAlbumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(SongInAlbumLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    private Spannable buildHighlightedText(String text) {
        // A null or empty text yields an empty span.
        Spannable span = new SpannableString(TextUtils.isEmpty(text) ? "" : text);
        if (!TextUtils.isEmpty(searchQuery)) {
            // Compared letter by letter in place, as an upper-cased copy can be longer than text.
            int index = text.length() - searchQuery.length();
            while (index >= 0 && !text.regionMatches(true, index, searchQuery, 0, searchQuery.length())) index--;
            // The scan starts at the last place the query fits and walks back, so the last
            // case-insensitive match is highlighted. For "1. Hello hello" with the query HELLO,
            // the scan starts at 14 - 5 = 9, matches there, and spans 9 to 14. A query longer than
            // the text gives a negative start and no highlight.
            if (index >= 0) {
                span.setSpan(getHighlightSpan(),  index, index + searchQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public void addSong(SongDetail song) {
        // Null is ignored. A song whose id is already listed replaces the old entry through
        // updateSong; otherwise the song is inserted at its sorted place and appended to songs.
        if (song == null) return;

        if (!updateSong(song)) {
            sortedSongs.add(song);
            songs.add(song);
        }
    }

    public interface SongInAlbumClickListener {
        void onItemClick(View view, SongDetail song);

        void onMoreClick(View view, SongDetail song);
    }

    public interface SongInAlbumLongClickListener {
        boolean onItemLongClick(View view, SongDetail song);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which fails if the row layout
     * lacks one of the ids.
     */
    class SongViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.song_name)
        TextView songName;
        @BindView(R.id.song_artist_and_duration)
        TextView songArtistAndDuration;
        @BindView(R.id.img_more_icon)
        ImageView moreOptions;
        @BindView(R.id.iv_equalizer)
        ImageView equalizer;

        SongViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
