/*
 * Dialog listing the payment methods. The constructor builds a fixed list of two BuyMethon
 * entries, and an inner adapter draws one row per entry with its icon, name and a check mark. A
 * row tap passes the matching entry to the listener and dismisses the dialog. The method passed in
 * as current only decides which row shows checked; it is never changed here.
 */
package com.branedor.lib.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.lib.R;
import com.branedor.lib.ui.view.PopupViewBuyMethonSelect.BuyMethon;
import com.branedor.lib.ui.view.PopupViewBuyMethonSelect.BuyMethonEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose how to pay (Alipay or UnionPay); the current choice is checked. A tap on a
 * row tells the listener and closes the dialog.
 */
public class PaymentDialog extends Dialog {

	public interface OnItemSelectLister {
		void onSelect(BuyMethon methon);
	}

	private OnItemSelectLister onItemSelectLister;
	private final List<BuyMethon> methons = new ArrayList<BuyMethon>();
	/**
	 * May be null, in which case no row is checked.
	 */
	private final BuyMethon current;

	public PaymentDialog(Context context, BuyMethon current) {
		super(context);
		this.current = current;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payment_dialog_layout);
		// List order is row order, and each id is stored exactly as given here.
		methons.add(methon(context, BuyMethonEnum.pay, "支付宝", 1L, R.drawable.alipay));
		methons.add(methon(context, BuyMethonEnum.cup, "银联", 2L, R.drawable.union_pay));

		ListView listView = (ListView) findViewById(R.id.payListView);
		listView.setAdapter(new MethonAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onItemSelectLister != null) {
					// The list has no header rows, so the click position indexes methons directly.
					onItemSelectLister.onSelect(methons.get(position));
				}
				dismiss();
			}
		});
	}

	/**
	 * Fills a new BuyMethon. The icon is loaded from resources each time a dialog is built.
	 */
	private static BuyMethon methon(Context context, BuyMethonEnum kind, String name, Long id, int icon) {
		BuyMethon m = new BuyMethon();
		m.setMethon(kind);
		m.setName(name);
		m.setId(id);
		m.setIvIcon(context.getResources().getDrawable(icon));
		return m;
	}

	public void setOnItemSelectLister(OnItemSelectLister lister) {
		this.onItemSelectLister = lister;
	}

	private class MethonAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return methons.size();
		}

		@Override
		public BuyMethon getItem(int position) {
			return methons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.payment_dialog_item, null);
			}
			BuyMethon m = methons.get(position);
			((ImageView) convertView.findViewById(R.id.ivPayIcon)).setImageDrawable(m.getIvIcon());
			((TextView) convertView.findViewById(R.id.tvPayMethon)).setText(m.getName());
			// Compares kinds, not objects, so a current BuyMethon made elsewhere with the same
			// kind still marks its row.
			boolean checked = current != null && current.getMethon() == m.getMethon();
			((ImageView) convertView.findViewById(R.id.rbSelect))
					.setImageResource(checked ? R.drawable.check_1 : R.drawable.check_0);
			return convertView;
		}
	}
}
