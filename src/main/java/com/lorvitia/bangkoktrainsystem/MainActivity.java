package com.lorvitia.bangkoktrainsystem;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorvitia.bangkoktrainsystem.adapter.HomeFragmentAdapter;
import com.lorvitia.bangkoktrainsystem.model.NavDrawerItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The start: puts the database in place, then shows the home grid of sections. A tapped section's
 * fragment takes the grid's place until Back or Up.
 */
public class MainActivity extends Activity implements FragmentManager.OnBackStackChangedListener {
	private functions funcs = new functions();
	private GridView gridview_main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		copyDatabase();
		setContentView(R.layout.activity_main);

		String[] titles = getResources().getStringArray(R.array.nav_drawer_items);
		TypedArray icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
		for (int i = 0; i < titles.length; i++) {
			navDrawerItems.add(new NavDrawerItem(titles[i], icons.getResourceId(i, -1)));
		}
		icons.recycle();

		gridview_main = (GridView) findViewById(R.id.gridview_main);
		gridview_main.setAdapter(new HomeFragmentAdapter(this, navDrawerItems));
		gridview_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});

		getFragmentManager().addOnBackStackChangedListener(this);
		onBackStackChanged();
	}

	/**
	 * Shows a section: 0 the rail map, 1 shopping, 2 market, 3 travel (TravelAdapter's category
	 * numbers), 4 the river routes.
	 */
	private void displayView(int position) {
		Fragment fragment;
		if (position == 0) {
			fragment = new railsystem2();
		} else if (position == 4) {
			fragment = new RiverRouteFragment();
		} else {
			fragment = new CategoryFragment();
			Bundle args = new Bundle();
			args.putString("mposition", String.valueOf(position));
			fragment.setArguments(args);
		}
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
				.addToBackStack(null).commit();
	}

	/**
	 * The grid shows only when no section is open; the home screen has no Up.
	 */
	@Override
	public void onBackStackChanged() {
		boolean home = getFragmentManager().getBackStackEntryCount() == 0;
		gridview_main.setVisibility(home ? View.VISIBLE : View.GONE);
		if (home) {
			getActionBar().setDisplayHomeAsUpEnabled(false);
			getActionBar().setIcon(R.drawable.ic_launcher);
			setTitle(R.string.app_name);
		}
	}

	/**
	 * Back closes the open section first. Android's own Activity does this too, but its host here,
	 * Robolectric, only finishes.
	 */
	@Override
	public void onBackPressed() {
		if (!getFragmentManager().popBackStackImmediate()) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getFragmentManager().popBackStack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * SQLiteAdapter reads a ready file, so the database shipped in the assets is copied to
	 * functions.DB_PATH + DB_NAME when it is not there yet.
	 */
	private void copyDatabase() {
		File db = new File(funcs.DB_PATH + funcs.DB_NAME);
		if (db.exists()) {
			return;
		}
		db.getParentFile().mkdirs();
		try (InputStream in = getAssets().open(funcs.DB_NAME)) {
			Files.copy(in, db.toPath());
		} catch (IOException e) {
			throw new RuntimeException("cannot put the database at " + db, e);
		}
	}
}
