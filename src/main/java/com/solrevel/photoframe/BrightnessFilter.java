package com.solrevel.photoframe;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** Brightness for the editor's seek bar: adds the progress to each colour channel (0 changes nothing). */
public class BrightnessFilter {

    /**
     * progress is added in 0-255 channel units and the result is clamped; e.g. 60 lifts 0x32 to
     * 0x6E. Alpha is untouched.
     */
    public static ColorFilter create(int progress) {
        return new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                1, 0, 0, 0, progress,
                0, 1, 0, 0, progress,
                0, 0, 1, 0, progress,
                0, 0, 0, 1, 0}));
    }
}
