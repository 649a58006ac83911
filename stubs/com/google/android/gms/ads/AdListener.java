// Stand-in for Google Mobile Ads' AdListener (old Play-services API): told when an ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
