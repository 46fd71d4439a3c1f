package com.branedor.lib.rpc;

/**
 * Callbacks handed to RpcTaskManager through setRpcTaskInterface. RpcActivity implements them.
 */
interface RpcInterface {
	/**
	 * 显示一个等待框
	 * @param title 标题
	 * @param message 消息内容
	 * @param cancelAble 是否可以终止等待
	 */
	public void showProgress(CharSequence title, CharSequence message, boolean cancelAble);
	/** 隐藏等待框 */
	public void hideProgress();
	
	/** 显示RPC中的一些消息
	 * @param code 消息代码
	 * @param msg 消息内容
	 * @return 判断是否被拦截,true 被拦截
	 */
	public boolean showRpcMsg(String code, String msg);
	
	/** 用户退出 */
	public void doUserLogout();
	
	/** 用户认证通过*/
	public void onUserVerifyApproved();
	
}
