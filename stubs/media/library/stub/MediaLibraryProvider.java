package media.library.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the device's media library: the "media" content provider behind
 * MediaStore.Audio.Media. It lists the .mp3 files under external storage's Music and Download
 * folders, re-scanned on each call (new files get new ids, vanished ones are dropped; tags and
 * duration read with mp3agic, the file name as a fallback title). Updates are kept as values over
 * the file's tags; deleted rows stay out while their file exists. Selections: "column op value"
 * terms (op =, != or <>; value ? or a literal) joined by AND. Register it with
 * Robolectric.setupContentProvider(MediaLibraryProvider.class, "media").
 */
public class MediaLibraryProvider extends ContentProvider {
    private static final String[] COLUMNS = {Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM, Media.ALBUM_ID,
            Media.GENRE, Media.DATA, Media.DISPLAY_NAME, Media.DURATION, Media.SIZE, Media.IS_MUSIC, Media.IS_RINGTONE,
            Media.IS_ALARM, Media.IS_NOTIFICATION};
    private static final Pattern TERM = Pattern.compile("(\\w+)\\s*(=|!=|<>)\\s*(\\?|'[^']*'|-?\\d+)");

    /** By path: the row read from the file, and the values the app updated. */
    private final Map<String, ContentValues[]> rows = new TreeMap<>();
    private final Map<String, Long> modified = new HashMap<>();
    private final Set<String> deleted = new HashSet<>();
    private final Map<String, Long> albumIds = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private void scan() {
        Set<String> found = new TreeSet<>();
        find(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC), found);
        find(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), found);
        rows.keySet().retainAll(found);
        deleted.retainAll(found);
        for (String path : found) {
            File file = new File(path);
            ContentValues[] row = rows.get(path);
            if (deleted.contains(path) || row != null && modified.get(path) == file.lastModified()) {
                continue;
            }
            modified.put(path, file.lastModified());
            rows.put(path, new ContentValues[]{read(file, row == null ? nextId++ : row[0].getAsLong(Media._ID)),
                    row == null ? new ContentValues() : row[1]});
        }
    }

    private static void find(File dir, Set<String> found) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                find(file, found);
            } else if (file.getName().toLowerCase().endsWith(".mp3")) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    private ContentValues read(File file, long id) {
        String name = file.getName().substring(0, file.getName().length() - 4);
        String title = null, artist = null, album = null, genre = null;
        long duration = 0;
        try {
            Mp3File mp3 = new Mp3File(file);
            duration = mp3.getLengthInMilliseconds();
            ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
            if (tag != null) {
                title = tag.getTitle();
                artist = tag.getArtist();
                album = tag.getAlbum();
                genre = tag.getGenreDescription();
            }
        } catch (Exception e) {
            // not a readable MP3: listed under its file name
        }
        album = orElse(album, MediaStore.UNKNOWN_STRING);
        if (!albumIds.containsKey(album)) {
            albumIds.put(album, (long) albumIds.size() + 1);
        }
        ContentValues row = new ContentValues();
        row.put(Media._ID, id);
        row.put(Media.TITLE, orElse(title, name));
        row.put(Media.ARTIST, orElse(artist, MediaStore.UNKNOWN_STRING));
        row.put(Media.ALBUM, album);
        row.put(Media.ALBUM_ID, albumIds.get(album));
        row.put(Media.GENRE, orElse(genre, null));
        row.put(Media.DATA, file.getAbsolutePath());
        row.put(Media.DISPLAY_NAME, file.getName());
        row.put(Media.DURATION, duration);
        row.put(Media.SIZE, file.length());
        row.put(Media.IS_MUSIC, 1);
        row.put(Media.IS_RINGTONE, 0);
        row.put(Media.IS_ALARM, 0);
        row.put(Media.IS_NOTIFICATION, 0);
        return row;
    }

    private static String orElse(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    /** The rows the uri (a row uri, or the collection) and the selection pick, as path to row. */
    private Map<String, ContentValues> select(Uri uri, String selection, String[] args) {
        scan();
        Map<String, ContentValues> picked = new TreeMap<>();
        String last = uri.getLastPathSegment();
        for (Map.Entry<String, ContentValues[]> entry : rows.entrySet()) {
            ContentValues row = new ContentValues(entry.getValue()[0]);
            row.putAll(entry.getValue()[1]);
            if ((last == null || !last.matches("\\d+") || ContentUris.parseId(uri) == row.getAsLong(Media._ID))
                    && matches(row, selection, args)) {
                picked.put(entry.getKey(), row);
            }
        }
        return picked;
    }

    private static boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        int next = 0;
        // Any selection outside this grammar throws IllegalArgumentException in this stub, whereas
        // MediaStore runs it as SQL.
        for (String term : selection.trim().split("(?i)\\s+AND\\s+")) {
            Matcher m = TERM.matcher(term.trim());
            if (!m.matches()) {
                throw new IllegalArgumentException("selection not understood: " + selection);
            }
            String value = m.group(3).equals("?") ? args[next++] : m.group(3).replace("'", "");
            // Values are compared as strings. A row whose column is null passes a != term here
            // (equals gives false, and false != false is false), though SQL would leave that row
            // out.
            if (value.equals(row.getAsString(m.group(1))) != m.group(2).equals("=")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : select(uri, selection, selectionArgs).values()) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Set<String> paths = select(uri, selection, selectionArgs).keySet();
        for (String path : paths) {
            ContentValues kept = rows.get(path)[1];
            for (String key : values.keySet()) {
                Object value = values.get(key);
                kept.put(key, value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString());
            }
        }
        return paths.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Set<String> paths = select(uri, selection, selectionArgs).keySet();
        rows.keySet().removeAll(paths);
        deleted.addAll(paths);
        return paths.size();
    }

    /** Lists again a file of the library (by its DATA) that was deleted from it, with the values given. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        deleted.remove(values.getAsString(Media.DATA));
        modified.remove(values.getAsString(Media.DATA));
        scan();
        ContentValues[] row = rows.get(values.getAsString(Media.DATA));
        // A path outside the scanned Music and Download folders gets null here, where MediaStore
        // would add a new row.
        if (row == null) {
            return null;
        }
        Uri rowUri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, row[0].getAsLong(Media._ID));
        update(rowUri, values, null, null);
        return rowUri;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub; MediaStore returns the MIME type of its audio URIs.
        return null;
    }
}
