/*
 * Declares account operations: setting a receiving account, paged history, lookup by user, and two
 * recharge calls that take amount, score and a PayType and return a long.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.PayType;
import com.branedor.xline.model.Account;
import com.branedor.xline.model.AccountHistory;
import com.branedor.xline.model.Paginator;

public interface AccountService {
    public void setReceiveAccount(long id, long userId, long accountType);

    public Paginator<AccountHistory> queryHistory(long id, long pageNum, long pageSize);

    public Account queryByUserId(long id);

    public long rechargeStep(long id, long amount, long score, PayType type);

    public long recharge(long id, long amount, long score, PayType type);
}
