/*
 * Shows a titled dialog listing delivery addresses, lets the user mark one row, and hands that
 * row's position to an OKListener when the OK text is tapped. Both constructors inflate the same
 * layout and bind each AddressLocation to a freshly inflated row with a type icon, a signed-for
 * label, the address, and the contact name with phone. Selection state lives in mIndex and
 * mImageButtion, which the row click handler writes and the OK handler reads. The five-argument
 * constructor also rejects rows whose sign flag is set and shows a toast instead. The OK handler
 * only calls the listener, passing the dialog so the caller can close it.
 */
package com.branedor.citydistribution.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.UiUtil;
import com.branedor.citydistribution.ui.adapter.MyAdapter;
import com.branedor.lib.network.model.AddressLocation;

import java.util.ArrayList;

public class SelectAddressDialog extends Dialog {
    private TextView dialogTitle;
    private ListView dialogContent;
    /**
     * Rows are read from this list by position, so ListView positions and list indexes line up.
     */
    ArrayList<AddressLocation> addressLocations;
    private TextView tv_ok;

    /**
     * Check view of the last tapped row, kept so the next tap can clear its selected state and
     * only one row appears checked.
     */
    private TextView mImageButtion;

    /**
     * Receives the dialog and the chosen index into the address list, or -1 when no row was
     * tapped.
     */
    public interface OKListener {

        public void onClick(SelectAddressDialog dialog, int index);
    }

    /**
     * Stays -1 until a row is accepted by a click handler.
     */
    int mIndex = -1;

    /**
     * Any row can be chosen here, including rows already signed for.
     */
    public SelectAddressDialog(final Context context, String title, final ArrayList<AddressLocation> addressLocations,
            final OKListener okListener) {
        super(context, R.style.MyDialogStyle);
        this.addressLocations=addressLocations;
        View contentView = LayoutInflater.from(context).inflate(R.layout.list_dialog_layout, null);
        setContentView(contentView);
        dialogTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText(title);
        dialogContent = (ListView)contentView.findViewById(R.id.lv_dialog_content);
        tv_ok = (TextView)contentView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mIndex as it is at tap time, so tapping OK before any row gives -1.
                okListener.onClick( SelectAddressDialog.this, mIndex);
            }
        });
        // getItem and getItemId return null and 0, so the click handlers look rows up by position
        // in addressLocations rather than by item or id.
        dialogContent.setAdapter(new MyAdapter(getContext(), addressLocations) {
            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A new row view is inflated on every call instead of reusing the passed-in one,
                // so each row starts with the layout's default icon and state text and nothing
                // carries over from another address.
                view = View.inflate(SelectAddressDialog.this.getContext(), R.layout.select_addr_item, null);

                final AddressLocation addressLocation = addressLocations.get(i);

                ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);
                TextView tv_addr = (TextView) view.findViewById(R.id.tv_addr);
                TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
                TextView tv_state = (TextView) view.findViewById(R.id.tv_state);

                // Type 1 shows the mid icon and 2 the end icon; any other value keeps the icon
                // from the layout.
                switch (addressLocation.Type){
                    case 1:
                        iv_type.setImageResource(R.drawable.addr_mid2);
                        break;
                    case 2:
                        iv_type.setImageResource(R.drawable.addr_end2);
                        break;
                }
                // The state text is written only for signed rows, so other rows keep the layout's
                // default text.
                if(addressLocation.sign){
                    tv_state.setText("已签收");
                }
                tv_addr.setText(addressLocation.address);
                tv_phone.setText(addressLocation.contactsName+"  "+addressLocation.phone);

                return view;
            }
        });
        dialogContent.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the previous check view before setting the new one keeps the selection
                // to a single row.
                if (mImageButtion != null) {
                    mImageButtion.setSelected(false);
                }
                mImageButtion = (TextView) view.findViewById(R.id.ib_check);
                mImageButtion.setSelected(true);
                // This position is also the index into addressLocations that the OK listener
                // receives.
                mIndex = position;
            }
        });
    }
    /**
     * Same layout and row binding as the first constructor, but rows that are already signed for
     * cannot be selected.
     */
    public SelectAddressDialog(final Context context, String title, final ArrayList<AddressLocation> addressLocations,
            final OKListener okListener,final int type) {
        super(context, R.style.MyDialogStyle);
        this.addressLocations=addressLocations;
        View contentView = LayoutInflater.from(context).inflate(R.layout.list_dialog_layout, null);
        setContentView(contentView);
        dialogTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText(title);
        dialogContent = (ListView)contentView.findViewById(R.id.lv_dialog_content);
        tv_ok = (TextView)contentView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okListener.onClick( SelectAddressDialog.this, mIndex);
            }
        });
        dialogContent.setAdapter(new MyAdapter(getContext(), addressLocations) {
            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                view = View.inflate(SelectAddressDialog.this.getContext(), R.layout.select_addr_item, null);

                final AddressLocation addressLocation = addressLocations.get(i);

                ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);
                TextView tv_addr = (TextView) view.findViewById(R.id.tv_addr);
                TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
                TextView tv_state = (TextView) view.findViewById(R.id.tv_state);

                switch (addressLocation.Type){
                    case 1:
                        iv_type.setImageResource(R.drawable.addr_mid2);
                        break;
                    case 2:
                        iv_type.setImageResource(R.drawable.addr_end2);
                        break;
                }
                if(addressLocation.sign){
                    tv_state.setText("已签收");
                }
                tv_addr.setText(addressLocation.address);
                tv_phone.setText(addressLocation.contactsName+"  "+addressLocation.phone);

                return view;
            }
        });
        dialogContent.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 已签收的地址不可再选
                AddressLocation addressLocation = addressLocations.get(position);
                // A signed row only triggers the toast; the earlier selection and mIndex stay
                // unchanged.
                if(addressLocation.sign){
                    UiUtil.showToast(context,"此地已签收,请选择其他签收地");
                }else {
                    if (mImageButtion != null) {
                        mImageButtion.setSelected(false);
                    }
                    mImageButtion = (TextView) view.findViewById(R.id.ib_check);
                    mImageButtion.setSelected(true);
                    mIndex = position;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
