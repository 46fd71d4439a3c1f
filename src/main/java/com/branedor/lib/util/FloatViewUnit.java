/*
 * Makes a view float over an activity's content as a button that can be dragged, snaps to the
 * nearer side, half-hides itself, and opens a customer-service popup on tap. Each touch goes
 * through initView's listener into a GestureDetector, whose MyGestureListener moves the view while
 * scrolling and toggles the popup on a single tap. On release after a drag, monveToSlide snaps the
 * view to the left or right edge, and after SLIDE_AWATI milliseconds slideRunnable animates it
 * half off screen. The static location array holds the last position and is shared by every
 * instance, so a new instance placed in its constructor starts where the previous one left off.
 */
package com.branedor.lib.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.branedor.lib.R;

/**
 * 全屏浮动的按钮
 */
public class FloatViewUnit {
	/**
	 * Finger position inside the view, taken at onDown, is subtracted from raw screen coordinates
	 * so the view does not jump to put its corner under the finger.
	 */
	private float startX, startY;
	private Context context;
	private WindowManager wm = null;
	private PopupWindow pop = null;
	private GestureDetector mGestureDetector = null;
	/* 2为滑动,-1为滑动结束 */
	private int actionState = 0;
	/**
	 * Screen height minus content height, measured after layout; raw Y values minus this give a Y
	 * inside the content area.
	 */
	private int offsetH = 0;
	private OnFloatFunctionListener onFloatFunctionListener = null;
	private View floatView;
	
	/**
	 * Shared by all instances and written on every snap and slide; initLocation puts it back to x
	 * 0, y 200.
	 */
	public static float[] location = { 0f, 200f };

	/**
	 * Delay in milliseconds, 2000, before an idle button slides half out of view.
	 */
	private static long SLIDE_AWATI = 2 * 1000;

	public FloatViewUnit(final Activity context, View floatView) {
		mGestureDetector = new GestureDetector(context, new MyGestureListener());
		this.context = context;
		this.floatView = floatView;
		// "window" is the value of Context.WINDOW_SERVICE; monveToSlide reads the screen width
		// through this manager.
		wm = (WindowManager) context.getSystemService("window");
		initView();
		// 单位是px
		floatView.post(new Runnable() {
			@Override
			public void run() {
				// Posted so that it runs after layout, when the content view has its real height,
				// e.g. a 1920 px screen with 1776 px of content gives offsetH 144.
				Display screenDisplay = context.getWindowManager()
						.getDefaultDisplay();
				Point screenOutP = new Point();
				screenDisplay.getSize(screenOutP);
				Rect outRect = new Rect();
				context.getWindow().findViewById(android.R.id.content)
						.getDrawingRect(outRect);
				offsetH = screenOutP.y - outRect.height();
				Log.i("FloatViewUnit", "偏移量:" + offsetH);
				floatView.setX(location[0]);
				floatView.setY(location[1]);

				// Starts the first idle countdown; any later onDown cancels it.
				floatView.postDelayed(slideRunnable, SLIDE_AWATI);
			}
		});
	}

	/**
	 * 初始化悬浮窗口的位置
	 */
	public static void initLocation() {
		location[0] = 0;
		location[1] = 200;
	}

	/**
	 * 设置悬浮按钮的触摸处理
	 */
	private void initView() {
		floatView.bringToFront();
		// The snap check runs before the detector sees the event, and actionState becomes -1 so a
		// later tap's ACTION_UP does not snap again until onScroll sets it to 2.
		floatView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& actionState == 2) {
					monveToSlide(event.getRawX(), event.getRawY());
					actionState = -1;
				}
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	public interface OnFloatFunctionListener {
		/**
		 * 客服
		 * 
		 * @param bitmap
		 *            当前界面截图
		 */
		void customerService(Bitmap bitmap);

	}

	/**
	 * 
	 * @param lis
	 *            设置功能的监听器
	 */
	public void setOnFloatFunctionListener(OnFloatFunctionListener lis) {
		this.onFloatFunctionListener = lis;
	}

	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		public MyGestureListener() {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			funcationDialog();
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			actionState = 2;
			floatView.setX(e2.getRawX() - startX);
			// Y changes only while positive, so the button can't be dragged above the content top;
			// X is not clamped here, and monveToSlide fixes it on release.
			if (e2.getRawY() - offsetH - startY > 0) {
				floatView.setY(e2.getRawY() - offsetH - startY);
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Cancels a pending slide so the view is not animated under the finger; returning true
			// is what makes the detector keep delivering this gesture.
			floatView.removeCallbacks(slideRunnable);
			startX = e.getX();
			startY = e.getY();
			return true;
		}

	}

