// Stand-in for the FishBun image picker library: the builder that sets the picker up and opens it.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.d.a_2;

public class FishBun {
    private final Activity activity;
    private int requestCode;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    /** Most images that may be picked. */
    public FishBun a(int max) {
        a_2.b = max;
        return this;
    }

    public FishBun a(int actionBarColor, int statusBarColor) {
        a_2.g = actionBarColor;
        a_2.h = statusBarColor;
        return this;
    }

    public FishBun b(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Whether a camera button shows. */
    public FishBun a(boolean camera) {
        a_2.e = camera;
        return this;
    }

    /** Message shown when the limit is reached. */
    public FishBun b(String message) {
        a_2.p = message;
        return this;
    }

    /** Message shown when Done is tapped with nothing selected. */
    public FishBun a(String message) {
        a_2.q = message;
        return this;
    }

    public void a() {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class), requestCode);
    }
}
