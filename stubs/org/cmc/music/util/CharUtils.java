package org.cmc.music.util;

/**
 * Stand-in for the MyID3 library's character helpers that app.lanreza.FilenameParser calls.
 */
public class CharUtils {
    /** The characters that may stand before a track number, as in "#07". */
    public static final String TRACK_NUMBER_PREFIXES = "#";

    /** Keeps only the characters of text that appear in allowed. */
    public static String keepOnly(String text, String allowed) {
        StringBuilder kept = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (allowed.indexOf(c) >= 0) {
                kept.append(c);
            }
        }
        return kept.toString();
    }
}
