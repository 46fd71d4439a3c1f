/*
 * Records one account entry: its consume type, amount, consume date and description. Every field
 * is an object type, so each stays null until its setter runs, and the amount must be checked
 * before unboxing to long. The setters store what they are given with no checks, and the Date is
 * kept as the same object, not a copy.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.AccountConsumeType;
import java.util.Date;

public class AccountHistory extends BaseModel{
	private static final long serialVersionUID = 1L;
	private AccountConsumeType consumeType;
	private Long amount;
	private Date consumeDate;
	private String description;
	public AccountConsumeType getConsumeType() {
		return consumeType;
	}
	public void setConsumeType(AccountConsumeType consumeType) {
		this.consumeType = consumeType;
	}
	public Long getAmount() {
		return amount;
	}
	public void setAmount(Long amount) {
		this.amount = amount;
	}
	public Date getConsumeDate() {
		return consumeDate;
	}
	public void setConsumeDate(Date consumeDate) {
		this.consumeDate = consumeDate;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
