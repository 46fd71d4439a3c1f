/*
 * Wraps every screen in a vertical root layout holding a title bar, an optional hidden notice
 * area, and then the subclass's content. initView runs in onCreate and installs the root as the
 * activity's content view. After that, the setContentView and addContentView overloads append
 * views to this root instead of replacing it, so layouts sit below the title bar. Subclasses
 * choose the bar type, back button and notice area through overridable hooks, and title changes
 * are mirrored to the bar.
 */
package com.branedor.citydistribution.framwork.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.titlebar.TitleBar;
import com.branedor.citydistribution.framwork.titlebar.TitleBarFactory;

public class TitleBarActivity extends BaseActivity implements TitleBar.TitleBarOnClickListener {
    LinearLayout rootView;

    TitleBar titleBar;

    ViewGroup noticeArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @TargetApi(14)
    private void initView() {
        rootView = new LinearLayout(getApplicationContext());
        ViewGroup.LayoutParams rootViewLayoutParams = new ViewGroup.LayoutParams(-1, -1);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // Lets the root apply padding for the system bars so the title bar is not drawn under the
        // status bar.
        rootView.setFitsSystemWindows(true);

        titleBar = TitleBarFactory.creatTitleBar(rootView, titleBarType());
        titleBar.setOnClickLisener(this);
        // getTitle gives the activity's label when nothing else has set a title.
        if (getTitle() != null)
            titleBar.setTitle(getTitle());
        if (isShowBack())
            titleBar.addLeftBackTv("返回", -2);
        rootView.addView(titleBar.getView());
        // The notice area starts GONE and takes no space until a subclass shows it through
        // getNoticeArea.
        if (isCreatNotice()) {
            noticeArea = creatNoticeView();
            noticeArea.setVisibility(View.GONE);
            rootView.addView(noticeArea);
        }
        // super is required here, because this class's own setContentView(View) would add the root
        // into itself.
        super.setContentView(rootView);
    }

    protected ViewGroup creatNoticeView() {
        ViewGroup noticeAreaView = new FrameLayout(getApplicationContext());
        noticeAreaView.setBackgroundResource(R.color.black);
        // Full width and 150 pixels high, since LinearLayout.LayoutParams sizes are in pixels.
        LinearLayout.LayoutParams NoticeAreaLp = new LinearLayout.LayoutParams(-1, 150);
        noticeAreaView.setLayoutParams(NoticeAreaLp);
        return noticeAreaView;
    }

    protected boolean isShowBack() {
        return true;
    }

    protected boolean isCreatNotice() {
        return false;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    protected ViewGroup getNoticeArea() {
        return noticeArea;
    }

    protected int titleBarType() {
        return 101;
    }

    /**
     * Inflating against rootView gives LinearLayout params, and attachToRoot false avoids adding
     * the view twice. The activity inflates, so android:onClick in the layout finds its methods.
     */
    public void setContentView(int layoutResID) {
        View view = LayoutInflater.from(this).inflate(layoutResID,
                this.rootView, false);
        this.rootView.addView(view);
    }

    public void setContentView(View view) {
        // Appended after whatever the root already holds, so repeated calls stack views vertically
        // rather than replacing earlier content.
        this.rootView.addView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        this.rootView.addView(view, layoutParams);
    }

    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Goes into the root rather than over the window, so added views also stay below the title
        // bar.
        this.rootView.addView(view, layoutParams);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onTitleBarClick(View v, int id) {

    }

    @Override
    public void onTitleBackClick(View v) {
        // The default back handling closes the screen; subclasses override this to do something
        // else first.
        finish();
    }

    public void setTitle(CharSequence title) {
        // Sets both the activity title and the bar text so the two stay in step.
        super.setTitle(title);
        this.titleBar.setTitle(title);
    }

    public void setTitle(int titleId) {
        super.setTitle(titleId);
        this.titleBar.setTitle(titleId);
    }
}
