/*
 * A list adapter for group members, where each row shows an avatar loaded through Universal Image
 * Loader and a nickname. The list starts empty. Callers replace it with setData or append to it
 * with addDatas, and both calls redraw the list.
 */
package com.branedor.citydistribution.chat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branedor.citydistribution.R;
import com.branedor.lib.network.model.ImUser;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsAdapter extends BaseAdapter{

	private Context mContext = null;
	
	private List<ImUser> mGroupDetails = null;
	
	private DisplayImageOptions options = null;

	@SuppressWarnings("deprecation")
	public GroupDetailsAdapter(Context context) {
		this.mContext = context;
		
		// mGroupDetails is still null here, so setData swaps in an empty list and getCount never
		// sees null.
		setData(mGroupDetails);
		
		// Rows with an empty avatar URL, or whose image fails to load, fall back to the default
		// avatar drawable.
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_avatar)
			.showImageOnFail(R.drawable.default_avatar).build();
	}
	
	@Override
	public int getCount() {
		return mGroupDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return mGroupDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row is reused as is, so every field set below overwrites whatever an earlier
		// position left there.
		if(convertView == null) {
			view = View.inflate(mContext, R.layout.group_detail_item, null);
		}else {
			view = convertView;
		}
		ImageView imgAvatar = ViewHolder.get(view, R.id.img_avatar);
		TextView tvNick = ViewHolder.get(view, R.id.tv_nick);
		ImUser groupDetail = mGroupDetails.get(position);
		// A null entry leaves a recycled row showing the previous member's avatar and nickname.
		if(groupDetail != null) {
			ImageLoader.getInstance().displayImage(groupDetail.avatarUrl, imgAvatar, options);
			tvNick.setText(groupDetail.nickName);
		}
		return view;
	}

	public void setData(List<ImUser> groupDetails) {
		if(groupDetails == null) {
			mGroupDetails = new ArrayList<ImUser>(0);
		}else {
			// The caller's list is kept by reference, so a later addDatas appends into that same
			// list object.
			mGroupDetails = groupDetails;
		}
		notifyDataSetChanged();
	}
	
	public void addDatas(List<ImUser> groupDetails) {
		if(groupDetails != null) {
			mGroupDetails.addAll(groupDetails);
			notifyDataSetChanged();
		}
	}

}
