/*
 * Opens the equalizer preset database through SQLiteOpenHelper, which runs onCreate the first time
 * the file is made and onUpgrade when DATABASE_VERSION rises.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the equalizer presets that EqualizerManager saves and loads: one row a preset, its name and
 * its settings as JSON.
 */
public class EqualizerDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "equalizer.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 1;

    public EqualizerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table equalizer_table (_id integer primary key autoincrement, "
                + "equ_preset_name text, equ_setting_string text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards every saved preset: the table is dropped and rebuilt empty, with no
        // rows carried over.
        db.execSQL("drop table if exists equalizer_table");
        onCreate(db);
    }
}
