// Stand-in for the FishBun image picker library: the builder that sets the picker up and opens it.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.define.Define;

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
    public FishBun setPickerCount(int max) {
        Define.MAX_COUNT = max;
        return this;
    }

    public FishBun setActionBarColor(int actionBarColor, int statusBarColor) {
        Define.ACTIONBAR_COLOR = actionBarColor;
        Define.STATUSBAR_COLOR = statusBarColor;
        return this;
    }

    public FishBun setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Whether a camera button shows. */
    public FishBun setCamera(boolean camera) {
        Define.IS_CAMERA = camera;
        return this;
    }

    /** Message shown when the limit is reached. */
    public FishBun textOnImagesSelectionLimitReached(String message) {
        Define.MESSAGE_LIMIT_REACHED = message;
        return this;
    }

    /** Message shown when Done is tapped with nothing selected. */
    public FishBun textOnNothingSelected(String message) {
        Define.MESSAGE_NOTHING_SELECTED = message;
        return this;
    }

    public void startAlbum() {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class), requestCode);
    }
}
