/*
 * Runs under Robolectric with the test application context. It checks that an EqualizerManager
 * starts with its equalizer, bass-boost and virtualizer effects, no presets and no last setting.
 * It saves two presets and checks their names and order, loads one back, loads a name that was
 * never saved, and round-trips the last setting.
 */
package app.equalizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EqualizerManagerTest {

    @Test
    public void presetsAndLastSettingAreKept() {
        // The constructor arguments 7 and true are passed as they stand.
        EqualizerManager manager = new EqualizerManager(RuntimeEnvironment.getApplication(), 7, true);
        assertNotNull(manager.getEqualizer());
        assertNotNull(manager.getBassBoost());
        assertNotNull(manager.getVirtualizer());
        // A fresh manager reports an empty array, not null, and no last setting.
        assertEquals(0, manager.getPresetNames().length);
        assertNull(manager.getLastSetting());

        EqualizerSettings rock = new EqualizerSettings();
        rock.setBand1(20);
        rock.setBand5(3);
        manager.savePreset("Rock'n roll", rock);
        manager.savePreset("Flat", new EqualizerSettings());

        // Names come back in the order they were saved, including the apostrophe.
        assertArrayEquals(new String[]{"Rock'n roll", "Flat"}, manager.getPresetNames());
        EqualizerSettings loaded = manager.loadPreset("Rock'n roll");
        assertEquals(20, loaded.getBand1());
        assertEquals(3, loaded.getBand5());
        // A name that was never saved still yields settings, with band1 at 16 rather than null.
        assertEquals(16, manager.loadPreset("Unknown").getBand1());

        manager.saveLastSetting(rock);
        // Compared by toString, since equality of the settings object is not relied on.
        assertEquals(rock.toString(), manager.getLastSetting().toString());
    }
}
