/*
 * Binds a list of string-keyed row maps to list rows that each show a location name, a station
 * name and a category icon. The caller supplies the three map keys in the index array, so the
 * adapter works with whatever keys the rows use. getView inflates a row only when none is recycled
 * and keeps its child views in a ViewHolder stored as the view's tag, so reused rows skip the
 * lookups.
 */
package com.lorvitia.bangkoktrainsystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class TravelAdapter extends BaseAdapter {
	private ArrayList<Map<String, Object>> mList;
	private LayoutInflater mInflater;
	/**
	 * Key order is fixed: entry 0 is the location-name key, 1 the station key, 2 the category key,
	 * so the array needs at least three entries.
	 */
	private String mIndex[];

	public TravelAdapter(Context context, String[] index, ArrayList<Map<String, Object>> list) {

		mInflater = LayoutInflater.from(context);
		mList = list; 
		mIndex = index; 
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		String t_location_name = null, t_mrt_station = null;
		String t_category_icon = null;
		ViewHolder holder;
		
		try {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.travel_adapter, null);	
				holder = new ViewHolder();
				holder.t_location_name = (TextView)convertView.findViewById(R.id.txt_location_name);
				holder.t_mrt_station = (TextView)convertView.findViewById(R.id.txt_mrt_station);
				holder.t_category_icon = (ImageView)convertView.findViewById(R.id.category_icon);
				// The tag lets the else branch below recover the same holder when this view comes
				// back as convertView.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			t_location_name = (String) mList.get(position).get(mIndex[0]);
			t_mrt_station = (String) mList.get(position).get(mIndex[1]);
			t_category_icon = (String) mList.get(position).get(mIndex[2]);
			
			holder.t_location_name.setText(t_location_name);
			holder.t_mrt_station.setText(t_mrt_station);
			
			// The category value is a numeric string: "1" shows shopping, "2" market, "3" travel.
			// Any other number leaves the image view unchanged. A missing or non-numeric value
			// throws and goes to the catch below.
			if (Integer.parseInt(t_category_icon) == 1) {
				holder.t_category_icon.setImageResource(R.drawable.ic_shopping);
			} else if (Integer.parseInt(t_category_icon) == 2) {
				holder.t_category_icon.setImageResource(R.drawable.ic_market);
			} else if (Integer.parseInt(t_category_icon) == 3) {
				holder.t_category_icon.setImageResource(R.drawable.ic_travel);
			}
			
		} catch (Exception e) {
			return null;
		}
			
		return convertView;
	}

	private class ViewHolder {
		TextView t_location_name;
		TextView t_mrt_station;
		ImageView t_category_icon;
	}

}
