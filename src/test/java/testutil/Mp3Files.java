/*
 * Writes bare frames to a temp file and lets mp3agic parse it. It then attaches an ID3v2.4 tag,
 * saves to dir/name and removes the temp file.
 */
package testutil;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Writes small MP3 files for tests: silent MPEG-1 Layer III frames with an ID3v2 tag. */
public class Mp3Files {
    /** 100 frames of 417 bytes at 128 kbit/s, 44.1 kHz. */
    public static final int FRAMES = 100;
    /** The duration mp3agic reads from them: bytes / bit rate. */
    public static final long DURATION_MS = FRAMES * 417 * 8 / 128;

    /** dir/name with the given tags; a null genre leaves it out, others must be ID3v1 genre names. */
    public static File write(File dir, String name, String title, String artist, String album, String genre) throws Exception {
        dir.mkdirs();
        File raw = File.createTempFile("raw", ".mp3");
        try (OutputStream out = new FileOutputStream(raw)) {
            // Only the four header bytes are set; the rest of each frame stays zero.
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            for (int i = 0; i < FRAMES; i++) {
                out.write(frame);
            }
        }
        Mp3File mp3 = new Mp3File(raw);
        ID3v24Tag tag = new ID3v24Tag();
        tag.setTitle(title);
        tag.setArtist(artist);
        tag.setAlbum(album);
        if (genre != null) {
            tag.setGenreDescription(genre);
        }
        mp3.setId3v2Tag(tag);
        File file = new File(dir, name);
        // save() copies the audio frames from raw after the new tag, so raw can be deleted only
        // once this returns.
        mp3.save(file.getPath());
        raw.delete();
        return file;
    }
}
