// Stand-in for the Google Mobile Ads banner view: an empty frame whose loads never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad size or unit id is needed here; the real view throws without them.
     */
    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(() -> listener);
    }
}
