/*
 * Abstract title bar with a middle title and left and right item slots; subclasses inflate the
 * layout and create items tagged with action ids, then report their clicks through
 * TitleBarOnClickListener. Click handling in every subclass passes through checkClickDuration,
 * which shares one lastClickTime across all items on the bar. The TYPE_* constants are title bar
 * type codes, ACTION_* are reserved negative action ids, and VIEW_* select the item kind to
 * create.
 */
package com.branedor.citydistribution.framwork.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class TitleBar {

	/**
	 * Millisecond time of the most recent click attempt on any item of this bar.
	 */
	private long lastClickTime;
	
	public static final int TYPE_TITLEBAR_COMMOM = 100;

	public static final int TYPE_TITLEBAR1 = 101;
	
	public static final int TYPE_TITLEBAR2 = 102;
	
	/** action ，为空,默认事件*/
	public static final int ACTION_EMPTY = -1;
	
	/** action ，返回事件*/
	public static final int ACTION_BACK_TV = -2;
	
	/**
	 * Action id passed to getMidTv when the title is set.
	 */
	public static final int ACTION_TITLE_TV = -3;
	
	//左边TextView
	public static final int VIEW_LEFT_TV_BACK = 1000;
	
	//右边按钮
	public static final int VIEW_RIGHT_BT = 1001;
	
	/**
	 * Used by subclasses to inflate views; clear sets it to null.
	 */
	Context mContext;
	
	public TitleBar(ViewGroup viewGroup) {
		mContext = viewGroup.getContext();
	}
	
	public abstract TextView setTitle(CharSequence title);
	
	/**
	 * 设置标题
	 */
	public abstract TextView setTitle(int res);
	
	/**
	 * 添加左边TextView
	 */
	public abstract TextView addLeftBackTv(CharSequence text, int action);
	
	public abstract void setOnClickLisener(TitleBarOnClickListener onClickLisener);
	
	/**
	 * 添加右边菜单
	 * 
	 * @param action 事件id
	 */
	public abstract View addRightBtn(CharSequence text, int action);
	
	/**
	 * 添加右边菜单
	 * 
	 * @param action 事件id
	 */
	public abstract View addRightBtn(int res, int action);
	
	/**
	 * 添加右边图标按钮
	 */
	public abstract View addRightIcon(int res, int action);
	
	public abstract View addLeftView(View view);
	
	public abstract View addRightView(View view);
	
	public abstract TextView getLeftBackTv(int action);
	
	public abstract View getRightBtn(int action);
	
	/**
	 * 获取根view
	 */
	public abstract View getView();
	
	/**
	 * 隐藏左边布局
	 * 
	 */
	public abstract void hiddenLeft();
	
	/**
	 * onTitleBackClick receives left items whose action is ACTION_BACK_TV; onTitleBarClick
	 * receives every other action.
	 */
	public interface TitleBarOnClickListener {
		void onTitleBarClick(View view, int action);
		void onTitleBackClick(View view);
	}
	
	/**
	 * 检测点击间隔
	 * @return  false-不触发事件
	 */
	protected boolean checkClickDuration() {
		// nanoTime is used because it is not affected by wall-clock changes. lastClickTime is
		// updated even when a click is rejected, so with taps at t, t+600 and t+1700 ms the second
		// is rejected (600) and the third allowed (1100 since the rejected one).
		long curTime = System.nanoTime() / 1000000L;

		boolean bCanClick = (curTime - lastClickTime) > 1000;
		lastClickTime = curTime;
		return bCanClick;
	}
	
	protected void clear() {
		mContext = null;
	}

}
