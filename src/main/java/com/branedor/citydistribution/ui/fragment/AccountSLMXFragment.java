/*
 * Shows a month header and lets the user pick another month from MonthDialog. Confirming a
 * different month only updates currentMonth and the header text; no data is loaded.
 */
package com.branedor.citydistribution.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.common.Utils.DateUtils;
import com.branedor.citydistribution.framwork.fragment.BaseFragmnet;
import com.branedor.citydistribution.ui.widget.MonthDialog;

public class AccountSLMXFragment extends BaseFragmnet {
    TextView tv_month;
    TextView tv_detail;
    View viewRoot;
    int currentMonth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the same layout as the record list, but only its header views are wired up here.
        viewRoot = inflater.inflate(R.layout.fragment_account_jsjl, container, false);
        // The listener is attached before currentMonth and tv_month are assigned below. It reads
        // them only when clicked, and by then onCreateView has set them.
        viewRoot.findViewById(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthDialog monthDia = new MonthDialog(getActivity(), currentMonth);
                monthDia.setDialogLeftBtListener(new MonthDialog.DialogLeftBtListener() {
                    @Override
                    public void onLeftBtOnClick(MonthDialog dialog, View v) {
                        dialog.dismiss();
                    }
                });
                monthDia.setDialogRightBtListener(new MonthDialog.DialogRightBtListener() {
                    @Override
                    public void onRightBtOnClick(MonthDialog dialog, View v) {
                        dialog.dismiss();
                        // The header is only rewritten when the confirmed month differs from the
                        // one shown.
                        if (currentMonth != dialog.getIndexMonth()) {
                            currentMonth = dialog.getIndexMonth();
                            tv_month.setText(DateUtils.monthS[currentMonth]);
                        }

                    }
                });
                monthDia.show();
            }
        });
        // Starts on the current month, which serves both as the index into DateUtils.monthS and as
        // the dialog's initial month.
        currentMonth = DateUtils.getCurrentMonth();
        tv_detail = (TextView) viewRoot.findViewById(R.id.tv_detail);
        tv_month = (TextView) viewRoot.findViewById(R.id.tv_month);
        tv_detail.setText("月");
        tv_month.setText(DateUtils.monthS[currentMonth]);
        return viewRoot;
    }

}
