package com.branedor.app.citypick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.db.city.Tbl_cityinfo;
import com.branedor.xline.model.LocationFrequency;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's frequent locations, each shown as the area its location code names in the city
 * table; codes not in the table are left out.
 */
public class CityCommonAdapter extends BaseAdapter {

	private final Context context;
	private final List<Tbl_cityinfo> data = new ArrayList<Tbl_cityinfo>();

	public CityCommonAdapter(Context context) {
		this.context = context;
	}

	public void setCommonLocation(List<LocationFrequency> locations) {
		data.clear();
		if (locations != null) {
			for (LocationFrequency location : locations) {
				Tbl_cityinfo city = CityDbManager.getInstance().getCityByCode(location.getLocationCode());
				if (city != null) {
					data.add(city);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, padding, 0, padding);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.parseColor("#f2f2f2"));
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setText(data.get(position).name);
		return tv;
	}
}
