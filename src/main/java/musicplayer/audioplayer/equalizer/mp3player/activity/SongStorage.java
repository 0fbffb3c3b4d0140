/*
 * Saves and loads a list of SongFile entries as JSON in one fixed file on external storage.
 * saveSongs wraps the list in a SongList and overwrites the file, and loadSongs reads the same
 * file and unwraps the list, so both depend on the key declared on SongList. Neither throws on I/O
 * errors: saving reports false and loading reports null instead.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class SongStorage {

    public static final String dataFilePath = Environment.getExternalStorageDirectory() + "/Lalala/data.json";
    /**
     * Built once when the class loads, from the external storage directory at that moment, and
     * shared by saveSongs and loadSongs.
     */
    static File dataFile = new File(dataFilePath);

    public static boolean saveSongs(Context context, List<SongFile> songs) {

        Gson gson = new Gson();
        SongList songList = new SongList();
        // For a list of two songs this produces an object whose key "a" holds an array of two
        // objects, each with a "path" key.
        songList.setSongs(songs);

        String str_json = gson.toJson(songList);

        FileOutputStream fileOutputStream = null;
        try {
            // Passing false opens the file in overwrite mode, so each save replaces the previous
            // contents instead of appending to them.
            fileOutputStream = new FileOutputStream(new File(
                    dataFile.getAbsolutePath()), false);
            fileOutputStream.write(str_json.getBytes());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static List<SongFile> loadSongs(Context context) {

        FileInputStream fileInput = null;
        InputStreamReader streamReader = null;
        List<SongFile> list = null;
        try {
            fileInput = new FileInputStream(dataFile);
            streamReader = new InputStreamReader(fileInput);
            // Gson fills a SongList from the reader, and its song list is returned as is.
            list = new Gson().fromJson(streamReader, SongList.class).getSongs();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps the list so the stored JSON is an object with a single key rather than a bare array.
     */
    public static class SongList {
        // JSON key used in the stored data file
        @SerializedName("a")
        public List<SongFile> songs;

        List<SongFile> getSongs() {
            return songs;
        }

        void setSongs(List<SongFile> songs) {
            this.songs = songs;
        }
    }
}
