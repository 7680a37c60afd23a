/*
 * Shows a rail map from a bundled HTML asset in a zoomable WebView. It sets the activity title to
 * the first navigation drawer entry and loads an ad. onAttach stores the activity, and both
 * onCreateView and the page-progress callback rely on that stored reference. A progress bar stays
 * visible until the page reports 100 percent, then the view scrolls to a fixed position.
 */
package com.lorvitia.bangkoktrainsystem;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;

public class railsystem2 extends Fragment { 
	private functions funcs = new functions();

	/**
	 * Set in onAttach, which runs before onCreateView, so the action bar and title calls below can
	 * use it.
	 */
	public Activity mactivity;
	/** The root view. */
	public View rootView;
	private AdView _adView = null;
	private ProgressBar progressBar1;
	/**
	 * Static, so every instance shares the last reported width.
	 */
	private static int webviewContentWidth;
	private WebView wv_images;

	// Override onAttach to make context available inside Fragment
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mactivity = activity;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ActionBar myActionBar = mactivity.getActionBar();
		myActionBar.setDisplayHomeAsUpEnabled(true);
		myActionBar.setIcon(R.drawable.ic_launcher);

		setHasOptionsMenu(true);

		rootView = inflater.inflate(R.layout.railsystem3, container, false);
		String[] drawers = getResources().getStringArray(R.array.nav_drawer_items);
		// Set the title on the action bar
		mactivity.setTitle(drawers[0]);

		wv_images = (WebView)rootView.findViewById(R.id.wv_images);
		progressBar1 = (ProgressBar)rootView.findViewById(R.id.progressBar1);
		
		
		WebSettings settings = wv_images.getSettings();
		// Wide viewport with overview mode off lays the page out at its own width instead of
		// shrinking it to fit; the user pans and zooms.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(false);
		
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv_images.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv_images.setScrollbarFadingEnabled(false);
		
		wv_images.setWebChromeClient(new WebChromeClient() {
			
			public void onProgressChanged(WebView view, int progress) {
				// Activity progress runs 0 to 10000, so WebView's 0 to 100 is scaled by 100; for
				// example 50 becomes 5000.
				mactivity.setProgress(progress * 100);
				if (progress == 100) {
					mactivity.setProgressBarIndeterminateVisibility(false);
					mactivity.setProgressBarVisibility(false);
					progressBar1.setVisibility(View.INVISIBLE);
					
					// Fixed offsets: x is 2200 px, and y is half the WebView's bottom coordinate,
					// for example bottom 1600 gives y 800.
					wv_images.scrollTo(2200, wv_images.getBottom()/2);
				} else {
					progressBar1.setVisibility(View.VISIBLE);
				}
			}
		});
		
		wv_images.loadUrl("file:///android_asset/bkk_bts_system.html");
		
        this._adView = (AdView) rootView.findViewById(R.id.game_ad);
		this._adView.setAdListener(new GoogleAdListener(mactivity, this._adView));
		funcs.requestGoogleAd(this._adView);
		
		return rootView;
	}

	// Receives the page content width reported from JavaScript
    class JavaScriptInterface {      
        /**
         * A null width is ignored. A non-numeric string throws NumberFormatException.
         */
        public void getContentWidth(String width) { 
            if (width != null) {
                webviewContentWidth = Integer.parseInt(width); 
            }
        } 
    }
}
