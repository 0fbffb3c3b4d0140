/*
 * Guesses artist, title, album and track number for an MP3 from its file name and a location
 * string, and returns null whenever the pattern is not recognised. The name is split on hyphens
 * into two or three parts, and isTrackNumber decides which part is the number. The location then
 * supplies the album and, if it is still unknown, the artist. Results come back in a new SongTags
 * with source "filename"; the same values are also written into the static parsedTags buffer,
 * which every call shares.
 */
package app.lanreza;

import app.tags.SongTags;

import app.tagbuffer.FilenameTagBuffer;

import app.init.DefaultInitializer;

import org.cmc.music.util.CharUtils;

public abstract class FilenameParser {
    private static final FilenameTagBuffer parsedTags = new FilenameTagBuffer();

    static {
        // Runs once when the class is first loaded, before any call to parse.
        new DefaultInitializer();
    }

    /**
     * Catches Throwable so any text Integer.valueOf rejects yields null, and parse then sets no
     * track number.
     */
    private static Number parseNumber(String s) {
        try {
            return Integer.valueOf(s);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * After trimming, the text must be 1 to 3 characters long. If its first character is found in
     * CharUtils.TRACK_NUMBER_PREFIXES, that character is dropped and at least one must remain. For
     * example, "07" passes and "1234" fails.
     */
    public static final boolean isTrackNumber(String s) {
        if (s == null) {
            return false;
        }
        s = s.trim();
        if (s.length() < 1 || s.length() > 3) {
            return false;
        }
        if (CharUtils.TRACK_NUMBER_PREFIXES.indexOf(s.charAt(0)) >= 0) {
            if ((s = s.substring(1)).length() < 1) {
                return false;
            }
        }
        if (!CharUtils.keepOnly(s, "0123456789").equals(s)) {
            return false;
        }
        return true;
    }

    public static final SongTags parse(String fileName, String location) {
        if (fileName == null) {
            return null;
        }
        if (!fileName.toLowerCase().endsWith(".mp3")) {
            return null;
        }
        // Removes the four-character extension. Parts are not trimmed except for number parsing,
        // so "03 - Song.mp3" gives the title " Song".
        fileName = fileName.substring(0, fileName.length() - 4);
        String[] parts = fileName.split("-");
        Number trackNumber = null;
        String artist = null;
        String title = null;

        // With two parts the number may come before or after the title; otherwise the parts are
        // artist then title, e.g. "Band-Song" gives artist Band and title Song.
        if (parts.length == 2) {
            if (isTrackNumber(parts[0])) {
                trackNumber = parseNumber(parts[0].trim());
                parsedTags.setTitle(parts[1]);
                title = parts[1];
            } else if (isTrackNumber(parts[1])) {
                parsedTags.setTitle(parts[0]);
                title = parts[0];
                trackNumber = parseNumber(parts[1].trim());
            } else {
                parsedTags.setArtist(parts[0]);
                artist = parts[0];
                parsedTags.setTitle(parts[1]);
                title = parts[1];
            }
        } else if (parts.length == 3) {
            if (isTrackNumber(parts[0])) {
                trackNumber = parseNumber(parts[0].trim());

                parsedTags.setArtist(parts[1]);
                artist = parts[1];

                parsedTags.setTitle(parts[2]);
                title = parts[2];
            } else if (isTrackNumber(parts[1])) {
                parsedTags.setArtist(parts[0]);
                artist = parts[0];

                trackNumber = parseNumber(parts[1].trim());

                parsedTags.setTitle(parts[2]);
                title = parts[2];
            } else {
                return null;
            }
        } else {
            return null;
        }

        // Rejects names whose artist or title is itself a short number. isTrackNumber(null) is
        // false, so a still-unknown artist passes here.
        if (isTrackNumber(artist)) {
            return null;
        }
        if (isTrackNumber(title)) {
            return null;
        }
        String album = null;
        // A trailing "(!)" marker is dropped before the location is compared.
        if (location != null && location.endsWith("(!)")) {
            location = location.substring(0, location.length() - 3);
        }
        if (location != null) {
            // A location starting with @ is ignored, so the album stays null.
            if (!location.startsWith("@")) {
                if (artist != null) {
                    // With a known artist, the album is whatever follows "Various Artists" or the
                    // artist, or whatever comes before a trailing artist. For artist Band,
                    // "Band-Hits" gives the album "-Hits", untrimmed; a location matching none of
                    // these rejects the whole name.
                    if (location.toLowerCase().startsWith("Various Artists".toLowerCase())) {
                        album = location.substring("Various Artists".length());
                        parsedTags.setAlbum(album);
                    } else if (location.toLowerCase().startsWith(artist.toLowerCase())) {
                        location = location.substring(artist.length());
                        parsedTags.setAlbum(location);
                        album = location;
                    } else {
                        if (!location.toLowerCase().endsWith(artist.toLowerCase())) {
                            return null;
                        }
                        location = location.substring(0, location.length() - artist.length());
                        parsedTags.setAlbum(location);
                        album = location;
                    }
                } else {
                    // Without an artist the location must hold exactly one hyphen: "Band-Hits"
                    // gives artist Band and album Hits, while "A-B-C" or a location with no hyphen
                    // rejects the name.
                    int i = location.indexOf('-');
                    if (i < 0 || i != location.lastIndexOf('-')) {
                        return null;
                    }
                    artist = location.substring(0, i);
                    parsedTags.setArtist(artist);

                    album = location.substring(i + 1);
                    parsedTags.setAlbum(album);
                }
            }
        }

        // Names that produced no artist from either the file name or the location end here.
        if (artist == null) {
            return null;
        }
        // A compilation label in the artist slot is returned as a null artist.
        if (artist.equalsIgnoreCase("Various Artists")) {
            artist = null;
        }
        SongTags t = new SongTags("filename");
        t.setAlbum(album);
        t.setArtist(artist);
        t.setTitle(title);
        if (trackNumber != null) {
            t.setTrackNumber(trackNumber);
        }
        return t;
    }
}
