/*
 * Holds process-wide static settings for the HTTP layer: endpoint URLs built from a host read once
 * from the mfsp.client.url system property, request metadata such as the client version and MD5
 * value, and mutable session fields. The static URL constants are concatenated when the class is
 * initialized, so assigning ClientURL afterwards does not change them. The URLs that paybank and
 * payReqType build do follow ClientURL, because those methods read it on each call.
 * HttpClientHelper reads KeyMd5, appPath, localinfo and AppVersion while building request bodies,
 * and it writes KeyMd5 back as a cache.
 */
package com.bradeno.mfsp.other.http;

import com.bradeno.mfsp.other.LocalInfo;

/**
 * Every member is static, so the class is used without creating instances and its mutable fields
 * are shared by the whole process.
 */
public class Constants {
	/** 是否为DEBUG调试环境 */
	public final static boolean isDebug = false; 
	/** 基本URL地址（开发服务器） */
	public static final String Server2 = "192.168.40.166:8443";
	/** 所取对象URL地址（生产服务器）; the setting mfsp.client.url (a system property) names another host[:port] */
	public static String ClientURL = System.getProperty("mfsp.client.url", "mobile.service.example");
	/** Envorement环境，核心环境为00 */
	public final static String Envorement = "00";
	/** Version版本号 */
	public static String AppVersion = "";
	/** 转账控制接口类型 */
	public final static int REQTYPE_Transfer_Control = 0x201;
	/** Version充值接口 */
	public static final String Version_charge = "2.0.0";
	/** Version转账接口 */
	public static final String Version_transfer = "2.0.0";
	/**
	 * Supplies the token that HttpClientHelper passes to FileMD5, together with appPath, when it
	 * has to compute keymd5.
	 */
	public static final LocalInfo localinfo = new LocalInfo();
	/**
	 * Acts as a cache for keymd5: an empty string, null or the literal text "null" all count as
	 * not yet computed. post and http_post then compute the value and store it here.
	 */
	public static String KeyMd5 ="";
	public static String accountNo="";
	public static String Mercode = "6066";
	/**
	 * Passed to FileMD5 with the token, so it should be set before the first request that needs
	 * keymd5. If the computation throws, the request goes out with an empty keymd5.
	 */
	public static String appPath ="";
	public static boolean isListenerSensor = true;
	public static String gesturePassword = "";
	public static boolean isRegister = false;
	public static boolean isHaveGP = false;
	
	/**是否可以开户**/
	public static String RegOpen = "true";
	
	/* url地址 */
	public static final String BASE_URL = "https://"+ClientURL+"/mfspmobilejson/json";
	/* 上银行卡URL */
	public static final String GET_UPBANK_URL = "https://" + ClientURL + "/mfspmobilejson/json/lastversion!queryBankListOfShiKaKaiHu.action";
	/* 转账银行卡URL */
	public static final String GET_CSBANK_URL = "https://" + ClientURL + "/mfspmobilejson/json/lastversion!queryBankListOfZhuanZhang.action";
	/* 充值银行卡URL */
	public static final String GET_CHARGEBANK_URL = "https://" + ClientURL + "/mfspmobilejson/json/lastversion!queryBankListOfchannel.action";
	/* 合作银行URL */
	public static final String GET_REGBANL_URL = "https://" + ClientURL + "/mfspmobilejson/json/pubinfocreate!bankserche.action";	

	/* 资金中心 URL */
	public static final String SAFE_CENTER_URL = "https://" + ClientURL + "/mfspmobilejson/channalbussiness/applybusorderno.action";
	/*彩票投注新接口URL*/
	public static final String LOTTERY_URL = "https://" + ClientURL + "/mfspmobilejson/json/caipiaotouzhu.action";
	/*话费充值*/
    public static final String PhoneCharge_URL = "https://"+ ClientURL +"/mfspmobilejson/json/cardaliancetrade.action";	
	/* 礼品赠送与领取 URL */
	public static final String SendGift_URL = "https://" + ClientURL + "/mfspmobilejson/json/giftsendandreceive.action";
	/* url-获取ad图片 */
	public static String GET_AD_IMAGE = "http://www.portal.example/business/advertisecolumn.action?appCode=mfspmobilejson&groupId=grp1";
	/* url-youbaoShoppingPrdList*/
	public static String YOUBAO_SHOPPING_URL = "https://" + ClientURL + "/mfspmobilejson/json/common.action";
	/* 账单明细 URL */
	public static String BILL_DETAIL_URL = "https://" + ClientURL + "/mfspmobilejson/json/common.action";
	
	/**
	 * Points to a fixed host rather than ClientURL, so setting mfsp.client.url does not redirect
	 * this URL or the one below.
	 */
	public static final String QR_Request_URL = "https://qrweb.payeasy.net.cn/QrWeb/json/common/000011";
	public static final String QR_Payfee_URL = "https://qrweb.payeasy.net.cn/QrWeb/json/common/000021";
	
	/* url-获取公钥*/
	public static final String GET_CSB_Encryption_URL2 = "https://"+ClientURL+"/mfspmobilejson/json/genkey!serchkey.action";
	/* url-获取公钥（仅密钥）*/
	public static final String GET_CSB_Encryption_URL = "https://"+ClientURL+"/mfspmobilejson/json/genkey!serchkeyonly.action";
	/*新注册接口*/
	public static final String Register_New_URL = "https://" + ClientURL + "/mfspmobilejson/json/registerprepare.action";
	/*签约发送短信接口*/
	public static final String Signed_New_URL = "https://" + ClientURL + "/mfspmobilejson/channalbussiness/signcontract!sendsms.action";
	/*签约接口*/
	public static final String Signed_URL = "https://" + ClientURL + "/mfspmobilejson/channalbussiness/signcontract.action";
	/* 短信邀请界面通讯人验证 URL */
	public static final String INVITE_CONTACT_URL = BASE_URL + "/tongxuninfo!sendinviteinfo.action";
	
	public static final int m_time_waiting_sms = 60;
	public static final String BroadCast_NAME = "GRIPAY_SHARE_BROADCAST";
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String WB_AAA_ID = "YOUR_WEIBO_APP_KEY";
	public static final String HTTPWEB = "http://www.portal.example";
	
	public static final String HTTPPORT = "12081";
	
	public static String testImsi="460000000000001";
	
	/**统一获取图片的url**/
	public static final String GET_STATEMENT_ACCOUNT_LIST_IMAGE_URL = "http://resource.service.example/images/myorders/";
	
	/****获取金融账户总资产信息的url****/
	public static final String GET_FINANCIAL_TOTAL_ACCOUNT_URL = "https://accounts.service.example/count/total-account.action";
	
	/**
	 * Aliases Envorement; both are compile-time constants, so mMode is always "00".
	 */
	public static final String mMode = Constants.Envorement;
}
