/*
 * A popup window that reports each dismissal to an optional listener as a cancel. It registers
 * itself as its own dismiss listener when constructed.
 */
package com.branedor.citydistribution.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.branedor.citydistribution.R;

public class DispatchWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context context;
    private View contentView;
    private OnExecuteListener onExecuteListener;

    public void setOnExecuteListener(OnExecuteListener onExecuteListener) {
        this.onExecuteListener = onExecuteListener;
    }

    public interface OnExecuteListener {
        void accept();

        void cancel();
    }

    public DispatchWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // Any way the popup closes reaches onDismiss; replacing this dismiss listener later stops
        // cancel from being reported.
        setOnDismissListener(this);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_dispatch, null);
    }


    @Override
    public void onDismiss() {
        if (onExecuteListener != null) onExecuteListener.cancel();
    }
}
