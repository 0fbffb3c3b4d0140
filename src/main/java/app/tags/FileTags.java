/*
 * Wraps one SongTags in a final field set once by the constructor.
 */
package app.tags;

/**
 * What the ID3 reader (org.cmc.music.myid3.MyID3) returns for one file: the tags read from it.
 */
public class FileTags {
	public final SongTags tags;

	public FileTags(SongTags tags) {
		this.tags = tags;
	}
}
