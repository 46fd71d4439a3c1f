/*
 * A centred "搜索" label with a search icon. When it is tapped inside an Activity, it slides the
 * whole window content upward by the tapped view's distance from the top of the window.
 */
package com.branedor.citydistribution.chat.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branedor.citydistribution.R;

public class SearchLayout extends LinearLayout implements View.OnClickListener {

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUi();
    }

    private void initUi() {
        Context context = getContext();
        setGravity(Gravity.CENTER);
        TextView tv = new TextView(context);
        // LayoutParams here resolves to LinearLayout's nested class, inherited by this subclass.
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The gap between the icon and the text is 10 pixels.
        tv.setCompoundDrawablePadding(10);
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_main_search, 0, 0, 0);
        tv.setText("搜索");
        setOnClickListener(this);
        addView(tv);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Only an Activity context has a window to move, so taps with any other context do
        // nothing.
        if (context instanceof Activity) {
            int[] value = new int[2];
            v.getLocationInWindow(value);
            Activity act = (Activity) context;
            View view = act.getWindow().getDecorView();
            // value[1] is the view's y position in the window. For example, a view at y=300 shifts
            // the decor view up by 300 pixels, bringing the view to the top.
            int dis = value[1];
            view.animate().translationY(-dis);
        }
    }
}
