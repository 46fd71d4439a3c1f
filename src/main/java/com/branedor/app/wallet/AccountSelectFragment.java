/*
 * Shows a menu of three account rows and opens a different fragment for each. After the base class
 * finishes creating the view, the wallet, bank and insurance rows are looked up. Each row gets a
 * click listener that passes its own tag constant and a newly built fragment to showFragment, so
 * every click hands over a fresh instance under a fixed tag.
 */
package com.branedor.app.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.branedor.app.ZxrLibFragment;
import com.branedor.lib.R;

public class AccountSelectFragment extends ZxrLibFragment {
	
	public static final  String TAG_WALLET="wallet";
	public static final  String TAG_CS_BANK="csBank";
	public static final  String TAG_InsuranceAccount="insuranceAccount";
	protected RelativeLayout rlWallet;
	protected RelativeLayout rlBank;
	protected RelativeLayout rlInsurance;
	
	@Override
	public int getLayoutId() {
		return R.layout.account_select_act;
	}

	@Override
	public String getTitle() {
		return getString(R.string.wallet);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The rows are wired only when a view is passed; with a null view nothing is looked up and
		// no listener is set.
		if(view!=null){
			rlWallet=(RelativeLayout)view.findViewById(R.id.rlWallet);
			rlBank=(RelativeLayout)view.findViewById(R.id.rlBank);
			rlInsurance=(RelativeLayout)view.findViewById(R.id.rlInsurance);
			
			rlWallet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showFragment(TAG_WALLET, new WalletFragment());
				}
			});
			
			rlBank.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showFragment(TAG_CS_BANK, new CSBankFragment());
				}
			});
			
			rlInsurance.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					showFragment(TAG_InsuranceAccount, new InsuranceAccountFragment());
				}
			});
		}
	}

	

}
