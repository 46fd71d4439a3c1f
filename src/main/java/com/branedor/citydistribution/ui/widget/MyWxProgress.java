/*
 * Spinner widget that stacks an image above a caption inside a RelativeLayout and animates the
 * image in discrete jumps. initView builds both children in code and loads the animation from
 * resources, with a one-second duration and a stepped interpolator. start and stop apply or clear
 * that animation on the image, and a running flag keeps start from restarting it mid-cycle.
 */
package com.branedor.citydistribution.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;

public class MyWxProgress extends RelativeLayout{
	/**
	 * Fixed ids let the caption's BELOW rule refer to the image.
	 */
	private static final int ID_IV=1;
    private static final int ID_TV=2;
	
	private ImageView iv;
	private TextView tv;
	
	private Animation animation = null;
	/**
	 * Volatile, so isRunning reads the latest value written by start or stop.
	 */
	private volatile boolean running = false;
	
	public MyWxProgress(Context context) {
		super(context);
		initView(context);
	}

   public MyWxProgress(Context context,AttributeSet attrs) {
	super(context, attrs);
	initView(context);
}
   
   public MyWxProgress(Context context,AttributeSet attrs,int defStyle) {
	super(context, attrs, defStyle);
	initView(context);
}
   
   private void initView(Context context){
	   iv=new ImageView(context);
	   iv.setId(ID_IV);
	   iv.setImageResource(R.drawable.progress_iv);
	   LayoutParams ivP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	   ivP.setMargins(0, UiUtil.dip2px(context, 16.666f), 0, 0);
	   ivP.addRule(RelativeLayout.CENTER_HORIZONTAL);
	   addView(iv, ivP);
	   
	   tv=new TextView(context);
	   // TextView.setTextSize with one argument takes scaled pixels (sp).
	   tv.setTextSize(13.3333f);
	   tv.setId(ID_TV);;
	   tv.setTextColor(0xffffffff);
	   LayoutParams tvP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	   // 180f/15 evaluates to 12, the gap between image and caption passed through dip2px.
	   tvP.setMargins(0, UiUtil.dip2px(context, 180f/15), 0, 0);
	   tvP.addRule(RelativeLayout.BELOW, ID_IV);
	   tvP.addRule(RelativeLayout.CENTER_HORIZONTAL);
	   addView(tv, tvP);
	   setAnimation(); 
   }
   
   private void setAnimation(){
	   final int frameCount = 8;
	   final int fDuration= 1000;
	   animation =AnimationUtils.loadAnimation(getContext(), R.anim.progress_anim);
	   animation.setDuration(fDuration);
	   // Eight frames over 1000 ms means the image holds each pose for 125 ms before it jumps.
	   animation.setInterpolator(new ProgressInterpolator(this,frameCount));
   }
   
   public final void start() {
		// Repeated start calls do nothing while running, so the animation is not restarted from
		// frame zero; stop always clears the animation and resets the flag.
		if (!running) {
			iv.startAnimation(animation);
			running = true;
		}
	}
	
	public final void stop() {
		iv.clearAnimation();
		running=false;
	}
	
	public final boolean isRunning() {
		return running;
	}
	
	public void setText(String message){
		tv.setText(message);
	}
	
	public void setText(CharSequence text) {
		tv.setText(text);
	}
	
	public void setText(int text) {
		tv.setText(text);
	}
	
   
   
	// 把动画进度分成固定的若干帧，逐帧跳动
	final class ProgressInterpolator implements Interpolator {
		final MyWxProgress progress;
		private final int steps;
		
		ProgressInterpolator(MyWxProgress progress,int steps) {
			this.progress = progress;
			this.steps = steps;
		}
		
		@Override
		public final float getInterpolation(float input) {
			// Floors the linear progress to a multiple of 1/steps: with 8 steps, an input of 0.3
			// gives floor(2.4)/8 = 0.25, and the output reaches 1.0 only at input 1.0.
			return (float) Math.floor(steps * input) / steps;
		}
		
	}
}
