// Stand-in for AppMsg of the devspark AppMsg library (com.devspark.appmsg, not served by the
// registries here): an in-layout notice bar. show() puts the message's view at the top of its parent
// (setParent, else the activity's content), on the style's background; it goes away after the style's
// duration (LENGTH_STICKY: never) or with cancelAll.
package com.devspark.appmsg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each shown message is recorded per activity in a weak map, so cancelAll can remove it. Unlike
 * the library, nothing is queued or animated: every show call adds its view at once, so several
 * messages can sit in the parent together.
 */
public class AppMsg {

    public static final int LENGTH_SHORT = 3000;
    public static final int LENGTH_LONG = 5000;
    public static final int LENGTH_STICKY = -1;

    public static final Style STYLE_ALERT = new Style(LENGTH_LONG, 0, Color.rgb(0xFF, 0x44, 0x44));
    public static final Style STYLE_CONFIRM = new Style(LENGTH_SHORT, 0, Color.rgb(0x99, 0xCC, 0x00));
    public static final Style STYLE_INFO = new Style(LENGTH_SHORT, 0, Color.rgb(0x33, 0xB5, 0xE5));

    private static final Map<Activity, List<AppMsg>> shown = new WeakHashMap<>();

    private final Activity activity;
    private final View view;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup parent;
    private int priority;

    public static class Style {
        private final int duration;
        private final int background;
        private final int color;

        /** background: a colour or drawable resource id. */
        public Style(int duration, int background) {
            this(duration, background, 0);
        }

        private Style(int duration, int background, int color) {
            this.duration = duration;
            this.background = background;
            this.color = color;
        }
    }

    private AppMsg(Activity activity, View view, int duration) {
        this.activity = activity;
        this.view = view;
        this.duration = duration;
    }

    public static AppMsg makeText(Activity context, CharSequence text, Style style) {
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        message.setText(text);
        return withStyle(context, message, style);
    }

    /** The message's view is layoutId inflated; its TextView android.R.id.message shows text. */
    public static AppMsg makeText(Activity context, CharSequence text, Style style, int layoutId) {
        View view = context.getLayoutInflater().inflate(layoutId, null);
        TextView message = (TextView) view.findViewById(android.R.id.message);
        message.setText(text);
        return withStyle(context, view, style);
    }

    private static AppMsg withStyle(Activity context, View view, Style style) {
        if (style.background != 0) {
            view.setBackgroundResource(style.background);
        } else {
            view.setBackgroundColor(style.color);
        }
        return new AppMsg(context, view, style.duration);
    }

    public View getView() {
        return view;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    /**
     * The priority is stored but never read in this stub, unlike the library, which shows queued
     * messages of higher priority first.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void show() {
        ViewGroup target = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
        if (target == null || view.getParent() != null) {
            return;
        }
        target.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        synchronized (shown) {
            List<AppMsg> list = shown.get(activity);
            if (list == null) {
                list = new ArrayList<>();
                shown.put(activity, list);
            }
            list.add(this);
        }
        if (duration > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            }, duration);
        }
    }

    public boolean isShowing() {
        return view.getParent() != null;
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        synchronized (shown) {
            List<AppMsg> list = shown.get(activity);
            if (list != null) {
                list.remove(this);
            }
        }
    }

    public static void cancelAll(Activity activity) {
        List<AppMsg> list;
        synchronized (shown) {
            list = shown.get(activity);
            list = list == null ? new ArrayList<AppMsg>() : new ArrayList<>(list);
        }
        for (AppMsg msg : list) {
            msg.cancel();
        }
    }
}
