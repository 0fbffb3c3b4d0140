package org.cmc.music.util;

import java.util.HashMap;

/**
 * Stand-in for the MyID3 library's tag map, which app.tags.SongTags extends: a plain map of tag
 * names to values.
 */
public class TagMap extends HashMap<Object, Object> {
}
