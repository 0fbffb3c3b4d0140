/*
 * Holds one song entry read by Gson; the JSON key "path" fills filePath, which is read back
 * through getFilePath.
 */
package musicplayer.audioplayer.equalizer.mp3player.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SongFile {

    @SerializedName("path")
    @Expose
    private String filePath;

    /**
     * @return The filePath
     */
    public String getFilePath() {
        return filePath;
    }
}
