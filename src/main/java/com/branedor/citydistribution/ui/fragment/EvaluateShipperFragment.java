/*
 * Shows a star rating bar that starts at five stars and lets the user change the rating by tapping
 * a star. The star size scales with screen width.
 */
package com.branedor.citydistribution.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Constants;
import com.branedor.citydistribution.framwork.fragment.SimpleFragment;
import com.branedor.citydistribution.ui.widget.MyRatingBar;

public class EvaluateShipperFragment extends SimpleFragment {
    /**
     * The default of 60 is replaced in findView by a sixth of the screen width; for example, a
     * width of 1080 gives 180.
     */
    private int starSize = 60;
    private MyRatingBar mRate;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_evaleate_shipper, container, false);
    }

    @Override
    protected void loadPageData() {

    }

    @Override
    protected void findView() {
        starSize = Constants.screenWidth / 6;
        mRate = (MyRatingBar) findViewById(R.id.rate);
        mRate.setRating(5, starSize);
    }

    @Override
    protected void setOnClickListener() {
        mRate.setOnStarClickListener(new MyRatingBar.OnStarClickListener() {

            @Override
            public void starClick(int position) {
                // The tapped position plus one becomes the rating, so tapping position 2 sets
                // three stars, redrawn at the same starSize.
                mRate.setRating(position + 1, starSize);
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.evaluate_title;
    }
}
