package com.branedor.citydistribution.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.branedor.citydistribution.R;

public class TipsView extends RelativeLayout {
    private LayoutInflater layoutInflater;
    private Context context;
    private Paint paint;
    /**
     * x at index 0 and y at index 1, in this view's pixels; while null, onDraw draws nothing
     * extra.
     */
    private int[] location;
    private int  resBitmap;

    public void setLocation(int[] location,int resBitmap) {
        this.location = location;
        this.resBitmap=resBitmap;
        // invalidate schedules a redraw so onDraw picks up the new position and image.
        invalidate();
    }

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        paint=new Paint();
        // Setting a background also makes this layout run onDraw, which a ViewGroup otherwise
        // skips.
        setBackgroundColor(context.getResources().getColor(R.color.trans_gray));
    }

    // 在指定位置画提示图，底部居中画“我知道了”图
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(location!=null){
            int  cWidth=getWidth();
            int  cHeight=getHeight();
            // Both bitmaps are decoded again on every draw.
            Bitmap  bitmap= BitmapFactory.decodeResource(context.getResources(),resBitmap);
            Bitmap bmIKnow=BitmapFactory.decodeResource(context.getResources(), R.drawable.iknow);
            canvas.drawBitmap(bitmap,location[0],location[1],paint);
            int  iBmLeft=(cWidth-bmIKnow.getWidth())/2;
            // Leaves half the image's height free below it. For a view 1000 high and an image 80
            // high, top = 1000 - 120 = 880, so the image ends at 960. For a width of 720 and an
            // image 200 wide, left = 260.
            int  iBmTop=cHeight-bmIKnow.getHeight()*3/2;
            canvas.drawBitmap(bmIKnow,iBmLeft,iBmTop,paint);
        }
    }

}
