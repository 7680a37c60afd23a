/*
 * Shows one of two river route HTML pages from the app assets in a WebView. The first page is
 * loaded when the view is created, and the two options menu items switch between the pages.
 * load_html_page uses the WebView found in onCreateView, so it can run only after that view
 * exists. Page load progress is forwarded to the host activity's progress bar. A banner ad is also
 * set up and stays hidden until it loads.
 */
package com.lorvitia.bangkoktrainsystem;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

public class RiverRouteFragment extends Fragment {

	private AdView _adView = null;
	private functions funcs = new functions();
	private WebView web_river_route;
	public Activity mactivity;
	public View rootView;
	private String html_file_name = "";

	@Override
	public void onAttach(Activity activity) {

		
		super.onAttach(activity);
		mactivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Add this line in order for this fragment to handle menu events.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ActionBar ab = mactivity.getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setIcon(R.drawable.ic_river);
		setHasOptionsMenu(true);
		
		rootView = inflater.inflate(R.layout.river_route_activity,
				container, false);
		
		web_river_route = (WebView) rootView.findViewById(R.id.web_river_route);
		
		load_html_page(0);
		
		_adView = (AdView) rootView.findViewById(R.id.game_ad);
		_adView.setAdListener(new GoogleAdListener(mactivity, _adView));
		funcs.requestGoogleAd(_adView);

		return rootView;
	}
	
	/**
	 * Position 0 selects river_route_1.html; any other value, such as 1 or 5, selects
	 * river_route_2.html.
	 */
	public void load_html_page(Integer _html_position) {
		
		if (_html_position == 0) {
			html_file_name = "river_route_1.html";
		} else {
			html_file_name = "river_route_2.html";
		}
		
		// The settings are applied again on each call: a wide viewport with zoom controls lets the
		// route page be pinched and scrolled.
		final WebSettings webSettings = web_river_route.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(false);
	    webSettings.setBuiltInZoomControls(true);
	    webSettings.setSupportZoom(true);
	    web_river_route.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    web_river_route.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
		web_river_route.setScrollbarFadingEnabled(false);
		web_river_route.setWebChromeClient(new WebChromeClient() {
               public void onProgressChanged(WebView view, int progress) {
                  
                  // WebView reports progress from 0 to 100, while the activity progress bar runs
                  // from 0 to 10000, so 50 becomes 5000.
                  mactivity.setProgress(progress * 100);
                  // Both the indeterminate and the horizontal indicators are hidden only when the
                  // page reaches 100.
                  if(progress == 100) {                       
                     mactivity.setProgressBarIndeterminateVisibility(false);
                     mactivity.setProgressBarVisibility(false);
                  }
               }
        });
		web_river_route.loadUrl("file:///android_asset/" + html_file_name);
	}
		
	@Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        // This menu supplies the river_route_1 and river_route_2 items handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.revir_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        // Each route menu item reloads the WebView with its page; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.river_route_1: {
                load_html_page(0);
                return true;
            }
            case R.id.river_route_2: {
                load_html_page(1);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        

    }
}
