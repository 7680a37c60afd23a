// Stand-in for Google's mobile ads library, which is not served as a jar: it serves no ads and
// reaches no network.
package com.google.android.gms.ads;

/**
 * What a banner asks for; the stand-in AdView serves nothing for it.
 */
public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
