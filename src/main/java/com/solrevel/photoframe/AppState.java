/*
 * Static fields shared across activities: the last camera image Uri and whether the image came
 * from the camera.
 */
package com.solrevel.photoframe;

import android.net.Uri;

public class AppState {
    public static Uri selectedImageUri = null;
    public static boolean fromCamera = false;
}
