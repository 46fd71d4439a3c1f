package com.branedor.xline.enums;

/**
 * There are no stored codes, so appending keeps existing ordinals and inserting shifts every later
 * one.
 */
public enum CostType {
    /** 返点 */
    Rebate,
    /** 保险费用 */
    InsuranceFee,
    /** 运费 */
    Freight,
    /** 发站收取的运费 */
    FromSiteReceiveFreight,
    /** 到站收取的运费 */
    ToSiteReceiveFreight,
    /** 垫付 */
    Advance,
    /** 开单货款 */
    CreateTicketPaymentForCargo,
    /** 收取货款 */
    ReceivePaymentForCargo,
    /** 支付货款 */
    PayPaymentForCargo,
    /** 中转费(收款承运方) */
    ReceiveTransfer,
    /** 中转费(付款承运方) */
    PayTransfer;
}
