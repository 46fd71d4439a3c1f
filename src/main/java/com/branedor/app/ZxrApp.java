/*
 * Application subclass that holds process-wide state: a static self reference, the customer
 * service user, cached service data, a list of open activities, the bound ZxrService, and login
 * data kept in an ACache under the app cache directory. onCreate sets the instance before it
 * initialises the city database and location lookup and binds the service, so getInstance and
 * showToast see null until then. The user id, user name and auth image urls all read the cached
 * user, so they fall back to -1 or empty after setUserDetail(null). Device id and version code are
 * computed on first use and kept in static fields.
 */
package com.branedor.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.Toast;

import com.branedor.lib.cache.ACache;
import com.branedor.lib.db.city.CityDbManager;
import com.branedor.lib.util.AppUtil;
import com.branedor.lib.util.LocationUtil;
import com.branedor.lib.xml.RpcUserPermitManager;
import com.branedor.xline.model.ImUser;
import com.branedor.xline.model.ServiceDataCache;
import com.branedor.xline.model.UserDetail;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class ZxrApp extends MultiDexApplication {

	private static ZxrApp instance;

	private List<ServiceDataCache> cacheClass = null;;
	private ImUser imUser = null;

	/**
	 * Kept in the order of addActivity calls, so the last element counts as the top activity;
	 * entries stay until removeActivity or cleanActivitites.
	 */
	private final List<Activity> activitites = new ArrayList<Activity>();
	
	private ZxrService service;

	public static ZxrApp getInstance(){
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so anything run after this point can reach the application through
		// getInstance.
		instance = this;

		// 初始化数据库
		CityDbManager.initCityDatabase(getApplicationContext());
		// 初始化定位服务
		LocationUtil.getInstance().init(this);
		// 定位到当前所在城市
		LocationUtil.getInstance().locateCurCity();
		// 连接服务
		bindZxrService();
	}

	/**
	 * 设定缓存的data
	 * @param data 缓存类
	 */
	public void setCacheClass(List<ServiceDataCache> data){
		cacheClass = data;
	}

	/**
	 * 设定客服
	 * @param data 客服的用户model
	 */
	public void setCustomerService(ImUser data){
		imUser = data;
	}

	/**
	 * 获取客服
	 * @return 客服的用户model
	 */
	public ImUser getCustomerService(){
		return imUser;
	}

	/**
	 * 获取缓存类
	 * @return 缓存类list
	 */
	public List<ServiceDataCache> getCacheClass(){
		return cacheClass;
	}

	/** 弹出提示 */
	public static void showToast(final String toast) {
		// Without an application instance the message is dropped; the toast is shown from a new
		// thread that prepares its own Looper, so callers on any thread can use it.
		if(instance != null){
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Toast.makeText(instance, toast, Toast.LENGTH_LONG).show();
					Looper.loop();
				}
			}).start();
		}
	}
	
	public void onTerminate() {unbindService(serviceConnection);super.onTerminate();}
	
	/**
	 * 添加一个Activity 到容器中
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activitites.add(activity);
	}
	/**
	 * 仅从容器中移动指定Activity 不finish
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		activitites.remove(activity);
	}

	/**
	 * 获取栈顶的Activity
	 * @return 栈顶Activity
	 */
	public Activity getTopActivity() {
		if (!activitites.isEmpty()) {
			return activitites.get(activitites.size() - 1);
		}
		return null;
	}
	
	/**
	 * clean All activitites
	 */
	public void cleanActivitites(){
		try {
			// Every activity not already finishing is finished, then the list is emptied, so
			// getTopActivity returns null until activities add themselves again.
			synchronized (activitites) {
				if (activitites != null) {
					for (Activity activity : activitites) {
						if (!activity.isFinishing()) {
							activity.finish();
						}
					}
					activitites.clear();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 退出应用
	 */
	public void exit(){
		// Finishes activities but, unlike cleanActivitites, leaves them in the list; null entries
		// are skipped.
		if (!activitites.isEmpty()) {
			for (Activity act : activitites) {
				if (act != null && !act.isFinishing()) {
					act.finish();
				}
			}
		}
	}
	
	private ServiceConnection serviceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only a disconnect of ZxrService clears the reference, so getZxrService returns null
			// until the next connect.
			if (name != null && TextUtils.equals(name.getClassName(), "com.branedor.app.ZxrService")) {
				service = null;
			}
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The service is taken only when the binder is a ZxrBinder; any other binder leaves
			// the field unchanged.
			if (name != null && TextUtils.equals(name.getClassName(), "com.branedor.app.ZxrService") && binder != null) {
				if (binder instanceof ZxrService.ZxrBinder) {
					service = ((ZxrService.ZxrBinder) binder).getService();
				}
			}
		}
	};
	
	/**
	 * 绑定服务
	 */
	public void bindZxrService() {
		// No bind while a service is held; BIND_AUTO_CREATE creates the service if it is not
		// running.
		if (service == null) {
			bindService(new Intent(this, ZxrService.class), serviceConnection, BIND_AUTO_CREATE);
		}
	}
	
	/**
	 * 获取服务
	 * @return 服务
	 */
	public ZxrService getZxrService() {
		return service;
	}
	
	private static volatile UUID uuid;
	
	/**
	 * 获取当前的DeviceId
	 * @return 当前的DeviceId
	 */
	public String getDeviceId_2() {
		// The id comes once from AppUtil.getUUID and is then shared by every call through the
		// static field.
		initUUID();
		return uuid.toString();
	}
	
	private void initUUID() {
		if (uuid == null) {
			synchronized (this) {
				try {
					uuid = AppUtil.getUUID(this);
				} catch (UnsupportedEncodingException e) {
					// An encoding failure is rethrown unchecked, so getDeviceId_2 throws instead
					// of returning a value.
					throw new RuntimeException(e);
				}
			}
		}
	}
	
	public ACache getCache(){
		// Each call gets the ACache for the app cache directory, so every key used below lives in
		// one store.
		return ACache.get(getCacheDir());
	}
	
	/**
	 * 拿到token
	 * @return 
	 */
	public String getToken(){
		return getCache().getAsString("token");
	}
	
	/**
	 * 设定token值
	 * @param token token
	 */
	public void setToken(String token){
		// A null or empty token deletes the stored entry instead of saving an empty value.
		if(!TextUtils.isEmpty(token)){
			getCache().put("token", token);
		}else{
			getCache().remove("token");
		}
	}
	
	/**
	 * 设定用户
	 * @param bean 用户数据
	 */
	public void setUserDetail(UserDetail bean){
		if(bean != null){
			getCache().put("user", bean);
		}else{
			getCache().remove("user");
		}
		// The permit manager is told of every change, including null when the user is cleared.
		RpcUserPermitManager.getInstance().updateUserStatus(bean);
	}
	
	/**
	 * 获取用户信息
	 * @return 返回用户信息
	 */
	public UserDetail getUserDetail(){
		return (UserDetail) getCache().getAsObject("user");
	}
	
	/**
	 * 获取用户id
	 * @return 获取用户id
	 */
	public Long getUserId_2(){
		UserDetail ui = this.getUserDetail();
		// -1 stands for no cached user; setAuthImg and getAuthImg test for it.
		return ui != null ? ui.getId() : Long.valueOf(-1L);
	}
	
	/**
	 * 获取用户名字
	 * @return 用户名字
	 */
	public String getUserName(){
		UserDetail ui = this.getUserDetail();
		return ui != null ? ui.getName() : "";
	}
	
	/**
	 * 设定各种id对应的鉴权url
	 * @param id  各种id
	 * @param url url地址
	 */
	public void setAuthImg(long id, String url) {
		Long userId = getUserId_2();
		if (!userId.equals(-1L)) {
			userId = userId != null ? userId.longValue() : -1L;
			// Long plus long is added as numbers before the string concatenation, so the key is
			// the sum: user 12 and id 5 give key "17".
			String key = userId + id + "";
			if(TextUtils.isEmpty(url)){
				getCache().remove(key);
			}else{
				getCache().put(key, url);
			}
		}
	}
	
	/**
	 * 通过各种id拿到预先缓存的鉴权图片url
	 * @param id 各种id
	 * @return 对应的鉴权图片url
	 */
	public String getAuthImg(long id) {
		String url = "";
		Long userId = getUserId_2();
		// With no cached user the result is an empty string; otherwise it is read under the same
		// summed key that setAuthImg writes.
		if (userId.equals(-1L)) {
			url = "";
		} else {
			userId = userId != null ? userId.longValue() : -1L;
			String key = userId + id + "";
			url = getCache().getAsString(key);
		}

		return url;
	}
	
	private static volatile String versionCode;
	
	/**
	 * 获取VersionCode
	 * @return 获取VersionCode
	 */
	public String getVersionCode(){
		initVersionCode();
		return versionCode;
	}
	
	private void initVersionCode() {
		if (versionCode == null) {
			synchronized (this) {
				// The int version code from AppUtil becomes its decimal string and is kept for the
				// life of the process.
				versionCode = new Integer(AppUtil.getVersionCode(this)).toString();
			}
		}
	}
	
	/**
	 * 拿到 cp token
	 * @return 
	 */
	public String getCpToken(){
		return getCache().getAsString("cp_token");
	}
	
	/**
	 * 设定 cp token值
	 * @param token token
	 */
	public void setCpken(String token){
		if(!TextUtils.isEmpty(token)){
			getCache().put("cp_token", token);
		}else{
			getCache().remove("cp_token");
		}
	}
}
