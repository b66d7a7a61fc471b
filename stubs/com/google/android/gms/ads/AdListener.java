// Stand-in for the Google Mobile Ads listener: no-op callbacks (a loaded, b opened, c closed, d left app).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
