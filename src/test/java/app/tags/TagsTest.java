/*
 * Tests FilenameParser.parse, which takes a file name and a folder name and returns SongTags or
 * null, and its isTrackNumber check. It also tests that the SongTags copy constructor copies the
 * picture list rather than sharing it, and that toString prints keys in sorted order. Each
 * assertion pairs an input with the exact tags or the null expected.
 */
package app.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import app.lanreza.FilenameParser;
import org.junit.Test;

public class TagsTest {

    @Test
    public void fileNamesGiveTags() {
        // Three dash-separated parts: a leading number becomes the track number, then come the
        // artist and the title. Tags parsed this way have the source "filename".
        SongTags t = FilenameParser.parse("01-Band-Song.mp3", null);
        assertEquals("Band", t.getArtist());
        assertEquals("Song", t.getTitle());
        assertEquals(1, t.get("track_number"));
        assertEquals("filename", t.source);

        // A trailing number is the track number, and an extension in capitals is still accepted.
        // The folder "Band-Album" supplies the artist and the album.
        t = FilenameParser.parse("Song-07.MP3", "Band-Album");
        assertEquals("Song", t.getTitle());
        assertEquals("Band", t.getArtist());
        assertEquals("Album", t.getAlbum());
        assertEquals(7, t.get("track_number"));

        // A folder starting with "Various Artists" loses that prefix, leaving "Hits" as the album.
        assertEquals("Hits", FilenameParser.parse("Band-Song.mp3", "Various ArtistsHits").getAlbum());
        // A folder starting with the artist's name loses the name but keeps the space, leaving "
        // Best".
        assertEquals(" Best", FilenameParser.parse("Band-Song.mp3", "Band Best").getAlbum());
        // "Various Artists" as the artist part gives no artist rather than that text.
        assertNull(FilenameParser.parse("Various Artists-Song.mp3", null).getArtist());
    }

    @Test
    public void fileNamesThatGiveNoTags() {
        // Null is returned for no name, a non-mp3 name, and four parts with or without a number.
        assertNull(FilenameParser.parse(null, null));
        assertNull(FilenameParser.parse("Band-Song.ogg", null));
        assertNull(FilenameParser.parse("01-Band-Song-Live.mp3", null));
        assertNull(FilenameParser.parse("Band-Song-Live.mp3", null));
        // Null when only one part is left after the track number and the folder has no dash.
        assertNull(FilenameParser.parse("01-Song.mp3", "NoDash"));
        // Null when the folder does not start with the artist parsed from the file name.
        assertNull(FilenameParser.parse("Band-Song.mp3", "Other Album"));
        // Null when both parts are numbers, leaving no title.
        assertNull(FilenameParser.parse("01-02.mp3", "Band-Album"));
        // Spaces around the number and a leading # are allowed. A lone #, four digits or a letter
        // are not.
        assertTrue(FilenameParser.isTrackNumber(" 07 "));
        assertTrue(FilenameParser.isTrackNumber("#7"));
        assertFalse(FilenameParser.isTrackNumber("#"));
        assertFalse(FilenameParser.isTrackNumber("1234"));
        assertFalse(FilenameParser.isTrackNumber("1a"));
    }

    @Test
    public void songTagsCopyPicturesAndPrintSorted() {
        // The source given to the constructor is copied with the tags, but toString does not print
        // it.
        SongTags tags = new SongTags("id3");
        tags.setTitle("T");
        tags.setArtist("A");
        tags.setAlbum("B");
        tags.setGenre("G");
        tags.setComment("C");
        AttachedPicture front = new AttachedPicture(new byte[]{1}, "image/png", "front", 3);
        AttachedPicture back = new AttachedPicture(new byte[]{2}, "image/png", "back", 4);
        tags.addPicture(front);
        tags.addPicture(back);

        // The copy constructor keeps the source and every tag.
        SongTags copy = new SongTags(tags);
        assertEquals("id3", copy.source);
        assertEquals("C", copy.getComment());
        assertEquals(List.of(front, back), copy.get("pictures"));
        copy.addPicture(back);
        // Adding to the copy leaves the original's picture list at two entries, so the list was
        // copied, not shared.
        assertEquals(List.of(front, back), tags.get("pictures"));
        copy.remove("pictures");
        // With the pictures removed, toString prints the keys in alphabetical order and leaves out
        // the source.
        assertEquals("{ album: B, artist: A, comment: C, genre: G, title: T }", copy.toString());
    }
}
