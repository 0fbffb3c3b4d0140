/*
 * Builds the folder list off the main thread. SongLoadTask.group keys each song by its file's
 * parent path, and each path becomes a Folder named by its last segment, passed to the callback on
 * the main thread.
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import musicplayer.audioplayer.equalizer.mp3player.model.Folder;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;

/** Loads the folders that hold the media library's music. */
public class FolderLoadTask extends AsyncTask<Void, Void, List<Folder>> {

    public interface LoadCallback {
        void onLoadCompleted(List<Folder> data);
    }

    private final LoadCallback callback;

    public FolderLoadTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Folder> doInBackground(Void... voids) {
        List<Folder> list = new ArrayList<>();
        for (Map.Entry<String, List<SongDetail>> entry : SongLoadTask.group(MediaStore.Audio.Media.DATA).entrySet()) {
            // For /storage/emulated/0/Music/Rock the name is Rock, so two folders with the same
            // last segment on different paths stay separate entries with equal names.
            list.add(new Folder(new File(entry.getKey()).getName(), entry.getValue()));
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<Folder> data) {
        callback.onLoadCompleted(data);
    }
}
