/*
 * Shows one image, full screen, from the URL passed in the intent, with a progress bar while it
 * loads; any touch closes the screen.
 */
package com.branedor.citydistribution.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.SwitchImageLoader;

/**
 * 显示图片
 */
public class ShowBitmapActivity extends Activity {
    /**
     * Intent extra key for the image URL.
     */
    public final static String KEY_INTENT_IMG_URL = "key.intent.img.url";

    ImageView iv;
    String imgUrl = "";
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bitmap);

        imgUrl = getIntent().getStringExtra(KEY_INTENT_IMG_URL);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // A missing or empty URL closes the screen at once, and iv stays null.
        if (TextUtils.isEmpty(imgUrl)) {
            finish();
        } else {
            iv = (ImageView) findViewById(R.id.iv);

                    // The progress bar appears when loading starts and hides on failure,
                    // completion or cancellation, so it does not stay visible once loading ends.
                    SwitchImageLoader.getInstance().getImageLoad().displayImage(imgUrl, iv, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, including the first down event, closes the screen; the parent's result
        // is returned unchanged.
        finish();
        return super.onTouchEvent(event);
    }
}
