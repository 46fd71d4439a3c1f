package com.branedor.citydistribution.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branedor.citydistribution.modle.Contact;

import java.util.ArrayList;

/**
 * Lists an order's contacts ("name phone"); a tap calls the one chosen.
 */
public class TakePhoneListDialog extends Dialog {

	public TakePhoneListDialog(final Activity activity, final ArrayList<Contact> contacts) {
		super(activity);
		setTitle("请选择号码");
		ArrayList<String> rows = new ArrayList<String>();
		for (Contact contact : contacts) {
			rows.add(contact.name + "  " + contact.phone);
		}
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contacts.get(position).phone)));
				dismiss();
			}
		});
		setContentView(listView);
	}
}
