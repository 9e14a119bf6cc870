/* Stand-in for the AdMob interstitial-ad network: it shows nothing and logs that an ad was asked for. */
package com.google.ads;

import android.util.Log;

public class InterstitialAd {
	public void show() {
		Log.i("AdMob", "interstitial ad asked for");
	}
}
