package com.branedor.app.citypick;

import android.content.Context;

import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.db.city.Tbl_cityinfo;
import com.branedor.xline.model.LocationFrequency;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's frequent locations, each shown as the area its location code names in the city
 * table; codes not in the table are left out. Shown like the pick grid's cells, none marked.
 */
public class CityCommonAdapter extends CityPickAdapter {

	public CityCommonAdapter(Context context) {
		super(context);
	}

	public void setCommonLocation(List<LocationFrequency> locations) {
		List<Tbl_cityinfo> data = new ArrayList<Tbl_cityinfo>();
		if (locations != null) {
			for (LocationFrequency location : locations) {
				Tbl_cityinfo city = CityDbManager.getInstance().getCityByCode(location.getLocationCode());
				if (city != null) {
					data.add(city);
				}
			}
		}
		setData(data);
	}
}
