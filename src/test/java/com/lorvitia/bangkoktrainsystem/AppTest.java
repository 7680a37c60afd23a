/*
 * Drives the app from its launcher entry on Robolectric and checks what a user sees: the home
 * grid, each section's fragment, the pages the rail map and river routes load, the category lists,
 * a location's detail screen and slideshow, the fare lookup and the banner. Before each test the
 * database file is deleted so the start copies the shipped one again, which keeps rows inserted by
 * one test out of the others. Helpers open a section by clicking its grid cell, then idle the main
 * looper so the fragment transaction has committed before the fragment is read.
 */
package com.lorvitia.bangkoktrainsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * What the app does, reached from the start as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Pages are checked as this asset URL prefix plus an asset file name.
	 */
	private static final String ASSETS = "file:///android_asset/";
	/**
	 * The launched activity, made afresh for every test by start.
	 */
	private Activity home;

	@Before
	public void start() throws Exception {
		functions funcs = new functions();
		// The start copies the shipped database when none is in place.
		new File(funcs.DB_PATH + funcs.DB_NAME).delete();
		// launch takes the activity from the manifest's launch intent rather than naming a class,
		// so the tests begin where the launcher does.
		home = StartApp.launch();
	}

	private GridView grid() {
		return home.findViewById(R.id.gridview_main);
	}

	/**
	 * The click reaches displayView through the grid's listener; the commit runs later, so the
	 * looper is idled before frame_container is read, which gives null when no section is open.
	 */
	private Fragment open(int section) {
		grid().performItemClick(null, section, section);
		shadowOf(Looper.getMainLooper()).idle();
		return home.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/**
	 * The shadow records the resource a drawable was made from, so icons are compared by resource
	 * id rather than by pixels.
	 */
	private static int iconOf(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String textOf(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void homeGridShowsTheFiveSectionsWithTheirIcons() {
		String[] titles = { "Rail map", "Shopping", "Markets", "Travel", "River routes" };
		int[] icons = { R.drawable.ic_launcher, R.drawable.ic_shopping, R.drawable.ic_market,
				R.drawable.ic_travel, R.drawable.ic_river };
		assertEquals(titles.length, grid().getCount());
		for (int i = 0; i < titles.length; i++) {
			View cell = grid().getAdapter().getView(i, null, grid());
			assertEquals(titles[i], textOf(cell, R.id.txt_main_name));
			assertEquals(icons[i], iconOf(cell, R.id.img_main_icon));
		}
	}

	@Test
	public void eachSectionTakesTheGridsPlaceUntilBackOrUp() {
		// Positions 1 to 3 all get CategoryFragment and differ only in mposition, the position as
		// a string, such as "2" for markets.
		Class<?>[] fragments = { railsystem2.class, CategoryFragment.class, CategoryFragment.class,
				CategoryFragment.class, RiverRouteFragment.class };
		for (int i = 0; i < fragments.length; i++) {
			Fragment shown = open(i);
			assertEquals(fragments[i], shown.getClass());
			if (shown instanceof CategoryFragment) {
				assertEquals(String.valueOf(i), shown.getArguments().getString("mposition"));
			}
			assertEquals(View.GONE, grid().getVisibility());
			assertTrue((home.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
			// Even positions leave by Back and odd ones by Up, so both ways home are tried; Up's
			// popBackStack runs later, which the idle after covers.
			if (i % 2 == 0) {
				home.onBackPressed();
			} else {
				shadowOf(home).clickMenuItem(android.R.id.home);
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(home.getFragmentManager().findFragmentById(R.id.frame_container));
			assertEquals(View.VISIBLE, grid().getVisibility());
			// Once the back stack is empty, onBackStackChanged shows the grid again and puts back
			// the app name as title.
			assertEquals("Bangkok Train System", home.getTitle().toString());
		}
		// With nothing left to pop, popBackStackImmediate returns false, so Back reaches the
		// Activity and finishes it.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void railMapShowsItsPageTitleAndProgress() throws Exception {
		View map = open(0).getView();
		assertEquals("Rail map", home.getTitle().toString());
		WebView page = map.findViewById(R.id.wv_images);
		assertEquals(ASSETS + "bkk_bts_system.html", shadowOf(page).getLastLoadedUrl());
		// The WebView shadow only records the URL, so the asset is opened to check the file is
		// really there.
		home.getAssets().open("bkk_bts_system.html").close();

		ProgressBar progress = map.findViewById(R.id.progressBar1);
		// At 40 the bar stays visible; at 100 it becomes INVISIBLE, not GONE.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.INVISIBLE, progress.getVisibility());
	}

	@Test
	public void riverRoutesShowRouteOneAndTheMenuSwitchesPages() throws Exception {
		WebView page = open(4).getView().findViewById(R.id.web_river_route);
		assertEquals(ASSETS + "river_route_1.html", shadowOf(page).getLastLoadedUrl());
		// Idling lets the activity build its options menu with the fragment's items before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = shadowOf(home).getOptionsMenu();
		assertEquals("Khlong Saen Saep Boat", menu.findItem(R.id.river_route_2).getTitle().toString());

		// Going through onMenuItemSelected with the options panel reaches the fragment's handler
		// as a tap would.
		home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.river_route_2));
		assertEquals(ASSETS + "river_route_2.html", shadowOf(page).getLastLoadedUrl());
		home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.river_route_1));
		assertEquals(ASSETS + "river_route_1.html", shadowOf(page).getLastLoadedUrl());
		home.getAssets().open("river_route_1.html").close();
		home.getAssets().open("river_route_2.html").close();
	}

	@Test
	public void eachCategoryListsItsLocationsByNameWithStationAndIcon() {
		String[][] firstRows = { { "MBK Center", "BTS National Stadium" },
				{ "Chatuchak Weekend Market", "MRT Chatuchak Park" },
				{ "Grand Palace", "MRT Sanam Chai" } };
		int[] counts = { 2, 1, 1 };
		int[] icons = { R.drawable.ic_shopping, R.drawable.ic_market, R.drawable.ic_travel };
		// Categories run 1 to 3 and index the expected arrays at category - 1; Back after each
		// brings the grid back for the next click.
		for (int category = 1; category <= 3; category++) {
			GridView list = open(category).getView().findViewById(R.id.gridview_category);
			assertEquals(counts[category - 1], list.getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals(firstRows[category - 1][0], textOf(row, R.id.txt_location_name));
			assertEquals(firstRows[category - 1][1], textOf(row, R.id.txt_mrt_station));
			assertEquals(icons[category - 1], iconOf(row, R.id.category_icon));
			home.onBackPressed();
		}
	}

	/**
	 * The shadow catches the started intent instead of launching it, and TravelDetail is built
	 * from that intent so its extras reach the screen.
	 */
	private ActivityController<TravelDetail> openLocation(int category, int position) {
		GridView list = open(category).getView().findViewById(R.id.gridview_category);
		list.performItemClick(null, position, position);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(TravelDetail.class.getName(), detail.getComponent().getClassName());
		return Robolectric.buildActivity(TravelDetail.class, detail).setup();
	}

	/**
	 * Slideshow images are told apart by the colour of one pixel, at (10, 10).
	 */
	private static int shownColour(Activity detail) {
		ImageView image = detail.findViewById(R.id.travel_image);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10);
	}

	@Test
	public void aLocationShowsItsDetailAndUpClosesIt() {
		ActivityController<TravelDetail> screen = openLocation(1, 1);
		Activity detail = screen.get();
		View root = detail.getWindow().getDecorView();
		assertEquals("Siam Paragon", textOf(root, R.id.txt_location_name_title));
		assertEquals("BTS Siam", textOf(root, R.id.txt_station_name_result));
		assertEquals(0xFFD32F2F, shownColour(detail));
		WebView description = detail.findViewById(R.id.web_travel_detail);
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("food hall"));

		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertTrue(detail.isFinishing());
		// The slideshow ends with the screen.
		screen.pause().stop().destroy();
		// Three seconds after destroy the image is still the first one, so the slideshow's timer
		// stopped with the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0xFFD32F2F, shownColour(detail));
	}

	@Test
	public void aLocationWithoutPicturesShowsItsWholeDescription() {
		functions funcs = new functions();
		// The text holds #, % and non-Latin letters, to show the description reaches the WebView
		// unaltered.
		String text = "<p>Temple #1 on the river, 100% worth it: วัดอรุณ</p>";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(funcs.DB_PATH + funcs.DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
		// Category 3 had one row, Grand Palace, so this row becomes its second, which
		// openLocation(3, 1) reaches; with the last column empty the location has no pictures.
		db.execSQL("insert into travel_guide values (5, 'Wat Arun', ?, 'MRT Itsaraphap', 3, '')",
				new Object[] { text });
		db.close();

		Activity detail = openLocation(3, 1).get();
		assertEquals("Wat Arun", textOf(detail.getWindow().getDecorView(), R.id.txt_location_name_title));
		assertNull(((ImageView) detail.findViewById(R.id.travel_image)).getDrawable());
		WebView description = detail.findViewById(R.id.web_travel_detail);
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains(text));

		// A name under another category finds no record.
		SQLiteAdapter database = new SQLiteAdapter(home).openToRead();
		// The lookup takes both the name and the category number, so Wat Arun under category "1"
		// gives null.
		assertNull(database.getTravelRecordResult("Wat Arun", "1")[1]);
		database.close();
	}

	@Test
	public void theSlideshowRunsToTheLastImageAndTurnsBack() {
		Activity detail = openLocation(1, 1).get();
		int red = 0xFFD32F2F, yellow = 0xFFFBC02D, purple = 0xFF7B1FA2;
		// One change every three seconds: from red it goes forward to yellow and purple, shows
		// purple again as it turns back, then yellow and red, and turns forward again after red.
		int[] every3s = { yellow, purple, purple, yellow, red, red, yellow };
		for (int colour : every3s) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(Integer.toHexString(colour), Integer.toHexString(shownColour(detail)));
		}
	}

	@Test
	public void fareComesFromThePriceListAndIsZeroWhenNoneIsListed() {
		SQLiteAdapter database = new SQLiteAdapter(home).openToRead();
		assertEquals("28", database.getPriceResult("Siam", "Asok"));
		// A station pair with no price listed gives the string "0", not null.
		assertEquals("0", database.getPriceResult("Siam", "Sanam Chai"));
		database.close();
	}

	@Test
	public void aBannerStaysHiddenUntilAnAdLoads() {
		AdView banner = open(0).getView().findViewById(R.id.game_ad);
		assertEquals(View.GONE, banner.getVisibility());
		// AdView never loads an ad, so onAdLoaded is called directly to show that the listener
		// makes the banner visible.
		new GoogleAdListener(home, banner).onAdLoaded();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
