// Stand-in for Google's mobile ads library, which is not served as a jar: it serves no ads and
// reaches no network.
package com.google.android.gms.ads;

/**
 * Told about a banner's ad; the stand-in AdView never loads one.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
