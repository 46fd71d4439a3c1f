/*
 * Makes a frame whose height follows its width. The width spec is resolved as usual, and the
 * height is forced to that width times a scale. The scale comes from the first auto_size attribute
 * or from setScale, and defaults to 1.
 */
package com.branedor.citydistribution.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.branedor.citydistribution.R;

public class AutoSizeView extends FrameLayout {
	private float scale = 1.0f;

	@SuppressWarnings("ResourceType")
	public AutoSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.auto_size);
		scale = array.getDimension(0, 1.0f);
		array.recycle();
	}

	public AutoSizeView(Context context) {
		super(context);
	}

	public AutoSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.auto_size);
		scale = array.getDimension(0, 1.0f);
		array.recycle();

	}

	/**
	 * Only stores the value; it takes effect at the next measure pass.
	 */
	public void setScale(float scale){
		this.scale = scale;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For an EXACTLY or AT_MOST width spec of 400px and scale 0.5, the width resolves to 400
		// and the children are measured against an exact height of 200.
		int mResolveSize = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);

		// height follows the resolved width times the scale
		int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mResolveSize * scale),
				MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
	}
}
