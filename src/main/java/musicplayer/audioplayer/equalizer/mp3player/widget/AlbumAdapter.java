package musicplayer.audioplayer.equalizer.mp3player.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.loader.GlideApp;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import music.player.musicplayer.audio.media.fm.video.radio.video.songs.equalizer.apps.free.android.lalala.download.search.R;

import musicplayer.audioplayer.equalizer.mp3player.model.Album;

/** The Albums tab's grid: each cell shows the album's cover, name and artist. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private List<Album> albums = new ArrayList<>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public void setData(List<Album> albums) {
        this.albums = new ArrayList<>(albums);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return albums.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        final Album album = albums.get(position);
        holder.name.setText(album.getName());
        holder.artist.setText(album.getArtist());
        GlideApp.with(holder.itemView.getContext()).load(album.getCoverUri())
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.default_song_cover)
                        .error(R.drawable.default_song_cover))
                .into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(v, album);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener != null && longClickListener.onItemLongClick(v, album);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Album album);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, Album album);
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView artist;

        AlbumViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            name = view.findViewById(R.id.tv_name);
            artist = view.findViewById(R.id.tv_artist);
        }
    }
}
