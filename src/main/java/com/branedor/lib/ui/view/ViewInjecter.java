package com.branedor.lib.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branedor.lib.util.ReflectUtil;

/**
 * Fills the TextViews under a view from a bean: a view whose tag is a field name of the bean
 * ("a" or "a.b") shows that field's value, as formatted by the listener.
 */
public class ViewInjecter {

	public interface OnDataBindListener {
		CharSequence onViewDataFormat(View v, String viewName, Object data);
	}

	private final OnDataBindListener onDataBindListener;

	public ViewInjecter(OnDataBindListener onDataBindListener) {
		this.onDataBindListener = onDataBindListener;
	}

	public void bindDataToView(View root, Object bean) {
		if (root == null || bean == null) {
			return;
		}
		if (root.getTag() instanceof String && root instanceof TextView) {
			String viewName = (String) root.getTag();
			Object value;
			try {
				value = ReflectUtil.getFieldValue(bean, viewName);
			} catch (Exception e) {
				value = null;
			}
			((TextView) root).setText(onDataBindListener != null
					? onDataBindListener.onViewDataFormat(root, viewName, value)
					: (value == null ? "" : String.valueOf(value)));
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindDataToView(group.getChildAt(i), bean);
			}
		}
	}
}
