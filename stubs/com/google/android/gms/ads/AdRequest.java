// Stand-in for the Google Mobile Ads request: every load ends in "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
    /** Reports no fill (code 3) on the main thread to the listener set when the report runs. */
    static void reportNoFill(Supplier<AdListener> listener) {
        // Every load ends in no fill here, unlike the real SDK, which requests an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener.get();
            if (l != null) {
                l.onAdFailedToLoad(3);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
