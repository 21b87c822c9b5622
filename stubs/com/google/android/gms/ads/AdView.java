// Stand-in for the Google Mobile Ads SDK's banner view (no registry reached here serves the SDK):
// a loaded banner is a plain grey strip, with no ad in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request, unlike the SDK, which uses it to fetch an ad.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
		setMinimumHeight(50);
	}
}
