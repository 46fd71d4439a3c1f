/*
 * Pays an order from the user's account balance in two steps. pay() first loads the account
 * through AccountService.queryByUserId, then shows one of two popups: a confirm popup when the
 * balance covers the amount, or a recharge popup when it does not. Confirming calls confirmPay,
 * which invokes ShopPayService.cashAccountPay, closes the popup and then passes success or failure
 * on to the caller's callback. Both methods share one static popup reference, which acts as a
 * guard: pay() does nothing while that popup is showing, and every close path sets it back to
 * null.
 */
package com.branedor.app.pay;

import android.view.Gravity;
import android.view.View;

import com.branedor.app.ZxrApp;
import com.branedor.app.wallet.WalletRechargeFragment;
import com.branedor.lib.R;
import com.branedor.lib.rpc.RpcActivity;
import com.branedor.lib.rpc.RpcInvokeOperation;
import com.branedor.lib.rpc.UICallBack;
import com.branedor.lib.ui.popup.PopupPayWindow;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.model.Account;
import com.branedor.xline.service.AccountService;
import com.branedor.xline.service.ShopPayService;

/** 专线账户支付统一方法 */
public class CashPayUtil {

	/**
	 * The popup this class is currently showing, or null. It is static, so it is shared by every
	 * caller and every activity. pay() assigns it, and it is cleared in the listeners' onDismiss
	 * and onCancel and after confirmPay gets its result. While it is non-null and showing, pay()
	 * returns without doing anything.
	 */
	private static PopupPayWindow popupPayWindow = null;

	/**
	 * 确认支付
	 */
	public static void confirmPay(final RpcActivity rpcActivity, final long orderId,
            final long paymentTypeId, final UICallBack<Void> callBack) {
	    
	    // Only a progress indicator is enabled here, not the error toast that pay() turns on. On
	    // failure, the caller sees the reason only through callBack.onTaskFailure. The paying user
	    // is always the id held by the app singleton.
	    rpcActivity.getRpcTaskManager()
                .enableProgress(true)
                .addOperation(new RpcInvokeOperation<Void>()
                        .setService(ShopPayService.class)
                        .setMethod("cashAccountPay")
                        .setParams(ZxrApp.getInstance().getUserId_2(), orderId, paymentTypeId)
                        .setCallback(new UICallBack<Void>() {
                            @Override
                            public void onTaskSucceed(Void result) {
                                // The popup is closed and the reference cleared before the caller
                                // is told. Otherwise a later pay() would find a showing popup and
                                // return at its guard.
                                if (popupPayWindow != null && popupPayWindow.isShowing()) {
                                    popupPayWindow.dismiss();
                                    popupPayWindow = null;
                                }
                                // This runs after the popup is gone, so the caller can safely show
                                // its own UI on success.
                                callBack.onTaskSucceed(result);
                            }
                            
                            @Override
                            public void onTaskFailure(String failReason) {
                                // Failure clears the popup the same way as success, so the user
                                // can start a fresh pay() attempt after a failed payment.
                                if (popupPayWindow != null && popupPayWindow.isShowing()) {
                                    popupPayWindow.dismiss();
                                    popupPayWindow = null;
                                }
                                // The server's failure reason is passed through unchanged.
                                callBack.onTaskFailure(failReason);
                            }
                        })
                ).execute();
    }
	
