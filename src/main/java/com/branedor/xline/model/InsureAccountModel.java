/*
 * A serializable model holding one Long balance that stays null until set, in the same form as
 * Account.
 */
package com.branedor.xline.model;

public class InsureAccountModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	private Long balance;
	public Long getBalance() {
		return balance;
	}
	public void setBalance(Long balance) {
		this.balance = balance;
	}
}
