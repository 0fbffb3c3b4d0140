/*
 * Attaches Android audio effects to one audio session and stores equalizer settings in two places.
 * The effects are an equalizer, virtualizer, bass boost, preset reverb and, on API 19 and later, a
 * loudness enhancer. The most recent settings go to shared preferences as one Gson JSON string.
 * Named presets go to rows of equalizer_table in SQLite through EqualizerDbHelper; getPresetNames
 * lists the names that savePreset writes and loadPreset reads back. Callers should check
 * isInitialized before using the effect getters, because the constructor swallows any failure.
 */
package app.equalizer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;

import com.google.gson.Gson;

import app.database.EqualizerDbHelper;

import musicplayer.audioplayer.equalizer.mp3player.widget.MainApplication;

public class EqualizerManager {
    private BassBoost bassBoost;
    private Equalizer equalizer;
    private LoudnessEnhancer loudnessEnhancer;
    private PresetReverb presetReverb;
    private Virtualizer virtualizer;
    private boolean initialized = true;
    private EqualizerDbHelper dbHelper;

    public EqualizerManager(Context context, int sessionId, boolean enabled) {
        try {
            dbHelper = new EqualizerDbHelper(context);
            // Each effect uses priority 0, and all of them share the given session and the same
            // enabled flag.
            equalizer = new Equalizer(0, sessionId);
            equalizer.setEnabled(enabled);

            virtualizer = new Virtualizer(0, sessionId);
            virtualizer.setEnabled(enabled);

            bassBoost = new BassBoost(0, sessionId);
            bassBoost.setEnabled(enabled);

            presetReverb = new PresetReverb(0, sessionId);
            presetReverb.setEnabled(enabled);

            // LoudnessEnhancer is only available from API level 19
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                loudnessEnhancer = new LoudnessEnhancer(sessionId);
                loudnessEnhancer.setEnabled(enabled);
            }

        } catch (Exception e) {
            // Any exception leaves the manager partly built: effects created before the failure
            // stay assigned, later ones stay null, and this is the only place the flag becomes
            // false.
            initialized = false;
        }
    }

    public BassBoost getBassBoost() {
        return bassBoost;
    }

    public LoudnessEnhancer getLoudnessEnhancer() {
        return loudnessEnhancer;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }

    public EqualizerSettings getLastSetting() {
        // When nothing has been saved yet, the empty default is parsed, which Gson turns into null
        // rather than default settings.
        String jsonString = MainApplication.getPreferences().getString("pref_last_equ_setting", "");
        return new Gson().fromJson(jsonString, EqualizerSettings.class);
    }

    public String[] getPresetNames() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectSQL = "select * from equalizer_table";
        Cursor c = db.rawQuery(selectSQL, null);

        // The array is sized from the row count before reading, and names appear in the order the
        // query returns them; an empty table gives an empty array.
        String[] presetNames = new String[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
            presetNames[i++] = c.getString(c.getColumnIndex("equ_preset_name"));
        }
        c.close();
        return presetNames;
    }

    public PresetReverb getPresetReverb() {
        return presetReverb;
    }

    public Virtualizer getVirtualizer() {
        return virtualizer;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void saveLastSetting(EqualizerSettings lastAppliedSettings) {
        String jsonSettingString = new Gson().toJson(lastAppliedSettings);
        MainApplication.getPreferences().edit().putString("pref_last_equ_setting", jsonSettingString).apply();
    }

    public void savePreset(String name, EqualizerSettings lastAppliedSettings) {
        ContentValues cv = new ContentValues();
        cv.put("equ_preset_name", name);
        cv.put("equ_setting_string", new Gson().toJson(lastAppliedSettings));
        // Uses insert rather than update; loadPreset reads only the first row that matches a name.
        dbHelper.getWritableDatabase().insert("equalizer_table", null, cv);
    }

    public EqualizerSettings loadPreset(String presetName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Single quotes are doubled so the name stays inside the SQL literal, e.g. Rock'n'Roll
        // becomes Rock''n''Roll.
        String selection = "equ_preset_name='" + presetName.replace("'", "''") + "'";
        Cursor c = db.query("equalizer_table", new String[]{"equ_preset_name",
                "equ_setting_string"}, selection, null, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            String settingsString = c.getString(c.getColumnIndex("equ_setting_string"));
            EqualizerSettings equalizerSettings = new Gson().fromJson(settingsString, EqualizerSettings.class);
            c.close();
            return equalizerSettings;
        }else {
            if (c != null) {
                c.close();
            }
        }
        // An unknown name, or a null cursor, yields settings with every band at its default of 16.
        return new EqualizerSettings();
    }
}
