// Stand-in for the Google Mobile Ads SDK's InterstitialAd (no registry reached here serves the SDK):
// a load is reported to the listener a moment later on the main looper, as a load over the network
// would take time; show() displays nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private AdListener listener;

	/**
	 * Drops the context, and setAdUnitId drops its id; the SDK keeps both.
	 */
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Always reports success, never a failed load.
				listener.onAdLoaded();
			}
		}, 500);
	}

	public void show() {
	}
}
