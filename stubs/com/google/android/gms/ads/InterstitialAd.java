// Stand-in for the ad SDK's full-screen ad, which is not served here: show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void show() {
    }
}
