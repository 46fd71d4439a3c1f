package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * The driver's award totals in cents and what can be withdrawn now.
 */
public class AccountAward implements Serializable {
	private static final long serialVersionUID = 1L;
	public Long orderAward;
	public Long reputationAward;
	public Long inviteAward;
	public Long canWithdraw;
	public Long otherAward;
}
