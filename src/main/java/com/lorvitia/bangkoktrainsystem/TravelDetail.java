/*
 * Shows one travel location. It reads the intent extra named by funcs.ITEM_INFORMATION and splits
 * it on "~#~". It uses the parts to fetch the record and its image list from SQLite, then fills
 * the title and station and renders the description as HTML in a WebView. It also runs a slideshow
 * of asset images that moves forward to the last image and then back to the first, one step every
 * 3 seconds. The steps are posted on the shared handler, which onDestroy clears.
 */
package com.lorvitia.bangkoktrainsystem;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class TravelDetail extends Activity {
	private functions funcs = new functions();
	
    private AdView _adView = null;
	private Bundle extras;
	private String getvalue;
	private WebView web_travel_detail;
	private ImageView travel_image;
	private TextView txt_location_name_title,txt_station_name_result;
	/**
	 * currentIndex starts at the field default 0 and moves between startIndex and endIndex.
	 */
	private int currentIndex, startIndex, endIndex;
	
	ArrayList<Map<String, Object>> data_img = new ArrayList<Map<String, Object>>();
	private SQLiteAdapter mySQLiteAdapter;
	// Posts the slideshow steps to the main looper, until the screen is destroyed.
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.travel_detail_result);
		
        this._adView = (AdView)this.findViewById(R.id.game_ad);
        this._adView.setAdListener(new GoogleAdListener(this, this._adView));
        this.funcs.requestGoogleAd(this._adView);
        
		extras = getIntent().getExtras();
		getvalue = extras.getString(funcs.ITEM_INFORMATION);
		
        getActionBar().setDisplayHomeAsUpEnabled(true);
		
        // The extra must split into at least two parts. The first two become the lookup arguments.
        final String[] separated = getvalue.split("~#~");
        
		mySQLiteAdapter = new SQLiteAdapter(this);
		mySQLiteAdapter.openToRead();
		String t_location_name, t_mrt_station, t_description;
		// Result slots used below: 0 is the key passed to query_image, 1 the name, 2 the
		// description, 3 the station.
		String[] t_result = mySQLiteAdapter.getTravelRecordResult(separated[0], separated[1]);
		data_img = mySQLiteAdapter.query_image(t_result[0]);
		// Both queries finish before close, so data_img and t_result stay usable afterwards.
		mySQLiteAdapter.close();
		
		web_travel_detail = (WebView)findViewById(R.id.web_travel_detail);
		
		txt_location_name_title = (TextView)findViewById(R.id.txt_location_name_title);
		txt_station_name_result = (TextView)findViewById(R.id.txt_station_name_result);
		
		travel_image = (ImageView)findViewById(R.id.travel_image);
		
		t_location_name = t_result[1];
		t_mrt_station = t_result[3];
		
		txt_location_name_title.setText(t_location_name);
		txt_station_name_result.setText(t_mrt_station);
		
		startIndex = 0;
		// With three images, endIndex is 2; with one image, start and end are both 0; with none, -1.
		endIndex = data_img.size() - 1;
		// nextImage shows image 0 at once and schedules the next step. With an empty list the
		// slideshow never starts.
		if (endIndex >= 0)
			nextImage();
		
		InputStream ims;
		try {
			// Sets image 0 directly. An empty list raises IndexOutOfBoundsException here, which
			// the catch absorbs.
			ims = getAssets().open(data_img.get(0).get(funcs.ITEM_IMAGE).toString());
			Drawable d = Drawable.createFromStream(ims, null);
			travel_image.setImageDrawable(d);
			ims.close();
		} catch (IOException | IndexOutOfBoundsException ex) {
			// Without a readable first image the picture stays empty; the description still loads.
		}
		
		t_description = t_result[2];
		
		
		// The stored description goes into the body as raw HTML, so any markup it contains is
		// rendered.
		String summary ="<!DOCTYPE html><head>" 
				+" <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
				+" <html><head><body>"+t_description+"</body></html>";
		
		web_travel_detail.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null);
	}

	/**
	 * Shows the image at currentIndex, advances, and after 3 s turns around once past the end.
	 * With 3 images it shows 0,1,2; then 3 > 2 steps back to 2, and previousImage shows 2 again.
	 * Each end image therefore stays up for two steps.
	 */
	public void nextImage() {
		InputStream ims;
		try {
			ims = getAssets().open(data_img.get(currentIndex).get(funcs.ITEM_IMAGE).toString());
			Drawable d = Drawable.createFromStream(ims, null);
			travel_image.setImageDrawable(d);
			ims.close();
		} catch (IOException ex) {
			// A failed asset read ends the chain, because no further step is posted.
			return;
		}

		this.currentIndex++;
		handler.postDelayed(new Runnable() {
			public void run() {
				if (currentIndex > endIndex) {
					currentIndex--;
					previousImage();
				}
				else {
					nextImage();
				}
			}
		}, 3000);
	}
	
	/**
	 * Mirror of nextImage. After showing index 0 the index becomes -1 < 0, so it returns to 0 and
	 * nextImage shows image 0 again before moving forward.
	 */
	public void previousImage() {
		InputStream ims;
		try {
			ims = getAssets().open(data_img.get(currentIndex).get(funcs.ITEM_IMAGE).toString());
			Drawable d = Drawable.createFromStream(ims, null);
			travel_image.setImageDrawable(d);
			ims.close();
		} catch (IOException ex) {
			return;
		}

		this.currentIndex--;
		handler.postDelayed(new Runnable() {
			public void run() {
				if (currentIndex < startIndex) {
					currentIndex++;
					nextImage();
				}
				else {
					previousImage();
				}
			}
		}, 3000);
	}
	
	@Override
	protected void onDestroy() {
		// Drops every pending step, so no slideshow callback runs against the destroyed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        finish();
	        return true;
	    }
	    // Home finishes the activity; every item reports itself as handled.
	    return true;
	}
}
