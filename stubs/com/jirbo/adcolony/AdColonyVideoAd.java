/* Stand-in for the AdColony video-ad network: it shows nothing and logs that an ad was asked for. */
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyVideoAd {
	public void show() {
		Log.i("AdColony", "video ad asked for");
	}
}
