package org.cmc.music.myid3;

import app.tags.FileTags;
import app.tags.SongTags;
import com.mpatric.mp3agic.EncodedText;
import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v1Genres;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;
import java.io.File;
import java.io.IOException;
import org.cmc.music.common.ID3WriteException;

/**
 * Stand-in for the MyID3 library's ID3 reader/writer, handing on to mp3agic: read(File) reads
 * a file's tags, write(src, dst, set, tags) writes a copy of src to dst tagged with tags
 * over set's.
 */
public class MyID3 {
    /** Returns null when the file holds no MPEG audio frames mp3agic can read. */
    public FileTags read(File file) throws IOException {
        Mp3File mp3;
        try {
            mp3 = new Mp3File(file);
        } catch (InvalidDataException | UnsupportedTagException | IllegalArgumentException e) {
            return null;
        }
        ID3v1 id3 = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
        SongTags tags = new SongTags("id3");
        if (id3 != null) {
            tags.setTitle(id3.getTitle());
            tags.setArtist(id3.getArtist());
            tags.setAlbum(id3.getAlbum());
            int genre = id3.getGenre();
            // ID3v1 keeps a number only, 255 for none
            if (mp3.hasId3v2Tag() || genre >= 0 && genre < ID3v1Genres.GENRES.length) {
                tags.setGenre(id3.getGenreDescription());
            }
            tags.setComment(id3.getComment());
        }
        return new FileTags(tags);
    }

    public void write(File src, File dst, FileTags set, SongTags tags) throws IOException, ID3WriteException {
        SongTags merged = new SongTags(set.tags);
        tags.forEach((key, value) -> {
            if (value != null) {
                merged.put(key, value);
            }
        });
        try {
            Mp3File mp3 = new Mp3File(src);
            Tag tag = new Tag();
            tag.setTitle(merged.getTitle());
            tag.setArtist(merged.getArtist());
            tag.setAlbum(merged.getAlbum());
            tag.setGenreText((String) merged.get("genre"));
            tag.setComment(merged.getComment());
            mp3.removeId3v1Tag();
            mp3.setId3v2Tag(tag);
            mp3.save(dst.getPath());
        } catch (InvalidDataException | UnsupportedTagException | NotSupportedException | IllegalArgumentException e) {
            throw new ID3WriteException(e);
        }
    }

    /** mp3agic's ID3v2.4 tag, which also takes a genre outside ID3v1's numbered list. */
    static class Tag extends ID3v24Tag {
        void setGenreText(String genre) {
            if (genre == null || genre.isEmpty()) {
                return;
            }
            EncodedText text = new EncodedText(genre);
            byte[] bytes = text.toBytes(true, false);
            byte[] data = new byte[bytes.length + 1];
            data[0] = text.getTextEncoding();
            System.arraycopy(bytes, 0, data, 1, bytes.length);
            invalidateDataLength();
            addFrame(createFrame(ID_GENRE, data), true);
        }
    }
}
