/*
 * Wraps the search layout found under R.id.layoutSearch and switches it between a collapsed hint
 * and an expanded editor with a clear icon and a search button. One shared click listener picks
 * the action by the clicked view's id. It reports the trimmed keyword, or null when the bar is
 * cleared, to a single OnSearchListener.
 */
package com.branedor.lib.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcActivity;
import com.branedor.lib.rpc.RpcFragment;
import com.branedor.lib.util.EditorUitl;

public class SearchBar extends ViewGroupProxy {

	/**
	 * 当点击者点击了搜索键盘
	 */
	public static interface OnSearchListener{
		/**
		 * Receives the trimmed, non-empty keyword on search, or null when the clear icon resets
		 * the bar.
		 */
		void onSearch(String keyword);
	}
	
	private OnSearchListener onSearchListener;
	/**
	 * Shared by every view registered in the constructors; the clear and search ids are checked
	 * before the fallback expand branch, so those two buttons never trigger an expand.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(R.id.imgClear == v.getId()){
				// Clearing collapses the bar back to the hint and hides the keyboard before
				// telling the listener with null, so it can restore the unfiltered data.
				inputKeyword.setText(null);
				EditorUitl.hideInputMehtod(inputKeyword);
				inputKeyword.setVisibility(View.GONE);
				imgClear.setVisibility(View.GONE);
				tvSearch.setVisibility(View.GONE);
				tvHint.setVisibility(View.VISIBLE);
				//回复原数据
				if(null != onSearchListener)
					onSearchListener.onSearch(null);
			}else if(R.id.tvSearch ==v.getId()){
				// Empty or whitespace-only input still hides the keyboard but fires no callback.
				String keyword = inputKeyword.getText().toString().trim();
				EditorUitl.hideInputMehtod(inputKeyword);//隐藏键盘，去搜索
				//搜索
				if(!TextUtils.isEmpty(keyword) && null != onSearchListener){
					onSearchListener.onSearch(keyword);
				}
			}else if(tvHint.getVisibility() == View.VISIBLE){
				// Reached for any other registered view; expanding only while the hint is showing
				// means further taps on an already expanded bar do nothing.
				tvHint.setVisibility(View.GONE);
				inputKeyword.setVisibility(View.VISIBLE);
				imgClear.setVisibility(View.VISIBLE);
				tvSearch.setVisibility(View.VISIBLE);
				EditorUitl.focusInputMethodToEditText(inputKeyword);
			}
		}
	};
	
	private final EditText inputKeyword;
	private final ImageView imgClear;
	private final TextView tvHint;
	private final TextView tvSearch;
	
	public  SearchBar(RpcActivity act){
		// Takes the layoutSearch view from the activity; the child lookups below search inside
		// that view.
		super(act.findViewById(R.id.layoutSearch));
		
		this.inputKeyword = (EditText) findViewById(R.id.inputKeyword);
		this.imgClear = (ImageView) findViewById(R.id.imgClear);
		this.tvHint = (TextView) findViewById(R.id.tvHint);
		this.tvSearch = (TextView) findViewById(R.id.tvSearch);
		
		imgClear.setOnClickListener(onClick);
		tvSearch.setOnClickListener(onClick);
		
		// In the activity variant, a tap anywhere on the root view opens the editor, not just a
		// tap on the hint.
		rootView.setOnClickListener(onClick);
		
		EditorUitl.bindViewClickToEditText(inputKeyword, tvSearch);
	}
	
	public  SearchBar(RpcFragment frag){
		super(frag.findViewById(R.id.layoutSearch));
		
		this.inputKeyword = (EditText) findViewById(R.id.inputKeyword);
		this.imgClear = (ImageView) findViewById(R.id.imgClear);
		this.tvHint = (TextView) findViewById(R.id.tvHint);
		this.tvSearch = (TextView) findViewById(R.id.tvSearch);
		
		// The fragment variant listens on the hint itself rather than on the root view.
		tvHint.setOnClickListener(onClick);
		imgClear.setOnClickListener(onClick);
		tvSearch.setOnClickListener(onClick);
		
		EditorUitl.bindViewClickToEditText(inputKeyword, tvSearch);
	}
	
	public void setHint(CharSequence hint){
		this.tvHint.setText(hint);
	}
	
	/**
	 * 设置搜索监听者
	 * @param onSearchListener 搜索监听者
	 */
	public void setOnSearchListener(OnSearchListener onSearchListener){
		this.onSearchListener = onSearchListener;
	}
}
