/*
 * Holds eleven integer band levels that EqualizerManager converts to and from JSON with Gson, so
 * the field names band1 to band11 become the JSON keys. Every band starts at 16, both through the
 * no-argument constructor and for any key missing from parsed JSON, since Gson builds the object
 * with that constructor first.
 */
package app.equalizer;

public class EqualizerSettings {
    private int band1 = 16, band2 = 16, band3 = 16, band4 = 16, band5 = 16, band6 = 16, band7 = 16, band8 = 16, band9 = 16, band10 = 16, band11 = 16;

    // band10 is not taken by this constructor; the tenth argument sets band11
    public EqualizerSettings(int band1, int band2, int band3, int band4, int band5, int band6, int band7, int band8, int band9, int band10) {
        this.band1 = band1;
        this.band2 = band2;
        this.band3 = band3;
        this.band4 = band4;
        this.band5 = band5;
        this.band6 = band6;
        this.band7 = band7;
        this.band8 = band8;
        this.band9 = band9;
        // band10 therefore keeps its default of 16 after this constructor runs.
        this.band11 = band10;
    }

    /**
     * Used by Gson and by the loadPreset fallback, and leaves every band at 16.
     */
    public EqualizerSettings() {
    }

    public int getBand9() {
        return band9;
    }

    public int getBand4() {
        return band4;
    }

    public int getBand10() {
        return band10;
    }

    public int getBand1() {
        return band1;
    }

    public int getBand6() {
        return band6;
    }

    public int getBand2() {
        return band2;
    }

    public int getBand11() {
        return band11;
    }

    public int getBand3() {
        return band3;
    }

    public int getBand7() {
        return band7;
    }

    public int getBand5() {
        return band5;
    }

    public int getBand8() {
        return band8;
    }

    @Override
    public String toString() {
        // Prints band1 to band9 and then band11, each followed by " : ", so an object with all
        // defaults prints ten values of 16 and a trailing separator.
        return band1 + " : " + band2 + " : " + band3 + " : " + band4 + " : " + band5 + " : " + band6 + " : " + band7 + " : " + band8 + " : " + band9 + " : " + band11 + " : ";
    }

    public void setBand9(int band9) {
        this.band9 = band9;
    }

    public void setBand4(int band4) {
        this.band4 = band4;
    }

    public void setBand10(int band10) {
        this.band10 = band10;
    }

    public void setBand1(int band1) {
        this.band1 = band1;
    }

    public void setBand6(int band6) {
        this.band6 = band6;
    }

    public void setBand2(int band2) {
        this.band2 = band2;
    }

    public void setBand11(int band11) {
        this.band11 = band11;
    }

    public void setBand3(int band3) {
        this.band3 = band3;
    }

    public void setBand7(int band7) {
        this.band7 = band7;
    }

    public void setBand5(int band5) {
        this.band5 = band5;
    }

    public void setBand8(int band8) {
        this.band8 = band8;
    }
}
