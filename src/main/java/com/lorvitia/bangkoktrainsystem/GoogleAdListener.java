/*
 * Hides an AdView as soon as the listener is built and shows it only when onAdLoaded fires, so no
 * ad means no visible banner.
 */
package com.lorvitia.bangkoktrainsystem;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class GoogleAdListener extends AdListener {
	private AdView _adView;
	private Context _context;

	public GoogleAdListener(Context context, AdView adView) {
		_context = context;
		_adView = adView;
		_adView.setVisibility(View.GONE);
	}

	@Override
	public void onAdLoaded() {
		_adView.setVisibility(View.VISIBLE);
	}
}
