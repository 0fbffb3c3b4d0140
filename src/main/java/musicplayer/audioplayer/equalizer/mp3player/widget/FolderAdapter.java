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

import musicplayer.audioplayer.equalizer.mp3player.model.Folder;

/** The Folders tab's rows: the folder's name, path and song count. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    private List<Folder> folders = new ArrayList<>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public void setData(List<Folder> folders) {
        this.folders = new ArrayList<>(folders);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return folders.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        final Folder folder = folders.get(position);
        int count = folder.getSongCount();
        holder.name.setText(folder.getName());
        holder.path.setText(folder.getPath());
        holder.songCount.setText(String.format(Locale.getDefault(), "%d %s", count,
                holder.itemView.getContext().getString(count <= 1 ? R.string.one_song : R.string.n_songs)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(v, folder);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener != null && longClickListener.onItemLongClick(v, folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Folder folder);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, Folder folder);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView path;
        final TextView songCount;

        FolderViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            path = view.findViewById(R.id.tv_path);
            songCount = view.findViewById(R.id.tv_song_count);
        }
    }
}
