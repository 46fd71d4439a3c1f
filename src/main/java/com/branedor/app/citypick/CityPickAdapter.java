package com.branedor.app.citypick;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.db.city.Tbl_cityinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the areas of one level: level 1 lists the provinces, level n the areas of level n whose
 * parent is the selected area's ancestor of level n - 1 (taken from its fullCode "a|b|c").
 */
public class CityPickAdapter extends BaseAdapter {

	private final Context context;
	private List<Tbl_cityinfo> data = new ArrayList<Tbl_cityinfo>();
	private int selectedPosition = -1;

	public CityPickAdapter(Context context) {
		this.context = context;
	}

	/** The code of the city's ancestor at the given level (its own code at its own level). */
	private static String codeAtLevel(Tbl_cityinfo city, int level) {
		if (city == null || TextUtils.isEmpty(city.fullCode) || level < 1) {
			return null;
		}
		String[] codes = city.fullCode.split("\\|");
		return level <= codes.length ? codes[level - 1] : null;
	}

	public void queryCityData(Tbl_cityinfo selected, int level) {
		if (level <= 1) {
			setData(CityDbManager.getCityInfoORM().query("levelId=?", new String[] { "1" }, null, null, null));
		} else {
			String upCode = codeAtLevel(selected, level - 1);
			setData(upCode == null ? new ArrayList<Tbl_cityinfo>()
					: CityDbManager.getCityInfoORM().query("levelId=? AND upCode=?",
							new String[] { String.valueOf(level), upCode }, null, null, null));
		}
	}

	/** Shows the areas, none of them marked. */
	void setData(List<Tbl_cityinfo> data) {
		this.data = data;
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	/** Marks the row that is the selected area, or its ancestor, at this level. */
	public void setSelection(Tbl_cityinfo selected, int level) {
		selectedPosition = -1;
		String code = codeAtLevel(selected, level);
		for (int i = 0; code != null && i < data.size(); i++) {
			if (code.equals(data.get(i).code)) {
				selectedPosition = i;
				break;
			}
		}
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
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
		tv.setText(data.get(position).name);
		boolean selected = position == selectedPosition;
		tv.setBackgroundColor(selected ? Color.parseColor("#ff7f00") : Color.parseColor("#f2f2f2"));
		tv.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
		return tv;
	}
}
