package app.tags;

/**
 * What the ID3 reader (g.a.a.d.d_2) returns for one file: the tags read from it.
 */
public class d_2 {
	public final SongTags tags;

	public d_2(SongTags tags) {
		this.tags = tags;
	}
}
