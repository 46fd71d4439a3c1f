/*
 * Builds a list row in code from up to four child views: an icon, a main text, an optional arrow
 * image and a hint text. Placement uses RelativeLayout rules keyed on small numeric ids. The
 * code-only constructor always adds an empty icon and never an arrow. The two XML constructors
 * read the commonlistitem attributes and add the icon and arrow only when drawables are given. The
 * icon must be created before the text, and the arrow before the hint, because later views check
 * the earlier fields and anchor to their ids. Public setters change the created children
 * afterwards and do nothing when the target view was never made.
 */
package com.branedor.citydistribution.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;

/**
 * 左边图片 中间文字 右边图片 右边文字 可用于做列表
 */
public class CommonListItemView extends RelativeLayout {

    /**
     * Only ICON_VIEW_SIZE and TEXT_VIEW_MARGIN_LEFT among these are read in this class, and both
     * go through UiUtil.dip2px before use.
     */
    private static final int HINT_VIEW_MARGIN_RIGHT = 13;
    private static final int ICON_VIEW_MARGIN_LEFT = 20;
    private static final int ICON_VIEW_SIZE = 20;
    private static final int TEXT_VIEW_MARGIN_LEFT = 10;
    private static final int ARROW_VIEW_MARGIN_RIGHT = 20;

    /**
     * View ids set on the children so the RIGHT_OF and LEFT_OF rules can find their siblings; they
     * only need to be distinct within this row.
     */
    private static final int TEXT_ID = 1;
    private static final int HINT_ID = 2;
    private static final int ARROW_ID = 3;
    private static final int ICON_ID = 4;
    private OnArrowClickListener onArrowClickListener;

    private ImageView iconView;
    private TextView textView;
    private ImageView arrowView;
    private TextView hintView;

    /**
     * Arbitrary object attached to the row by callers through setData and read back with getData;
     * the view itself never reads it.
     */
    Object data;
    /**
     * Attribute index 1 read as an int: 0 gives the icon a fixed ICON_VIEW_SIZE square, any other
     * value makes it wrap its drawable.
     */
    private int icon_size_type;
    /**
     * Left margin of the text in pixels from attribute index 3; 0 means the dip2px(10) default is
     * used instead.
     */
    private int text_marginLeft;

    public CommonListItemView(Context context) {
        super(context);
        init(context);
    }

