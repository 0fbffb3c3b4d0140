/*
 * Stores playlists in a SQLite database with two tables. playlist holds ids and names, and
 * playlist_song holds a copy of each song's details per playlist, read back in insertion order by
 * rowid. The favourites are playlist_song rows under FAVORITE_ID and have no playlist row. Songs
 * are matched by media id plus path, so every match query pairs SONG_MATCH with the two-value
 * array from match().
 */
package musicplayer.audioplayer.equalizer.mp3player.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import musicplayer.audioplayer.equalizer.mp3player.model.Playlist;
import musicplayer.audioplayer.equalizer.mp3player.model.SongDetail;
import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

/**
 * Playlists and favourites. The songs of a playlist are rows of playlist_song in list order; the
 * favourites are the rows of playlist id Playlist.FAVORITE_ID.
 */
public class SQLHelper extends SQLiteOpenHelper {
    private static final String SONG_COLUMNS = "song_id, title, artist, album, path, duration, album_id";
    /**
     * ifnull turns a NULL path into an empty string, which is also what match() sends for a null
     * path, so a song without a path still finds its rows.
     */
    private static final String SONG_MATCH = "song_id=? AND ifnull(path,'')=?";
    /**
     * FAVORITE_ID is written into the SQL text; only the song id and path are bound as arguments.
     */
    private static final String FAVORITE_MATCH = "playlist_id=" + Playlist.FAVORITE_ID + " AND " + SONG_MATCH;
    private static SQLHelper instance;
    private final MainApplication app;

    private SQLHelper(MainApplication app) {
        super(app, "playlists.db", null, 1);
        this.app = app;
    }

    /** One helper per application instance. */
    public static synchronized SQLHelper getInstance() {
        // A new helper is made whenever the application object differs from the one the cached
        // helper was built with, so a helper from an earlier application is replaced rather than
        // reused.
        if (instance == null || instance.app != MainApplication.getInstance()) {
            instance = new SQLHelper(MainApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE playlist_song (playlist_id INTEGER NOT NULL, song_id INTEGER, title TEXT, artist TEXT, "
                + "album TEXT, path TEXT, duration INTEGER, album_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Playlist createPlaylist(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // insert returns the new row id, or -1 if the insert failed, and that value becomes the
        // playlist's id.
        return new Playlist(getWritableDatabase().insert("playlist", null, values), name, new ArrayList<SongDetail>());
    }

    /** The saved playlists with their songs, oldest first. */
    public List<Playlist> getPlaylists() {
        List<Playlist> playlists = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, name FROM playlist ORDER BY id", null)) {
            while (c.moveToNext()) {
                // Each playlist runs a second query for its songs while this cursor is still open.
                playlists.add(new Playlist(c.getLong(0), c.getString(1), getSongs(c.getLong(0))));
            }
        }
        return playlists;
    }

    public List<String> getPlaylistNames() {
        List<String> names = new ArrayList<>();
        // Built from getPlaylists, so each call also reads every playlist's songs.
        for (Playlist playlist : getPlaylists()) {
            names.add(playlist.getName());
        }
        return names;
    }

    public List<SongDetail> getFavoriteSongs() {
        return getSongs(Playlist.FAVORITE_ID);
    }

    private List<SongDetail> getSongs(long playlistId) {
        List<SongDetail> songs = new ArrayList<>();
        // ORDER BY rowid returns the songs in insertion order, which updatePlaylist makes equal to
        // the list order.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + SONG_COLUMNS
                + " FROM playlist_song WHERE playlist_id=? ORDER BY rowid", new String[]{String.valueOf(playlistId)})) {
            while (c.moveToNext()) {
                // The column positions follow SONG_COLUMNS, from 0 (song id) to 6 (album id), and
                // duration is read as an int.
                songs.add(new SongDetail(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getInt(5), c.getLong(6)));
            }
        }
        return songs;
    }

    private void addSong(SQLiteDatabase db, long playlistId, SongDetail song) {
        ContentValues values = new ContentValues();
        values.put("playlist_id", playlistId);
        values.put("song_id", song.getId());
        values.put("title", song.getTitle());
        values.put("artist", song.getArtist());
        values.put("album", song.getAlbum());
        values.put("path", song.getPath());
        values.put("duration", song.getDuration());
        values.put("album_id", song.getAlbumId());
        db.insert("playlist_song", null, values);
    }

    private static String[] match(SongDetail song) {
        return new String[]{String.valueOf(song.getId()), song.getPath() == null ? "" : song.getPath()};
    }

    /** Saves the playlist's name and its songs in their order. */
    public void updatePlaylist(Playlist playlist) {
        SQLiteDatabase db = getWritableDatabase();
        String[] id = {String.valueOf(playlist.getId())};
        // The rename, the delete and the re-insert run in one transaction. If any step throws,
        // endTransaction without setTransactionSuccessful rolls them all back, so the playlist is
        // not left half-written.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("name", playlist.getName());
            db.update("playlist", values, "id=?", id);
            // Deleting and re-inserting every row keeps the rowid order equal to the list order
            // after moves or removals.
            db.delete("playlist_song", "playlist_id=?", id);
            for (SongDetail song : playlist.getSongDetails()) {
                addSong(db, playlist.getId(), song);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removePlaylist(Playlist playlist) {
        String[] id = {String.valueOf(playlist.getId())};
        getWritableDatabase().delete("playlist", "id=?", id);
        getWritableDatabase().delete("playlist_song", "playlist_id=?", id);
    }

    public boolean isFavoriteSong(SongDetail song) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM playlist_song WHERE " + FAVORITE_MATCH, match(song))) {
            // True when at least one favourite row matches both the id and the path.
            return c.moveToFirst();
        }
    }

    public void insertFavoriteSong(SongDetail song) {
        // Appends a row on each call. A song added twice has two rows, and removeFavoriteSong
        // deletes all of them at once.
        addSong(getWritableDatabase(), Playlist.FAVORITE_ID, song);
    }

    public void removeFavoriteSong(SongDetail song) {
        getWritableDatabase().delete("playlist_song", FAVORITE_MATCH, match(song));
    }

    /** The song leaves every playlist and the favourites. */
    public void onSongDelete(SongDetail song) {
        // There is no playlist_id condition, so matching rows are deleted under every playlist id,
        // FAVORITE_ID included.
        getWritableDatabase().delete("playlist_song", SONG_MATCH, match(song));
    }
}
