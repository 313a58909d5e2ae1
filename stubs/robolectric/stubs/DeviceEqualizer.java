/*
 * Stand-in for the device's equalizer: a Robolectric shadow of android.media.audiofx.Equalizer
 * (registered in robolectric.properties), because Robolectric's own reports no level range and
 * no presets. Five bands, a level range of -1500..1500 mB and the presets EqualizerActivity
 * lists, each with its band levels; usePreset sets those levels, setBandLevel changes one.
 */
package stubs;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {

    /** Centre frequencies in milliHertz. */
    private static final int[] CENTER_FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};
    private static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Heavy Metal", "Hip Hop", "Jazz", "Pop"};
    private static final short[][] PRESET_LEVELS = {
            {300, 0, 0, 0, 300},
            {500, 300, -200, 400, 400},
            {500, 0, 200, 400, 100},
            {0, 0, 0, 0, 0},
            {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300},
            {400, 200, -200, 200, 500},
            {-100, 200, 500, 100, -200},
    };

    private final short[] levels = new short[CENTER_FREQUENCIES.length];

    @Implementation
    protected void __constructor__(int priority, int audioSession) {
    }

    @Implementation
    protected short getNumberOfBands() {
        return (short) CENTER_FREQUENCIES.length;
    }

    @Implementation
    protected short[] getBandLevelRange() {
        return new short[] {-1500, 1500};
    }

    @Implementation
    protected int getCenterFreq(short band) {
        return CENTER_FREQUENCIES[band];
    }

    @Implementation
    protected short getNumberOfPresets() {
        return (short) PRESETS.length;
    }

    @Implementation
    protected String getPresetName(short preset) {
        return PRESETS[preset];
    }

    @Implementation
    protected void usePreset(short preset) {
        System.arraycopy(PRESET_LEVELS[preset], 0, levels, 0, levels.length);
    }

    @Implementation
    protected void setBandLevel(short band, short level) {
        levels[band] = level;
    }

    @Implementation
    protected short getBandLevel(short band) {
        return levels[band];
    }
}
