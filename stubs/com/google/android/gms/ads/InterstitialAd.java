// Stand-in for Google Mobile Ads' InterstitialAd (old Play-services API): an ad loads at once;
// show() logs "interstitial shown" and closes it at once through the listener's onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private boolean mLoaded;
	private AdListener mAdListener;

	public InterstitialAd(Context pContext) {
	}

	public void setAdUnitId(String pAdUnitId) {
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void loadAd(AdRequest pAdRequest) {
		this.mLoaded = true;
	}

	public void setAdListener(AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	public void show() {
		if (!this.mLoaded)
			return;
		this.mLoaded = false;
		Log.i("Ads", "interstitial shown");
		System.out.println("Ads: interstitial shown");
		if (this.mAdListener != null)
			this.mAdListener.onAdClosed();
	}
}
