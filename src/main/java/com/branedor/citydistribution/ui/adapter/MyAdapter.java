/*
 * Base list adapter whose row count follows a replaceable List, treating a null list as empty;
 * subclasses must supply item lookup and row views.
 */
package com.branedor.citydistribution.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.branedor.citydistribution.common.Utils.LogUtil;

import java.util.List;

public abstract class MyAdapter extends BaseAdapter {

    protected Context mContext;
    protected List mList;

    public MyAdapter(Context context) {
        this.mContext = context;
    }

    public MyAdapter(Context context, List list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Stores the given list itself and refreshes attached views; passing null empties the adapter.
     */
    public void setData(List mList) {
        this.mList = mList;
        LogUtil.LogD("setData:" + (mList == null ? 0 : mList.size()));
        notifyDataSetChanged();
    }

}
