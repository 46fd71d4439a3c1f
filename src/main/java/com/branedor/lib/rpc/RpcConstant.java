/*
 * String codes that RpcActivity.showRpcMsg compares against to decide how an RPC message is shown.
 * NETWORK_CONNECTION_ISSUE is matched there and intercepted with no notice at all.
 */
package com.branedor.lib.rpc;

public class RpcConstant {

	/** 用户在其他设备登录事件 */
	public static final String CODE_USER_LOGIN_OTHER_DEVICE = "USER_LOGIN_OTHER_DEVICE";

	/** 公司认证结果的推送事件 */
	public static final String CODE_OSS_VERIFY_COMPANY_RESULT = "OSS_VERIFY_COMPANY_RESULT";

	/** 异常类 */
	public static final String NETWORK_CONNECTION_ISSUE = "RuntimeException";

	/** 过期消息 */
	public static final String CODE_EXPIRED_COMPANY_USER_WARN = "EXPIRED_COMPANY_USER_WARN";

	/** 必须登录 */
	public static final String CODE_SYSTEM_MUST_LOGIN = "SYSTEM_MUST_LOGIN";

	/** app提交-成功 */
	public static final String APP_SUBMIT_SUCCESS = "app_submit_success";

	/** 发布货源过快 */
	public static final String CODE_CARGOINFO_POST_TOO_MANY = "CARGOINFO_POST_TOO_MANY";
}
