package org.cmc.music.common;

/**
 * Stand-in for the MyID3 library's exception for a tag that could not be written.
 */
public class ID3WriteException extends Exception {
    public ID3WriteException(Throwable cause) {
        super(cause);
    }
}
