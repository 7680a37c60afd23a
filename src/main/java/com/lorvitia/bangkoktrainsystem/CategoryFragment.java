/*
 * Shows a grid of travel locations for one category and opens a detail screen for the tapped one.
 * onAttach creates the SQLiteAdapter, and onCreateView reads the "mposition" argument as the
 * category. It opens the database, loads the matching rows with query_location, binds them to a
 * TravelAdapter and closes the database. The click listener reads the in-memory list, so it needs
 * no open database. A banner ad is also requested; it stays hidden until it loads.
 */
package com.lorvitia.bangkoktrainsystem;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Map;

	public class CategoryFragment extends Fragment {
		private SQLiteAdapter mySQLiteAdapter;
		private GridView gridview_category;
		private TravelAdapter adapter_1;
		private AdView _adView = null;
		public Activity mactivity;
		private functions funcs = new functions();
		private String mposition = "0";
		public View rootView;
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// Created here, before onCreateView runs, because onCreateView opens this adapter
			// straight away and it needs the activity as its context.
			mySQLiteAdapter = new SQLiteAdapter(activity);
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

			ActionBar mactionbar = mactivity.getActionBar();
			mactionbar.setDisplayHomeAsUpEnabled(true);
			// The arguments must hold "mposition"; its value is passed to query_location as the
			// category to filter by.
			mposition = getArguments().getString("mposition");
			mactionbar.setIcon(R.drawable.ic_launcher);
			setHasOptionsMenu(true);
			
			rootView = inflater.inflate(R.layout.travel_detail_activity,
					container, false);

			gridview_category = (GridView) rootView.findViewById(R.id.gridview_category);

			// The database is open only while the list is built; the rows are copied into maps, so
			// closing it below does not empty the grid.
			mySQLiteAdapter.openToRead();

			// Load the locations of the selected category
			data = mySQLiteAdapter.query_location(mposition);

			adapter_1 = new TravelAdapter(mactivity, new String[] {
					funcs.ITEM_LOCATION_NAME, funcs.ITEM_MRT_STATION,
					funcs.ITEM_CATEGORY }, data);
			
			gridview_category.setAdapter(adapter_1);

			mySQLiteAdapter.close();

			gridview_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Intent intent = new Intent();
					intent.setClass(mactivity, TravelDetail.class);

					// The extra joins name and category with "~#~", for example name "Park" and
					// category "2" become "Park~#~2".
					intent.putExtra(funcs.ITEM_INFORMATION, data.get(
							position).get(funcs.ITEM_LOCATION_NAME)
							.toString()
							+ "~#~"
							+ data.get(position).get(funcs.ITEM_CATEGORY)
									.toString());

					startActivity(intent);
				}

			});

			// The GoogleAdListener constructor hides the view, so the banner takes no space until
			// an ad arrives.
			_adView = (AdView) rootView.findViewById(R.id.game_ad);
			_adView.setAdListener(new GoogleAdListener(mactivity, _adView));
			funcs.requestGoogleAd(_adView);

			return rootView;
		}


	}
