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

import musicplayer.audioplayer.equalizer.mp3player.model.Artist;

/** The Artists tab's rows: the artist's name and song count. */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {
    private List<Artist> artists = new ArrayList<>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public void setData(List<Artist> artists) {
        this.artists = new ArrayList<>(artists);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return artists.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist, parent, false));
    }

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int position) {
        final Artist artist = artists.get(position);
        int count = artist.getSongCount();
        holder.name.setText(artist.getName());
        holder.songCount.setText(String.format(Locale.getDefault(), "%d %s", count,
                holder.itemView.getContext().getString(count <= 1 ? R.string.one_song : R.string.n_songs)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(v, artist);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener != null && longClickListener.onItemLongClick(v, artist);
            }
        });
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Artist artist);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, Artist artist);
    }

    static class ArtistViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView songCount;

        ArtistViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            songCount = view.findViewById(R.id.tv_song_count);
        }
    }
}