	/**
	 * 滑到边缘的动画
	 */
	Runnable slideRunnable = new Runnable() {
		@Override
		public void run() {
			// Hides half the view past whichever side it is on, e.g. screen 1080 and view 120: x
			// 960 goes to 1020 and x 0 goes to -60.
			float x = floatView.getX();
			int screenW = AbAppUtil.getDisplayMetrics(context).widthPixels;
			int viewW = floatView.getWidth();
			int halfViewW = viewW / 2;
			// A view already tucked on the right has fewer than viewW pixels left, e.g. 1080 -
			// 1020 = 60, so repeated runs stop here and don't push it further.
			if (screenW - x < viewW) {
				return;
			}
			float moveX;
			if (x > 100) {
				moveX = x + halfViewW;
			} else {
				moveX = -(halfViewW);
			}

			ObjectAnimator.ofFloat(floatView, "x", moveX).setDuration(500)
					.start();
			// Stores the tucked X so the next instance also starts half hidden.
			location[0] = moveX;
		}
	};

	/**
	 * 滑到边缘
	 */
	private void monveToSlide(float rawX, float rawY) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Same content-relative Y as onScroll; a release above the content top keeps the current
		// Y.
		float moveY = rawY - offsetH - startY;
		if (moveY <= 0) {
			moveY = floatView.getY();
		}
		float moveX;
		// Chooses the side by the half the finger was lifted in, e.g. width 1080 and rawX 700 >
		// 540 puts x at 1080 minus the view width.
		if (rawX > outMetrics.widthPixels / 2) {
			moveX = outMetrics.widthPixels - floatView.getWidth();
		} else {
			moveX = 0;
		}
		floatView.setX(moveX);
		floatView.setY(moveY);
		location[1] = moveY;
		location[0] = moveX;
		floatView.postDelayed(slideRunnable, SLIDE_AWATI);
	}

	/**
	 * 功能管理员
	 */
	private void funcationDialog() {
		// The popup is built once on the first tap and reused on later taps.
		if (pop == null) {
			View funcationView = View.inflate(context,
					R.layout.funcation_layout, null);
			AbViewUtil.scaleContentView((ViewGroup) funcationView);
			LinearLayout llKefu = (LinearLayout) funcationView
					.findViewById(R.id.llKeFu);
			llKefu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context instanceof Activity) {
						Activity act = (Activity) context;
						View view = act.getWindow().getDecorView();
						// A copy of the decor view's drawing cache is the screenshot handed to
						// customerService.
						view.setDrawingCacheEnabled(true);
						Bitmap cache = view.getDrawingCache();
						// A null cache reaches the listener as a null bitmap.
						Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache) : null;
						view.destroyDrawingCache();
						view.setDrawingCacheEnabled(false);
						if (onFloatFunctionListener != null) {
							onFloatFunctionListener.customerService(bitmap);
						}
					}
					// Dismissing runs the dismiss listener, which shows the button again.
					pop.dismiss();
				}
			});
			// Width comes from AbViewUtil.scale of 600; the last argument makes the popup
			// focusable.
			pop = new PopupWindow(funcationView,
					AbViewUtil.scale(context, 600), LinearLayout.LayoutParams.WRAP_CONTENT, true);
			pop.setBackgroundDrawable(context.getResources().getDrawable(
					R.color.halfTransparent));
			// Every way the popup closes brings the button back and restarts its idle countdown.
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					floatView.setVisibility(View.VISIBLE);
					floatView.postDelayed(slideRunnable, SLIDE_AWATI);
				}
			});
		}
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			if (context instanceof Activity) {
				Activity act = (Activity) context;
				pop.showAtLocation(
						act.getWindow().getDecorView(),
						Gravity.CENTER, 0, 0);
				// The button stays hidden for as long as the popup is shown.
				floatView.setVisibility(View.GONE);
			}
		}

	}

}
