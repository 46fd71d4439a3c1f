package com.branedor.citydistribution;

public class StatisConstant {
    /**
     * 流量统计-侧边栏点击
     */
    String ONCLICK_ABOUT_US = "about_us";//关于我们
    String ACCOUNT = "account";//账户
    String BANNER = "advertisement_page";//广告轮播条
    String ALIPAY = "alipay";//支付宝认证
    String ADD_BANK_CARD = "bank_card";//绑定银行卡
    String CANCEL_ORDER = "cancel_waybill";//取消订单
    String CASH = "cash";//提现
    String CITY_LOCATION = "city_location";//城市选择
    String CLOSE_CAR = "close_car";//闭车
}
