// Stand-in for the ad service, which is not served here: no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
}
