// Stand-in for the Google Mobile Ads SDK's AdListener (no registry reached here serves the SDK).
package com.google.android.gms.ads;

/**
 * Only two callbacks exist here; the SDK's AdListener has more.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
