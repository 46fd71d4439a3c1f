/*
 * Horizontal row of five star images showing a fractional score, with a click callback for each
 * star. setRating rebuilds every star from scratch and picks a lit, partial or dark image for each
 * position; the constructor calls it once with a full score.
 */
package com.branedor.citydistribution.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Constants;
import com.branedor.citydistribution.common.Utils.LogUtil;

public class MyRatingBar extends LinearLayout {

	private int num = 5; // 星星总数
	private int result; // 点击星星的结果数

	private Context mContext;// 环境内容

	private OnStarClickListener onStarClickListener;// 点击事件接口

	private int defaultSize;// 默认的大小

	private int[] mImages = { R.drawable.star_light_big, R.drawable.star1,
			R.drawable.star_dark_big };// 图片来源数组

	public interface OnStarClickListener {
		/**
		 * @param rating 指示点击的是第几颗星（从0开始）
		 */
		public void starClick(int rating);
	}

	public OnStarClickListener getOnStarClickListener() {
		return onStarClickListener;
	}

	public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
		this.onStarClickListener = onStarClickListener;
	}

	public MyRatingBar(Context context) {
		this(context, null);
	}

	public MyRatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLongClickable(true);
		this.mContext = context;
		setOrientation(HORIZONTAL);
		// The default star edge is a twenty-fourth of the screen width, read from Constants at
		// construction; for example, 1080 px gives 45 px.
		defaultSize = Constants.screenWidth / 24;
		setRating(num, 0);
	}

	/**
	 * 设置得分和星星图片的大小
	 * 
	 * @param rating
	 *            得分
	 * @param size
	 *            星星图片的边长，0表示使用默认大小
	 */
	public void setRating(float rating, int size) {
		LogUtil.LogD("setRating:  rating:" + rating + "   size:" + size);
		LayoutParams params;// 设置图片控件得属性

		// Negative scores are clamped to zero, which shows five dark stars.
		if (rating < 0) {
			rating = 0;
		}
		// 清除之前所有选项，重新加载
		removeAllViews();
		if (size != 0) {
			// All stars share this one params object, so each gets the same size and 2 px margins
			// on both sides.
			params = new LayoutParams(size, size);// 图片长宽一样
		} else {
			params = new LayoutParams(defaultSize, defaultSize);
		}

		params.leftMargin = 2;// 左右变得距离
		params.rightMargin = 2;

		for (int i = 0; i < num; i++) {
			final int index = i;// 记录使用

			ImageView mImageView = new ImageView(mContext);
			// Worked case for rating 3.5: stars 0–2 satisfy i+1 ≤ 3.5 and are lit, star 3 fails
			// both tests and gets the partial image, and star 4 has i ≥ 3.5 and is dark; any
			// rating of 5 or more lights all five.
			if (i + 1 - rating <= 0) {
				// 亮星星
				mImageView.setImageResource(mImages[0]);
			} else {
				// 暗星星
				if (i >= rating) {// 暗星
					mImageView.setImageResource(mImages[2]);
				} else {
					// 灰星
					mImageView.setImageResource(mImages[1]);
				}
			}
			mImageView.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (onStarClickListener != null) {
						// Reports the zero-based star position only; the row does not redraw, so
						// the caller must call setRating to show the new score.
						onStarClickListener.starClick(index);
					}

				}
			});

			addView(mImageView, params);
		}
	}
}