    public CommonListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseRes(context, attrs);

    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseRes(context, attrs);
    }

    /**
     * Reads every row attribute by its index in the commonlistitem styleable and hands them all to
     * the full init before recycling the TypedArray. A color of 0 is treated downstream as not
     * set, so an explicitly transparent color also falls back to the default.
     */
    private void parseRes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.commonlistitem);
        Drawable arrow_src = typedArray.getDrawable(4);
        Drawable icon_src = typedArray.getDrawable(0);
        String text = typedArray.getString(2);
        String hintText = typedArray.getString(5);
        int hintText_Color = typedArray.getColor(7, 0);
        int text_Color = typedArray.getColor(9, 0);
        int hint_backColor = typedArray.getColor(8, 0);
        Drawable hintLeftDrawable = typedArray.getDrawable(6);
        text_marginLeft = (int) typedArray.getDimension(3, 0);
        icon_size_type = (int) typedArray.getColor(1, 0);
        init(context, icon_src, text, text_Color, arrow_src, hintText, hintText_Color,text_marginLeft,icon_size_type,hint_backColor,hintLeftDrawable);
        typedArray.recycle();
    }

    /**
     * Code-only path: passing null drawables still creates an empty icon view, so iconView is
     * never null here and the text always gets its left margin. The arrow is skipped, so the hint
     * aligns to the parent's right edge. The selector background applies only when none is set
     * yet.
     */
    private void init(Context context) {
        initIconView(context, null);
        initTextView(context, null, 0);
        initArrowView(context, null);
        initHintView(context, null, 0,0,null);
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.selector_commod_item2);
        }
    }

    /**
     * XML path. The call order matters: initTextView and initHintView read iconView and arrowView,
     * which the two earlier calls may or may not have set. If no background is set, it falls back
     * to plain white.
     */
    private void init(Context context, Drawable iconSrc, String text, int textColor, Drawable arrowSrc, String hintText, int hintTextColor,int text_marginleft,int icon_size_type,int hintBackgroud,Drawable leftDraw) {
        initIconView(context, iconSrc,icon_size_type);
        initTextView(context, text, textColor,text_marginleft);
        initArrowView(context, arrowSrc);
        initHintView(context, hintText, hintTextColor,hintBackgroud,leftDraw);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }


    private void initIconView(Context context, Drawable drawable) {
        iconView = new ImageView(context);
        iconView.setImageDrawable(drawable);
        iconView.setId(ICON_ID);
        RelativeLayout.LayoutParams ivP = new RelativeLayout.LayoutParams(UiUtil.dip2px(context,ICON_VIEW_SIZE), UiUtil.dip2px(context,ICON_VIEW_SIZE));
        ivP.addRule(CENTER_VERTICAL);
        addView(iconView, ivP);
    }

    /**
     * When no icon drawable is given, no view is added and iconView stays null, so setIcon and
     * loadIcon later do nothing.
     */
    private void initIconView(Context context, Drawable drawable,int icon_type_size) {
        if(drawable != null){
            iconView = new ImageView(context);
            iconView.setImageDrawable(drawable);
            iconView.setId(ICON_ID);
            // Example: icon_type_size 0 gives a dip2px(20) square; 1 gives WRAP_CONTENT in both
            // directions.
            int size = icon_type_size == 0 ? UiUtil.dip2px(context,ICON_VIEW_SIZE) : ViewGroup.LayoutParams.WRAP_CONTENT;
            RelativeLayout.LayoutParams ivP = new RelativeLayout.LayoutParams(size, size);
            ivP.addRule(CENTER_VERTICAL);
            addView(iconView, ivP);
        }

    }

    /**
     * Text for the code-only path: 14.667sp and black by default, placed right of the icon id.
     */
    private void initTextView(Context context, String text, int textColor) {
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(14.667f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textColor = textColor == 0 ? getResources().getColor(R.color.black) : textColor;
        textView.setTextColor(textColor);
        RelativeLayout.LayoutParams tvP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setId(TEXT_ID);
        // The margin is added only when an icon exists, so the text does not start 10 units in
        // from an empty left edge.
        if (iconView != null) {
            tvP.setMargins(UiUtil.dip2px(context,TEXT_VIEW_MARGIN_LEFT), 0, 0, 0);
        }
        tvP.addRule(CENTER_VERTICAL);
        // If no view with ICON_ID was added, this rule has no sibling to anchor to and the text
        // starts at the parent's left.
        tvP.addRule(RIGHT_OF, ICON_ID);
        addView(textView, tvP);
    }

    /**
     * Text for the XML path: 18sp, colored text_color1 unless a nonzero color is given. The margin
     * applies whether or not an icon exists.
     */
    private void initTextView(Context context, String text, int textColor,int text_marginLeft) {
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(18f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textColor = textColor == 0 ? getResources().getColor(R.color.text_color1) : textColor;
        textView.setTextColor(textColor);
        RelativeLayout.LayoutParams tvP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setId(TEXT_ID);
        // Example: a margin attribute of 24px is used as is; a missing attribute reads 0 and
        // becomes dip2px(context, 10).
        tvP.setMargins(text_marginLeft == 0 ? UiUtil.dip2px(context, TEXT_VIEW_MARGIN_LEFT) : text_marginLeft, 0, 0, 0);
        tvP.addRule(CENTER_VERTICAL);
        tvP.addRule(RIGHT_OF, ICON_ID);
        addView(textView, tvP);
    }

    /**
     * Only this method can create the arrow, and only from a non-null drawable; otherwise
     * arrowView stays null for the life of the row.
     */
    private void initArrowView(Context context, Drawable drawable) {
        if (drawable != null) {
            arrowView = new ImageView(context);
            arrowView.setImageDrawable(drawable);
            RelativeLayout.LayoutParams ivP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            arrowView.setId(ARROW_ID);
            ivP.addRule(ALIGN_PARENT_RIGHT);
            ivP.addRule(CENTER_VERTICAL);
            addView(arrowView, ivP);
        }
    }

    /**
     * The context argument is not used; with no arrow created, the call has no effect.
     */
    public void modifyArrowView(Context context, Drawable drawable) {
        if (null != arrowView)
            arrowView.setImageDrawable(drawable);
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public interface OnArrowClickListener {
        public void arrowClick(View arrow);
    }

    public OnArrowClickListener getOnArrowClickListener() {
        return onArrowClickListener;
    }

    public void setOnArrowClickListener(OnArrowClickListener onArrowClickListener) {
        this.onArrowClickListener = onArrowClickListener;
    }


    /**
     * Hint text on the right side: 16sp and text_color1 by default, with a background only for a
     * nonzero color and 5px padding on every side.
     */
    private void initHintView(Context context, String text, int textColor,int hint_background_color,Drawable leftDrawable) {
        hintView = new TextView(context);
        hintView.setText(text);
        textColor = textColor == 0 ? getResources().getColor(R.color.text_color1) : textColor;
        hintView.setTextColor(textColor);
        hintView.setTextSize(16f);
        if(hint_background_color!=0)hintView.setBackgroundColor(hint_background_color);
        hintView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams tvP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintView.setId(HINT_ID);
        hintView.setPadding(5, 5, 5, 5);
        if(leftDrawable!=null){
            // Places the drawable to the left of the hint text at its intrinsic size, spaced
            // dip2px(10) from the text.
            hintView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            hintView.setCompoundDrawablePadding(UiUtil.dip2px(context,10));
        }
        tvP.addRule(CENTER_VERTICAL);
        // With an arrow, the hint shrinks to 13sp and sits just left of it with a dip2px(10) gap;
        // without one, it is pinned to the parent's right edge.
        if (arrowView != null) {
            hintView.setTextSize(13f);
            tvP.setMargins(0, 0, UiUtil.dip2px(context,10), 0);
            tvP.addRule(LEFT_OF, ARROW_ID);
        } else {
            tvP.addRule(ALIGN_PARENT_RIGHT);
        }
        addView(hintView, tvP);
    }

    public void setText(String text){
        if(textView!=null){
            textView.setText(text);
        }
    }
    public TextView getTextView() {
        return textView;
    }
    public TextView getHintView() {
        return hintView;
    }
    /**
     * Null or empty hints are ignored, so this cannot clear the hint text; use getHintView for
     * that.
     */
    public void setHint(String hint){
        if(hintView!=null&& !TextUtils.isEmpty(hint)){
            hintView.setText(hint);
        }
    }
    public ImageView getIconView() {
        return iconView;
    }
    public void setIcon(Drawable drawable){
        if(iconView!=null){
            iconView.setImageDrawable(drawable);
        }
    }
    public void setIcon(int resrourceId){
        if(iconView!=null){
            iconView.setImageResource(resrourceId);
        }
    }
    /**
     * Replaces all compound drawables with a left-side resource; a value of 0 shows no drawable.
     */
    public void setHintIcon(int resrourceId){
        if(hintView!=null){
            hintView.setCompoundDrawablesWithIntrinsicBounds(resrourceId, 0, 0, 0);
        }
    }

    public void setData(Object data) {
        this.data = data;
    }
    public Object getData(){
        return data;
    }

    /**
     * Only tracks the url in the icon's tag and sets no drawable. It returns early when the tag
     * already equals url, and otherwise stores url as the new tag. A non-null current tag must be
     * a String for the comparison.
     */
    public void loadIcon(String url){
        if(iconView==null){
            return;
        }
        Object tag = iconView.getTag();
        if(tag!=null){
            String tagUrl=(String) tag;
            if(tagUrl.equals(url)){
                return;
            }else{
                iconView.setTag(url);
            }
        }
        iconView.setTag(url);
    }
}
