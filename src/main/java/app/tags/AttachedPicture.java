/*
 * Holds one embedded picture's bytes, MIME type, description and numeric type; SongTags.addPicture
 * collects these in a list.
 */
package app.tags;

public class AttachedPicture {
	public final byte[] imageData;
	public final String mimeType;
	public final String description;
	public final int pictureType;

	public AttachedPicture(byte[] imageData, String mimeType, String description, int pictureType) {
		this.imageData = imageData;
		this.mimeType = mimeType;
		this.description = description;
		this.pictureType = pictureType;
	}
}
