/*
 * Adapts a list of NavDrawerItem to rows with an icon and a title. Count, item and id come
 * straight from the list position.
 */
package com.lorvitia.bangkoktrainsystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitia.bangkoktrainsystem.R;
import com.lorvitia.bangkoktrainsystem.model.NavDrawerItem;

import java.util.ArrayList;

public class HomeFragmentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;

	public HomeFragmentAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {        
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A layout is inflated only when no recycled row is offered.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.home_list_item, null);
		}

		// Views are looked up on each call, and both are overwritten, so a recycled row always
		// shows the current item.
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.img_main_icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_main_name);

		// getIcon is used as a drawable resource id.
		imgIcon.setImageResource(navDrawerItems.get(position).getIcon());        
		txtTitle.setText(navDrawerItems.get(position).getTitle());

		return convertView;
	}
	
}
