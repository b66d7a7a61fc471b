// Stand-in for the Google Mobile Ads SDK entry point: nothing to set up, as no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