    /**
     * @param paymentTypeId 支付类型
     * @param payMoney 支付金额
     * @param callBack 回调
     */
    public static void pay(final RpcActivity rpcActivity, final long orderId, 
            final long paymentTypeId, final long payMoney,
            final UICallBack<Void> callBack) {
        
        // 如果存在一个支付窗口,直接返回,防止重复支付
        if(popupPayWindow != null && popupPayWindow.isShowing()) return ;

        // Neither popup exists until the account query returns. Only onTaskSucceed is overridden
        // below, so when the query fails, callBack is not called from this code; only the enabled
        // error toast reports it.
        rpcActivity.getRpcTaskManager()
            .enableProgress(true)
            .enableErrToast(true)
            .addOperation(new RpcInvokeOperation<Account>()
                    .setService(AccountService.class)
                    .setMethod("queryByUserId")
                    .setParams(ZxrApp.getInstance().getUserId_2())
                    .setCallback(new UICallBack<Account>() {
                        @Override
                        public void onTaskSucceed(Account result) {
                            // The comparison uses the raw long values; the converted amounts are
                            // used only for display text.
                            long cashBalance = result.getBalance();
                            // These two strings are used only in the popup text. The branch choice
                            // below uses the raw long values.
                            String payMoneyD = UnitTransformUtil.cent2unitNoFormat(payMoney);
                            String myMoney = UnitTransformUtil.cent2unitNoFormat(cashBalance);
                            
                            // Equality counts as enough balance. For example, a balance of 5000
                            // and a payMoney of 5000 take the confirm branch, while a balance of
                            // 4999 takes the recharge branch.
                            if (cashBalance >= payMoney) {
                                popupPayWindow = new PopupPayWindow(
                                        rpcActivity, new PopupPayWindow.PopupPayOnClickListener() {
                                            @Override
                                            public void onOkClick(PopupPayWindow popupPeriodSetWindow, View v) {
                                                // The OK handler does not dismiss the popup itself.
                                                // It stays visible until confirmPay's callback
                                                // closes it, and while it shows, repeated pay()
                                                // calls return early.
                                                CashPayUtil.confirmPay(rpcActivity, orderId, paymentTypeId, callBack);
                                            }

                                            @Override
                                            public void onDismiss() {
                                                // Clearing the reference on dismiss lets the next
                                                // pay() build a new popup.
                                                popupPayWindow = null;
                                            }

                                            @Override
                                            public void onCancel() {
                                                popupPayWindow = null;
                                            }

                                        });
                                popupPayWindow.setTv_title("支付信息");
                                popupPayWindow.setBt_ok("确定付款");
                                // The money string resource is formatted with the converted pay
                                // amount as its only argument.
                                popupPayWindow.setTv_money(String.format(rpcActivity.getString(R.string.money), payMoneyD));
                                // The amounts have one decimal, so 12.5 shows as "12.5", not "12.50".
                                popupPayWindow.setTv_my_money(String.format("专线账户余额 ￥%1$s", myMoney));
                                
                            } else {
                                // The short-balance popup reuses the same window type. Only its
                                // button text, hidden balance row and message differ.
                                popupPayWindow = new PopupPayWindow(
                                        rpcActivity, new PopupPayWindow.PopupPayOnClickListener() {
                                            @Override
                                            public void onOkClick(PopupPayWindow popupPeriodSetWindow, View v) {
                                                // The short-balance branch only opens the recharge
                                                // fragment over the activity's content. No payment is
                                                // made and callBack is never called from here.
                                                rpcActivity.getSupportFragmentManager().beginTransaction()
                                                        .add(android.R.id.content, new WalletRechargeFragment())
                                                        .addToBackStack(null).commitAllowingStateLoss();
                                                // The popup is closed right after the recharge
                                                // screen is added, so the fragment is not covered by
                                                // it.
                                                popupPeriodSetWindow.dismiss();
                                            }

                                            @Override
                                            public void onDismiss() {
                                                popupPayWindow = null;
                                            }
                                            @Override
                                            public void onCancel() {
                                                popupPayWindow = null;
                                            }
                                        });
                                popupPayWindow.setTv_title("支付信息");
                                popupPayWindow.setBt_ok("去充值");
                                // The separate balance row is hidden because this message already
                                // contains the balance.
                                popupPayWindow.setRl_my_moneyShow(false);
                                // The pay_notyfy resource takes the balance as its first argument
                                // and the required amount as its second.
                                popupPayWindow.setTv_money(String.format(rpcActivity.getString(R.string.pay_notyfy), myMoney, payMoneyD));
                            }
                            // Both branches reach this call, so exactly one popup, the one just
                            // assigned, is shown, centred over the activity's whole window.
                            popupPayWindow.showAtLocation(rpcActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    })
                ).execute();
    }
			
}
