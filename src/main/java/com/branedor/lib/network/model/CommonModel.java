package com.branedor.lib.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order as the order lists show it. Money is in yuan as text. via holds the stops between the
 * start s and the end e; signList holds one sign record per stop, via points first and the end last.
 * orderState: 1 open for grabbing, 2 grabbed (to load), 3 loaded (to sign), 5 partly signed,
 * 6 signed, 7 cancelled.
 */
public class CommonModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String orderCode;
	public String orderPrice;
	public String realPrice;
	public String activetime;
	public int orderState;
	public AddressLocation s;
	public AddressLocation e;
	public ArrayList<AddressLocation> via;
	public ArrayList<OrderSignInfo> signList;
	public KeyValue payType;
	public KeyValue payState;
	public KeyValue orderType;
	public KeyValue evaluateState;
	public KeyValue needCarry;
	public KeyValue receiptState;

	public int getIngOderState() {
		return orderState;
	}

	public String getIngOderStates() {
		switch (orderState) {
		case 1:
			return "待抢单";
		case 2:
			return "待装货";
		case 3:
			return "配送中";
		case 5:
			return "部分签收";
		case 6:
			return "已签收";
		case 7:
			return "已取消";
		default:
			return "";
		}
	}

	/** The order was delivered to every stop, so its money counts as income. */
	public boolean isRetrunOrderSucess() {
		return orderState == 6;
	}

	/** The driver has to carry the goods; needCarry's value is the label. */
	public boolean isNeedLoad() {
		return needCarry != null && "1".equals(needCarry.getK());
	}

	/** The shipper wants the signed receipt back. */
	public boolean isNeedOrder() {
		return receiptState != null && "1".equals(receiptState.getK());
	}

	/** A coded value and its label, e.g. payState k "1" v "已付款". */
	public static class KeyValue implements Serializable {
		private static final long serialVersionUID = 1L;
		private String k;
		private String v;

		public String getK() {
			return k;
		}

		public void setK(String k) {
			this.k = k;
		}

		public String getV() {
			return v;
		}

		public void setV(String v) {
			this.v = v;
		}
	}
}
