/*
 * Lets the user choose a city in three ways: a name-prefix search over level-2 rows, an expandable
 * list of provinces with their cities, or a button for the currently located city. Every path ends
 * in setResultCity, which records the choice with LocationUtil, returns it under RESULT_CITY and
 * finishes. The province list is built off the UI thread by CityDataPrepareTask, and the adapter
 * field stays null until that task binds it, so the click and scroll handlers check it first.
 * While scrolling, a sticky header shows the name of the expanded province whose child rows are at
 * the top of the list.
 */
package com.branedor.app.lbs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branedor.lib.R;
import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.db.city.Tbl_cityinfo;
import com.branedor.lib.db.orm.ORMDao;
import com.branedor.lib.ui.titlebar.TitleBarActivity;
import com.branedor.lib.ui.view.SearchBar;
import com.branedor.lib.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationSetActivity extends TitleBarActivity {

	public static final String RESULT_CITY = "city";
	/**
	 * Shared by the search, which queries on the UI thread, and by CityDataPrepareTask, which
	 * queries in the background.
	 */
	private final ORMDao<Tbl_cityinfo> cityDao = CityDbManager.getCityInfoORM();
	private ExpandableListView expandableListView;
	private Button btnCurCity;
	private TextView stickHeader;
	private ExpandAdapter adapter;
	private Dialog searchDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("取消");
		setContentView(R.layout.zxr_activity_location_set);
		new SearchBar(this).setOnSearchListener(new SearchBar.OnSearchListener() {
			
			@Override
			public void onSearch(String keyWord) {
				if(!TextUtils.isEmpty(keyWord)){
					// escape single quotes so the keyword stays inside the SQL literal
					onSearchResult(cityDao.query("name LIKE '" + keyWord.replace("'", "''") + "%' AND levelId='2'", null, null, null, null));
				}
			}
		});
		
		btnCurCity = (Button) findViewById(R.id.btnCurCity);
		stickHeader = (TextView) findViewById(R.id.stickHeader);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				Tbl_cityinfo province = null;
				if(adapter != null){
					province = adapter.getGroup(groupPosition);
				}
				// Groups CityDbManager treats as municipalities get no child list, so tapping one
				// selects it directly; returning true stops the default expand handling, so
				// expansion is done by hand.
				if(CityDbManager.getInstance().isMunicipalities(province)){
					setResultCity(province);
				} else if(parent.isGroupExpanded(groupPosition)){
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				return true;
			}
		});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				if(adapter != null){
					setResultCity(adapter.getChild(groupPosition, childPosition));
				}
				return true;
			}
		});
		expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// A result of -1 means a group header row is itself at the top, or no adapter
				// exists yet, so the sticky header is hidden.
				int groupIndex = caculateScrollUpGroupIdx(firstVisibleItem);
				if(adapter != null && groupIndex >= 0 && groupIndex < adapter.getGroupCount() && expandableListView.isGroupExpanded(groupIndex)){
					stickHeader.setText(adapter.getGroup(groupIndex).name);
					stickHeader.setVisibility(View.VISIBLE);
				} else {
					stickHeader.setVisibility(View.GONE);
				}
			}
		});
		
		final Tbl_cityinfo cityLocated = LocationUtil.getInstance().getCityLocated();
		// The located city is resolved by its level-2 code; if no row is found, the button falls
		// back to the located record itself.
		final Tbl_cityinfo city = CityDbManager.getInstance().getCityByCode(cityLocated.CodeLevel2);
		
		btnCurCity.setText(CityDbManager.getInstance().getCityName(cityLocated.CodeLevel2));
		btnCurCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(city != null){
					setResultCity(city);
				} else {
					setResultCity(cityLocated);
				}
			}
		});
		
		// The located city is passed so its province can be moved to the top of the list.
		new CityDataPrepareTask().execute(cityLocated);
	}

	private void setResultCity(Tbl_cityinfo city) {
		if(city != null){
			LocationUtil.getInstance().setCitySelected(city);
			setResult(RESULT_OK, new Intent().putExtra(RESULT_CITY, city));
			finish();
		}
	}
	
	/**
	 * Walks the flat row layout, where each group takes one header row plus its children when
	 * expanded. Example: group 0 expanded with 3 children fills rows 0 to 3 and group 1's header
	 * is row 4; firstVisibleItem 2 gives groupIndex 0, then 3 after adding the children, so 0 is
	 * returned; firstVisibleItem 4 reaches group 1 with groupIndex 4 and returns -1.
	 */
	private int caculateScrollUpGroupIdx(int firstVisibleItem) {
		if(adapter != null){
			int groupIndex = -1;
			int groupCount = adapter.getGroupCount();
			for(int i = 0; i < groupCount; i++){
				groupIndex += 1;
				if(firstVisibleItem <= groupIndex){
					return -1;
				} else if(expandableListView.isGroupExpanded(i)){
					groupIndex += adapter.getChildrenCount(i);
					if(groupIndex >= firstVisibleItem){
						return i;
					}
				}
			}
		}
		return -1;
	}
	
	private void onSearchResult(final List<Tbl_cityinfo> searchResult){
		// While a result dialog is already open, further searches are ignored.
		if(searchDialog != null && searchDialog.isShowing()){
			return;
		}
		if(searchResult.isEmpty()){
			Toast.makeText(getBaseContext(), "没有找到目的地", Toast.LENGTH_SHORT).show();
			return;
		}
		String[] items = new String[searchResult.size()];
		for(int i = 0; i < items.length; i++){
			items[i] = searchResult.get(i).fullName;
		}
		// The items array follows searchResult's order, so the clicked index selects the matching
		// row.
		searchDialog = new AlertDialog.Builder(this)
				.setTitle(null)
				.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setResultCity(searchResult.get(which));
			}
		}).show();
	}
	
	private class CityDataPrepareTask extends AsyncTask<Tbl_cityinfo, Void, ExpandAdapter> {
		private ProgressDialog progressDialog;
		
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(LocationSetActivity.this, null, "正在加载城市数据，请稍候...");
		};
		
		protected ExpandAdapter doInBackground(Tbl_cityinfo... params) {
			ExpandAdapter adapter = new ExpandAdapter();
			List<Tbl_cityinfo> provinceList = cityDao.query("levelId='1'", null, null, null, null);
			// The located province is moved to index 0 so it becomes the one group expanded in
			// onPostExecute.
			if(params[0] != null){
				Tbl_cityinfo curProvince = null;
				for(Tbl_cityinfo city : provinceList){
					if(city != null && TextUtils.equals(city.code, params[0].CodeLevel1)){
						curProvince = city;
						break;
					}
				}
				if(curProvince != null){
					provinceList.remove(curProvince);
					provinceList.add(0, curProvince);
				}
			}
			adapter.setProvinceData(provinceList);
			// All level-2 rows are loaded once and then split among provinces by matching upCode
			// to the province code.
			List<Tbl_cityinfo> allCities = cityDao.query("levelId='2'", null, null, null, null);
			int cnt = provinceList.size();
			for(int x = 0; x < cnt; x++){
				Tbl_cityinfo province = provinceList.get(x);
				if(!CityDbManager.getInstance().isMunicipalities(province)){
					List<Tbl_cityinfo> cityiesInProvince = new ArrayList<Tbl_cityinfo>();
					// y only advances when nothing was removed, because removal shifts the next
					// city into index y; removed cities are not scanned again for later provinces.
					for(int y = 0; y < allCities.size();){
						Tbl_cityinfo city = allCities.get(y);
						if(TextUtils.equals(province.code, city.upCode)){
							cityiesInProvince.add(city);
							allCities.remove(city);
						} else {
							y++;
						}
					}
					// The key is the province's position after reordering, so each child list
					// lines up with its group index.
					adapter.addCityData(x, cityiesInProvince);
				}
			}
			return adapter;
		};
		
		protected void onPostExecute(ExpandAdapter adapter) {
			if(adapter != null && LocationSetActivity.this != null && !LocationSetActivity.this.isFinishing()){
				expandableListView.setAdapter(adapter);
				// Only the first group, the located province when found, starts expanded; all
				// others are collapsed.
				for(int i = 0; i < adapter.getGroupCount(); i++){
					if(i > 0){
						expandableListView.collapseGroup(i);
					} else {
						expandableListView.expandGroup(0);
					}
				}
				// The adapter field is assigned only after binding, which is what enables the
				// click and scroll handlers.
				LocationSetActivity.this.adapter = adapter;
			}
			// The progress dialog is dismissed whether or not the adapter was bound.
			progressDialog.dismiss();
		};
	}
	
	private class ExpandAdapter extends BaseExpandableListAdapter {

		private List<Tbl_cityinfo> provinceData;
		/**
		 * Keyed by province position; municipalities have no entry, so getChildrenCount and
		 * getChild treat them as having no children.
		 */
		private SparseArray<List<Tbl_cityinfo>> cityData = new SparseArray<List<Tbl_cityinfo>>();
		
		public void setProvinceData(List<Tbl_cityinfo> data){
			this.provinceData = data;
		}
		
		public void addCityData(int provinceIdx, List<Tbl_cityinfo> data){
			this.cityData.put(provinceIdx, data);
		}
		
		@Override
		public int getGroupCount() {
			return provinceData != null ? provinceData.size() : 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			List<Tbl_cityinfo> cities = cityData.get(groupPosition);
			return cities != null ? cities.size() : 0;
		}

		@Override
		public Tbl_cityinfo getGroup(int groupPosition) {
			// An out-of-range position yields null rather than an exception.
			return provinceData != null && provinceData.size() > groupPosition ?
					provinceData.get(groupPosition) : null;
		}

		@Override
		public Tbl_cityinfo getChild(int groupPosition, int childPosition) {
			List<Tbl_cityinfo> cities = cityData.get(groupPosition);
			return cities != null && cities.size() > childPosition ?
					cities.get(childPosition) : null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, which is why hasStableIds reports false.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.zxr_listitem_location_header, parent, false);
			}
			
			TextView v = (TextView) convertView;
			v.setText(getGroup(groupPosition).name);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.zxr_listitem_location, parent, false);
			}
			
			TextView v = (TextView) convertView;
			v.setText(getChild(groupPosition, childPosition).name);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
