/*
 * Base adapter for the group tabs. It holds a private copy of the items, inflates the subclass's
 * layout for every row and asks the subclass's bind to fill it. Clicks on a row go to the item it
 * was bound with, through listeners that are read when the click happens. setData replaces the
 * whole list and redraws every row; there are no per-item updates.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

/** The rows of a tab's albums, artists, folders or genres and their clicks. */
public abstract class GroupAdapter<T> extends RecyclerView.Adapter<GroupAdapter.RowHolder> {
    /**
     * The single row layout given by the subclass; there is only one view type.
     */
    private final int layoutId;
    private List<T> items = new ArrayList<>();
    private ClickListener<T> clickListener;
    private LongClickListener<T> longClickListener;

    GroupAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setData(List<T> items) {
        // Copying means later changes to the caller's list are not shown until the next setData.
        // The items argument must not be null.
        this.items = new ArrayList<>(items);
        // A full redraw, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void setOnItemClickListener(ClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(LongClickListener<T> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /** Shows the item in the row's views. */
    abstract void bind(View row, T item);

    /** Shows "1 song" or "n songs" in the row's tv_song_count. */
    static void showSongCount(View row, int count) {
        ((TextView) row.findViewById(R.id.tv_song_count)).setText(String.format(Locale.getDefault(), "%d %s", count,
                row.getContext().getString(count <= 1 ? R.string.one_song : R.string.n_songs)));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with its parent for layout params, but not attached, because RecyclerView
        // attaches rows itself.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The item is captured per bind, so a recycled row's listeners always report the item it
        // shows now.
        final T item = items.get(position);
        bind(holder.itemView, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks. With none set, the click does nothing.
                if (clickListener != null)
                    clickListener.onItemClick(v, item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener, false is returned, so the long press is not consumed.
                return longClickListener != null && longClickListener.onItemLongClick(v, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener<T> {
        void onItemClick(View view, T item);
    }

    public interface LongClickListener<T> {
        boolean onItemLongClick(View view, T item);
    }

    /**
     * Holds no cached views, because subclasses look their views up in bind on every bind.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }
}
