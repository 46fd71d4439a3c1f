/*
 * Order kinds with a code name, a Chinese label and an index; indexes run from 2 to 7, each equal
 * to ordinal() plus two, so index and ordinal must not be mixed up when storing or looking up an
 * order type.
 */
package com.branedor.xline.enums;

/**
 * @desc 订单类型
 *
 */
public enum OrderType {
    BuyGoods("BuyGoods", "购买商品", 2), 
    AccountRecharge("AccountRecharge", "账户充值", 3), 
    GripayTransfer("GripayTransfer", "掌钱账户转帐", 4), 
    TicketTransfer("TicketTransfer", "运单中转费", 5), 
    TicketAdvance("TicketAdvance", "运单垫付费", 6), 
    TicketPaymentForCargo("TicketPaymentForCargo", "货款", 7);

    /**
     * The setters change the single shared constant, so a new label or index applies to every
     * order that uses it.
     */
    private OrderType(String name, String chineseName, int index) {
        this.name = name;
        this.index = index;
        this.chineseName = chineseName;
    }

    private String name;
    private int index;
    private String chineseName;

    public String getChineseName() {
        return chineseName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

}
