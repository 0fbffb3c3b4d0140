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

import musicplayer.audioplayer.equalizer.mp3player.model.Genre;

/** The Genres tab's grid: each cell shows the genre's name and song count. */
public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {
    private List<Genre> genres = new ArrayList<>();
    private GenreClickListener clickListener;
    private GenreLongClickListener longClickListener;

    public void setData(List<Genre> genres) {
        this.genres = new ArrayList<>(genres);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return genres.isEmpty();
    }

    public void setOnGenreClickListener(GenreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnGenreLongClickListener(GenreLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_genre, parent, false));
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        final Genre genre = genres.get(position);
        int count = genre.getSongCount();
        holder.name.setText(genre.getName());
        holder.songCount.setText(String.format(Locale.getDefault(), "%d %s", count,
                holder.itemView.getContext().getString(count <= 1 ? R.string.one_song : R.string.n_songs)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onGenreClick(v, genre);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener != null && longClickListener.onGenreLongClick(v, genre);
            }
        });
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    public interface GenreClickListener {
        void onGenreClick(View view, Genre genre);
    }

    public interface GenreLongClickListener {
        boolean onGenreLongClick(View view, Genre genre);
    }

    static class GenreViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView songCount;

        GenreViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            songCount = view.findViewById(R.id.tv_song_count);
        }
    }
}
