/*
 * Shows Playlist rows in the given order; the favourites entry and the create-playlist entry are
 * found by their special ids. Updates change single rows by id: an unknown playlist goes before
 * the create entry, and favourite changes edit the favourites' song list. Row, long-press and
 * options clicks are dropped while the ActiveContextChecker reports inactive. The options button
 * calls the long-click listener's showPlaylistOptions.
 */
package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.Playlist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

/**
 * The Playlists tab: the favourites, the saved playlists with their song counts and the
 * create-playlist entry, in the order given. Clicks reach the listeners only while the context
 * checker reports active.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    /**
     * The adapter's own copy; position in this list is the row position.
     */
    private List<Playlist> playlists = new ArrayList<>();
    private PlaylistClickListener clickListener;
    private PlaylistLongClickListener longClickListener;
    /**
     * Optional; when it is null, clicks are always delivered.
     */
    private ActiveContextChecker contextChecker;

    public void setData(List<Playlist> playlists) {
        // A copy, so later changes to the caller's list do not show until the next setData.
        this.playlists = new ArrayList<>(playlists);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return playlists.isEmpty();
    }

    /**
     * A linear search by id that returns the first match, or -1. It is used for real ids and for
     * the favourites and create-entry ids.
     */
    private int indexOf(long id) {
        for (int i = 0; i < playlists.size(); i++) {
            if (playlists.get(i).getId() == id) return i;
        }
        return -1;
    }

    /** Shows the playlist's new name and songs; one not listed yet goes before the create entry. */
    public void updatePlaylist(Playlist playlist) {
        // An existing id replaces the row in place, so the new name and songs show without moving
        // the row.
        int index = indexOf(playlist.getId());
        if (index >= 0) {
            playlists.set(index, playlist);
            notifyItemChanged(index);
        } else {
            // Example: with [favourites, A, create], a new B goes in at index 2, giving
            // [favourites, A, B, create]. With no create entry, it is appended.
            index = indexOf(Playlist.CREATE_PLAYLIST_ID);
            if (index < 0) index = playlists.size();
            playlists.add(index, playlist);
            notifyItemInserted(index);
        }
    }

    public void removePlaylist(Playlist playlist) {
        int index = indexOf(playlist.getId());
        // An id that is not listed is ignored.
        if (index >= 0) {
            playlists.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void updateFavorite(SongDetail song, boolean isFavorite) {
        int index = indexOf(Playlist.FAVORITE_ID);
        // Nothing happens when the list has no favourites entry.
        if (index < 0) return;
        List<SongDetail> songs = playlists.get(index).getSongDetails();
        // contains() stops the same song being counted twice. Removal works through SongDetail
        // equality.
        if (isFavorite && !songs.contains(song)) {
            songs.add(song);
        } else if (!isFavorite) {
            songs.remove(song);
        }
        // A full row redraw, so the count is read again from the song list.
        notifyItemChanged(index);
    }

    public void setOnPlaylistClickListener(PlaylistClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnPlaylistLongClickListener(PlaylistLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setActiveContextChecker(ActiveContextChecker contextChecker) {
        this.contextChecker = contextChecker;
    }

    private boolean isActive() {
        // A missing checker counts as active.
        return contextChecker == null || contextChecker.isActive();
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        final Playlist playlist = playlists.get(position);
        // The count is read from the song list at bind time, so a changed list shows after a row
        // notify.
        int count = playlist.getSongDetails().size();
        holder.name.setText(playlist.getName());
        // "1 song" for 0 or 1 and "n songs" above that, formatted in the default locale.
        holder.songCount.setText(String.format(Locale.getDefault(), "%d %s", count,
                holder.itemView.getContext().getString(count <= 1 ? R.string.one_song : R.string.n_songs)));
        // The create entry shows only its name.
        holder.songCount.setVisibility(playlist.isCreatePlaylist() ? View.GONE : View.VISIBLE);
        // the create entry has no options; the fragment gives the favourites none
        holder.moreOptions.setVisibility(playlist.isCreatePlaylist() || playlist.isFavoritePlaylist() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while the context is inactive, as are long presses and option
                // clicks below.
                if (clickListener != null && isActive())
                    clickListener.onPlaylistClick(v, playlist);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the create entry is never consumed, so only real playlists reach
                // the listener.
                return longClickListener != null && !playlist.isCreatePlaylist() && isActive()
                        && longClickListener.onPlaylistLongClick(v, playlist);
            }
        });
        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options button is hidden on the favourites and create rows, so only other
                // playlists get here.
                if (longClickListener != null && isActive())
                    longClickListener.showPlaylistOptions(v, playlist);
            }
        });
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    public interface PlaylistClickListener {
        void onPlaylistClick(View view, Playlist playlist);
    }

    public interface PlaylistLongClickListener {
        boolean onPlaylistLongClick(View view, Playlist playlist);

        void showPlaylistOptions(View view, Playlist playlist);
    }

    public interface ActiveContextChecker {
        boolean isActive();
    }

    /**
     * Looks up the row's views once per holder, so binds do not search the layout again.
     */
    static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView songCount;
        final ImageView moreOptions;

        PlaylistViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_playlist_name);
            songCount = view.findViewById(R.id.tv_playlist_song_count);
            moreOptions = view.findViewById(R.id.img_more_icon);
        }
    }
}
