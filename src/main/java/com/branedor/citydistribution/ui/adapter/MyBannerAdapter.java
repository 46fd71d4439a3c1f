/*
 * Feeds a banner pager an effectively endless run of pages drawn from three drawables, reusing
 * five pooled ImageViews. It can also advance the attached BannerView every five seconds.
 * timerStart and timeStop drive a Handler message loop that keeps running only while the start
 * flag is true.
 */
package com.branedor.citydistribution.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.ui.widget.BannerView;

public class MyBannerAdapter extends PagerAdapter {

    public static final int[] BANNER_RES = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};
    /**
     * Per adapter, so the pooled views live no longer than the adapter and its screen.
     */
    public final ImageView[] imageViews = new ImageView[5];
    public boolean start = false;
    Context context;
    BannerView bannerView;
    Handler myHandler;
    /**
     * Delay between automatic advances, in milliseconds.
     */
    long timerMini = 5000;

    public MyBannerAdapter(Context context, BannerView bannerView) {
        this.context = context;
        this.bannerView = bannerView;
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each view's id equals its index in the pool, 0 to 4.
            iv.setId(i);
            imageViews[i] = iv;
        }
    }

    public void timerStart() {
        // The guard keeps a second call from starting a parallel chain of delayed messages.
        if (!start) {
            if (myHandler == null) {
                // Handler() binds to the calling thread's Looper, so timerStart must run on a
                // thread that has one, such as the main thread.
                myHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Once timeStop clears the flag, a message already being handled does not
                        // reschedule, ending the loop.
                        if (start) {
                            if (bannerView != null) {
                                bannerView.setCurrentItem(bannerView.getCurrentItem() + 1);
                            }
                            myHandler.sendEmptyMessageDelayed(0, timerMini);
                        }
                    }
                };
            }
            start = true;
            myHandler.sendEmptyMessageDelayed(0, timerMini);
        }
    }

    public void timeStop() {
        start = false;
        if (null != myHandler) {
            myHandler.removeMessages(0);
        }
    }

    @Override
    public int getCount() {
        // The huge count lets the user swipe on without reaching an end; positions wrap through
        // the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 7 takes pooled view 7%5=2 and drawable BANNER_RES[7%3=1], which is banner2;
        // pages five apart share one view, so it is detached from any current parent before being
        // added.
        ImageView iv = imageViews[position % imageViews.length];
        iv.setImageResource(BANNER_RES[position % BANNER_RES.length]);
        ViewParent viewParent = iv.getParent();
        if (viewParent != null) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(iv);
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the pooled view chosen by position index rather than the passed object.
        container.removeView(imageViews[position % imageViews.length]);
    }

}
