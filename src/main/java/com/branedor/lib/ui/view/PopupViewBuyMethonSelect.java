package com.branedor.lib.ui.view;

import android.graphics.drawable.Drawable;

/**
 * The payment methods offered for a recharge: the kinds, and one offered method with its icon,
 * name and the server's pay type id.
 */
public class PopupViewBuyMethonSelect {

	public enum BuyMethonEnum {
		/** 支付宝 */
		pay,
		/** 银联 */
		cup,
		/** 微信 */
		weixin,
		/** 现金账户 */
		cash
	}

	public static class BuyMethon {
		private Drawable ivIcon;
		private BuyMethonEnum methon;
		private String name;
		private Long id;

		public Drawable getIvIcon() {
			return ivIcon;
		}

		public void setIvIcon(Drawable ivIcon) {
			this.ivIcon = ivIcon;
		}

		public BuyMethonEnum getMethon() {
			return methon;
		}

		public void setMethon(BuyMethonEnum methon) {
			this.methon = methon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}
	}
}
