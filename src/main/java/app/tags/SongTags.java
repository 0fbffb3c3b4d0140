/*
 * Keeps song tags as entries in the inherited TagMap under fixed string keys, plus a source label
 * saying where they came from, such as "filename" from FilenameParser.
 */
package app.tags;

import java.util.Collections;
import java.util.Vector;

import org.cmc.music.util.TagMap;

public class SongTags extends TagMap implements CommentHolder {
	public final String source;

	public SongTags(String source) {
		this.source = source;
	}

	/**
	 * A missing key gives null; a value of any other type makes the cast throw ClassCastException.
	 */
	private String getStringValue(Object key) {
		Object o = get(key);
		if (o == null) {
			return null;
		}
		return (String)o;
	}

	private Vector getVectorValue(Object key) {
		Object o = get(key);
		if (o == null) {
			return null;
		}
		return (Vector)o;
	}

    public String getArtist()
    {
        return getStringValue("artist");
    }


    public String getTitle()
    {
        return getStringValue("title");
    }

    public void setTitle(String title)
    {
        put("title", title);
    }

    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("{ ");
        // Keys are sorted first so the output is stable, e.g. { album: Hits, artist: Band, title:
        // Song }.
        Vector keys = new Vector(keySet());
        Collections.sort(keys);
        for(int i = 0; i < keys.size(); i++)
        {
            Object key = keys.get(i);
            Object value = get(key);
            if(i > 0)
                stringbuffer.append(", ");
            stringbuffer.append(key + ": " + value);
        }

        stringbuffer.append(" }");
        return stringbuffer.toString();
    }

    public void setComment(String comment)
    {
        put("comment", comment);
    }

    public void setGenre(String genre)
    {
        put("genre", genre);
    }

    /**
     * Copies every entry, then puts a new Vector under pictures so that adding to the copy leaves
     * the original's list unchanged; the AttachedPicture objects themselves are shared.
     */
    public SongTags(SongTags sourcetags)
    {
        source = sourcetags.source;
        putAll(sourcetags);
        Vector pictures = sourcetags.getVectorValue("pictures");
        if (pictures != null) {
            put("pictures", new Vector(pictures));
        }
    }

    public String getComment()
    {
        return getStringValue("comment");
    }

    public String getAlbum()
    {
        return getStringValue("album");
    }


    public void addPicture(AttachedPicture picture) {
		// The list is created on first use; repeating the put afterwards matters only when the
		// list was just created.
		Vector pictureList = getVectorValue("pictures");
		if (pictureList == null) {
			pictureList = new Vector();
		}
		pictureList.add(picture);
		put("pictures", pictureList);
	}

    public void setArtist(String artist)
    {
        put("artist", artist);
    }

    public void setAlbum(String album)
    {
        put("album", album);
    }

    public void setTrackNumber(Number trackNumber)
    {
        put("track_number", trackNumber);
    }
}
