/*
 * Hosts the account screens as three fragments in a ViewPager, kept in step with a RadioGroup of
 * tabs, plus two title-bar buttons that open the bank card and today's income screens. TAB_IDS
 * lists the tab buttons in the same order as the fragment list, so tab index i and page i mean the
 * same screen, and each listener maps one onto the other. The account-records fragment is kept in
 * a field so onRefresh can reach it when another fragment asks.
 */
package com.branedor.citydistribution.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.branedor.citydistribution.R;
import com.branedor.citydistribution.framwork.activity.TitleBarActivity;
import com.branedor.citydistribution.ui.adapter.MyFragmentPageAdapter;
import com.branedor.citydistribution.ui.fragment.AccountJSJLFragment;
import com.branedor.citydistribution.ui.fragment.AccountXTJLFragment;
import com.branedor.citydistribution.ui.fragment.IncomeFragment;

import java.util.ArrayList;

/**
 * 我的账户: three tabs over a pager (month details, system awards with withdrawal, account
 * records) and title buttons to the withdrawal bank card and to today's income.
 */
public class AccountActivity extends TitleBarActivity {
    private static final int ACTION_BANK_CARD = 100;
    private static final int ACTION_INCOME = 101;
    /**
     * The order must match the order fragments are added in onCreate, because both listeners treat
     * index i as the same page.
     */
    private static final int[] TAB_IDS = {R.id.bt_tab_srmx, R.id.bt_tab_xtjl, R.id.bt_tab_jsjl};

    RadioGroup rg;
    ViewPager vp;
    AccountJSJLFragment jsjlFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitle(R.string.account_title);
        getTitleBar().addRightBtn(getString(R.string.bank_card), ACTION_BANK_CARD);
        getTitleBar().addRightBtn(getString(R.string.today_income), ACTION_INCOME);

        jsjlFragment = new AccountJSJLFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new IncomeFragment());
        fragments.add(new AccountXTJLFragment());
        fragments.add(jsjlFragment);

        rg = (RadioGroup) findViewById(R.id.rg_tab);
        vp = (ViewPager) findViewById(R.id.vp);
        // A limit of size - 1, here 2, keeps all three pages alive while the user moves between
        // them, so no page's fragment is torn down when another is shown.
        vp.setOffscreenPageLimit(fragments.size() - 1);
        vp.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), fragments));
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                ((RadioButton) rg.findViewById(TAB_IDS[i])).setChecked(true);
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    // A checked id that is not in TAB_IDS moves no page.
                    if (TAB_IDS[i] == checkedId) vp.setCurrentItem(i);
                }
            }
        });
    }

    /**
     * Called by AccountXTJLFragment after a withdrawal: the account records are fetched again.
     */
    public void onRefresh() {
        // Before the fragment is attached it has nothing to refresh, so the call is skipped.
        if (jsjlFragment.isAdded()) {
            jsjlFragment.onRefresh();
        }
    }

    @Override
    public void onTitleBarClick(View v, int action) {
        if (action == ACTION_BANK_CARD) {
            startActivity(new Intent(this, BankCardActivity.class));
        } else if (action == ACTION_INCOME) {
            startActivity(new Intent(this, TodayIncomeActivity.class));
        }
    }
}
