/*
 * A SongTags whose source label is fixed to "filename".
 */
package app.tagbuffer;

import app.tags.SongTags;

/**
 * The tags FilenameParser has read from the last file name it was given.
 */
public class FilenameTagBuffer extends SongTags {
    public FilenameTagBuffer() {
        super("filename");
    }
}
