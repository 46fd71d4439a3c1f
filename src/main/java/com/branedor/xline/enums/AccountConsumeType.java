/*
 * Enumerates account balance movements (recharge, balance spending and other), each carrying a
 * code name equal to its constant, a Chinese label and a numeric index.
 */
package com.branedor.xline.enums;

public enum AccountConsumeType {
    /** 充值 */
    Recharge("Recharge","账户充值", 1),
    /** 余额消费 */
    Consume("Consume", "余额消费", 2),
    /**
     * The index jumps from 2 to 99, so index and ordinal differ here: Other has ordinal 2 but
     * index 99.
     */
    Other("Other", "其他", 99);

    /**
     * Setters below change fields on the single shared constant, so a change is seen everywhere
     * that constant is used.
     */
    private AccountConsumeType(String name, String chineseName, int index){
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
