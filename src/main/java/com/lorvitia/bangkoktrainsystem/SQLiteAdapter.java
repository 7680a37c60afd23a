/*
 * Gives read access to an existing SQLite database of stations, fares between stations, travel
 * guide entries and their images. A caller must call openToRead before any query and close
 * afterwards, because every query uses the shared sqLiteDatabase field set by openToRead. Each
 * query passes its values as ? parameters to rawQuery, copies the rows into a String, an array or
 * a list of maps, and then closes its cursor. The helper's onCreate and onUpgrade are empty, so
 * the schema in the database file is used as it stands.
 */
package com.lorvitia.bangkoktrainsystem;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SQLiteAdapter {

	public static final int MYDATABASE_VERSION = 1;
	public functions func  = new functions();

	/**
	 * The database name is DB_PATH followed by DB_NAME, both taken from functions.
	 */
	public String MYDATABASE_NAME = func.DB_PATH + func.DB_NAME;

	public static final String STATIONNAME_TABLE = "stn";

	public static final String KEY_STATIONNAME_ID = "id";
	public static final String KEY_STATIONNAME_CONTENT = "stationname";
	public static final String KEY_LINE_ID = "line";

	public static final String PRICELIST_TABLE = "pricelist";

	public static final String KEY_PRICE = "price";

	private Context context;

	private SQLiteHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;

	public SQLiteAdapter(Context c) {
		context = c;
	}

	/**
	 * This needs openToRead to have run first; the database is closed before the helper that
	 * opened it.
	 */
	public void close() {
		sqLiteDatabase.close();
		sqLiteHelper.close();
	}

	/**
	 * Each call builds a new helper and returns this, so a caller can chain a query onto it.
	 */
	public SQLiteAdapter openToRead() throws SQLException {

		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);

		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		return this;
	}

	/**
	 * Returns the first six columns of the first row matching both location name and category, or
	 * six nulls when no row matches.
	 */
	public String[] getTravelRecordResult(String _loc_name, String _category) {
		// The six slots match the loop bound of columns 0 to 5, and any slot the loop does not
		// fill stays null.
		String[] results = new String[6];

		String selectQuery = "Select * from travel_guide where location_name = ? and category = ?";

		// String.valueOf turns a null argument into the text "null", so a null name matches only
		// rows that hold that literal text.
		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] {
				String.valueOf(_loc_name), String.valueOf(_category) });

		if (cursor != null)
			cursor.moveToFirst();

		// get the first six columns of the row
		for (int i = 0; i <= 5 && !cursor.isAfterLast(); i++) {
			results[i] = cursor.getString(i);
		}

		// close cursor
		cursor.close();

		return results;
	}

	public String getPriceResult(String _stationfrom, String _stationto) {

		// "0" is returned when no fare row links the two station names.
		String price = "0";

		// stn is joined twice, once as b for the origin and once as c for the destination, so both
		// names resolve to the ids in pricelist.
		String selectQuery = "select price from pricelist a, stn b, stn c where "
				+ "a.locfrom = b.id and a.locto = c.id and "
				+ "b.stationname = ? and "
				+ "c.stationname = ?";

		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] {
				String.valueOf(_stationfrom), String.valueOf(_stationto) });

		cursor.moveToFirst();

		// the last matching row wins
		while (!cursor.isAfterLast()) {
			price = cursor.getString(0);
			cursor.moveToNext();
		}

		cursor.close();

		return price;
	}

	/**
	 * Returns the images of one travel_guide row, matched by its id in ti_tgid. Each map holds only
	 * the ti_image value; no rows gives an empty list.
	 */
	public ArrayList<Map<String, Object>> query_image(String _travel_guide_id) {

		ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
		String selectQuery = "select tiid, ti_tgid, ti_image from travel_images where ti_tgid = ?";

		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery,
				new String[] { String.valueOf(_travel_guide_id) });

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Map<String, Object> itemMap = new HashMap<String, Object>();

			// Only ti_image, column 2, is kept; tiid and ti_tgid are selected but not copied.
			itemMap.put(func.ITEM_IMAGE, cursor.getString(2));

			arrayList.add(itemMap);

			cursor.moveToNext();
		}

		cursor.close();

		return arrayList;
	}

	public ArrayList<Map<String, Object>> query_location(String _category) {

		ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
		// Rows are ordered by location_name, so the list comes back alphabetical; the id column is
		// read by the query but not stored.
		String selectQuery = "select id, location_name, description, mrt_station, category, location from travel_guide where category = ? order by location_name";

		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery,
				new String[] { String.valueOf(_category) });

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Map<String, Object> itemMap = new HashMap<String, Object>();

			itemMap.put(func.ITEM_LOCATION_NAME, cursor.getString(1));
			itemMap.put(func.ITEM_MRT_STATION, cursor.getString(3));
			// The category is taken from the argument rather than from column 4; the where clause
			// makes the two equal.
			itemMap.put(func.ITEM_CATEGORY, _category);
			itemMap.put(func.ITEM_DESCRPTION, cursor.getString(2));
			itemMap.put(func.ITEM_LOCATION, cursor.getString(5));

			arrayList.add(itemMap);

			cursor.moveToNext();
		}

		cursor.close();

		return arrayList;
	}

	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory cursorFactory, int v) {
			super(context, name, cursorFactory, v);
		}

		/**
		 * Empty, so the helper creates no tables when the database file is new.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		/**
		 * The version is fixed at 1, and this does nothing if a version change is ever detected.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}
