/*
 * Builds a title bar by inflating one layout into the given parent and filling its left and right
 * containers with inflated items. Type code 1000 adds a text item on the left and 1001 adds a
 * button on the right. Each item stores its action number as its view tag, so the getters find an
 * item by scanning a container's children for a matching tag. setTitle reuses the left item tagged
 * -2, or creates it if none exists. Clicks pass the inherited checkClickDuration gate and then go
 * to the listener stored by setOnClickLisener; that listener is read at click time, so it can be
 * set after the items are added.
 */
package com.branedor.citydistribution.framwork.titlebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branedor.citydistribution.R;

public class TitleBarCommom extends TitleBar {

    View rootView;

    LinearLayout ll_left;
    LinearLayout ll_right;

    TitleBarOnClickListener mListener;

    public TitleBarCommom(ViewGroup viewGroup) {
        super(viewGroup);
        // The bar's root is inflated with the parent supplying layout params but is not attached
        // to it; getView hands it out for the caller to place.
        rootView = initActionView(R.layout.zxr_titlebar, viewGroup);
        ll_left = (LinearLayout) rootView.findViewById(R.id.layTitleLeft);
        ll_right = (LinearLayout) rootView.findViewById(R.id.layTitleRight);
    }


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View addLeftView(View view) {
        return null;
    }

    @Override
    public TextView addLeftBackTv(CharSequence text, int action) {
        // For type 1000 addView always returns an inflated item, and the cast assumes the left
        // item layout's root is a TextView.
        TextView tv = (TextView) addView(1000, action);
        if (tv != null) tv.setText(text);
        return tv;
    }

    public TextView addLeftBackTv(int res, int action) {
        TextView tv = (TextView) addView(1000, action);
        if (tv != null) tv.setText(res);
        return tv;
    }

    @Override
    public Button addRightBtn(int res, int action) {
        // The cast assumes the right item layout's root is a Button.
        Button bt = (Button) addView(1001, action);
        if (bt != null) bt.setText(res);
        return bt;
    }

    @Override
    public Button addRightBtn(CharSequence text, int action) {
        Button bt = (Button) addView(1001, action);
        if (bt != null) bt.setText(text);
        return bt;
    }


    @Override
    public View addRightIcon(int res, int action) {
        return null;
    }

    @Override
    public View addRightView(View view) {
        return null;
    }


    @Override
    public void setOnClickLisener(TitleBarOnClickListener onClickLisener) {
        mListener = onClickLisener;
    }

    /**
     * Inflates the item layout for the type, wires a click handler that captures action, tags the
     * view with action and appends it to its container; any other type adds nothing and returns
     * null. Repeating an action adds a second item, and the getters return only the first match.
     */
    public View addView(int type, final int action) {

        View item = null;
        switch (type) {
            case 1000:
                item = initActionView(R.layout.zxr_titlebar_left_back, ll_left);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click rejected by checkClickDuration, or one made while no listener is
                        // set, is dropped.
                        if (checkClickDuration()) {
                            if (mListener != null) {
                                // action -2 marks the back/title item
                                if(action==-2){
                                    mListener.onTitleBackClick(v);
                                }else{
                                    mListener.onTitleBarClick(v, action);
                                }
                            }
                        }
                    }
                });
                // This Integer tag is what getLeftBackTv compares against, so it must be set for
                // every child of ll_left.
                item.setTag(action);
                ll_left.addView(item);
                break;
            case 1001:
                item = initActionView(R.layout.zxr_titlebar_right_btn, ll_right);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Right buttons have no special action; every click reports its own action
                        // number.
                        if (checkClickDuration()) {
                            if (mListener != null) {
                                mListener.onTitleBarClick(v, action);
                            }
                        }
                    }
                });
                item.setTag(action);
                ll_right.addView(item);
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * attachToRoot is false, so inflate returns the item itself rather than the container, and the
     * caller adds it explicitly.
     */
    private View initActionView(int layoutId, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);

    }

    @Override
    public void hiddenLeft() {
        // Hides the whole left container, including any title item.
        ll_left.setVisibility(View.GONE);
    }

    @Override
    public TextView getLeftBackTv(int action) {
        // Linear scan that returns the first child whose tag equals action. Each child needs an
        // Integer tag, because the tag is cast and unboxed for the comparison.
        for (int i = 0; i < ll_left.getChildCount(); i++) {
            View view = ll_left.getChildAt(i);
            if (view == null) break;
            if (action == (Integer) view.getTag()) return (TextView) view;
        }
        return null;
    }

    @Override
    public Button getRightBtn(int action) {
        for (int i = 0; i < ll_right.getChildCount(); i++) {
            View view = ll_right.getChildAt(i);
            if (view == null) break;
            if (action == (Integer) view.getTag()) return (Button) view;
        }
        return null;
    }

    @Override
    public TextView setTitle(CharSequence text) {
        // -2 is the action reserved for the title item, whose clicks go to onTitleBackClick. For
        // example, the first setTitle("Orders") adds a left item tagged -2, and a later call only
        // replaces that item's text.
        TextView tv = getLeftBackTv(-2);
        if (tv == null) {
            tv = addLeftBackTv(text, -2);
        } else {
            tv.setText(text);
        }
        return tv;
    }

    @Override
    public TextView setTitle(int res) {
        TextView tv = getLeftBackTv(-2);
        if (tv == null) {
            tv = addLeftBackTv(res, -2);
        } else {
            tv.setText(res);
        }
        return tv;
    }


}
