/*
 * Supported payment channels, each with a code name, a Chinese label and an index equal to
 * ordinal() plus one.
 */
package com.branedor.xline.enums;

/**
 * @desc 支付方式
 *
 */
public enum PayType {
    ALIPAY("ALIPAY", "支付宝支付", 1), 
    UNIPAY("UNIPAY", "银联支付", 2);
    
    /**
     * Arguments follow the constant list order of name, label, index; the setters below change the
     * shared constant for every caller.
     */
    private PayType(String name, String chineseName, int index){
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
