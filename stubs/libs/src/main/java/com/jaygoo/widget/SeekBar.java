// Stands in for RangeSeekBar 3.x (com.jaygoo.widget) SeekBar: one thumb of a RangeSeekBar.
package com.jaygoo.widget;

public class SeekBar {

    float progress;

    public float getProgress() {
        return progress;
    }
}
