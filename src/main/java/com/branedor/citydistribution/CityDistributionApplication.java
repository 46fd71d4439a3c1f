/*
 * Bootstraps the app and stores state for the signed-in user. When onCreate runs in the main
 * process, it sets up the map SDK, chat, the remote endpoint, analytics, the sound service and
 * image loading, and picks an API mode from the versionName. User data and auth records go into
 * getCache() under fixed keys. The on/off switches go into SharedPreferences under keys prefixed
 * by the cached MyUser's id, so setMyUser must run before the switch setters have any effect. The
 * static database helpers and PX use the instance set in onCreate.
 */
package com.branedor.citydistribution;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.chat.EMChat;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.talkyun.openx.client.SafetyCertificationConfig;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.chat.DemoHXSDKHelper;
import com.branedor.citydistribution.chat.HxApplication;
import com.branedor.citydistribution.chat.db.DBModel;
import com.branedor.citydistribution.chat.db.Database;
import com.branedor.citydistribution.common.Constants;
import com.branedor.citydistribution.common.IApplication;
import com.branedor.citydistribution.common.SwitchImageLoader;
import com.branedor.citydistribution.common.Utils.LogUtil;
import com.branedor.citydistribution.common.Utils.Utils;
import com.branedor.citydistribution.modle.MyUser;
import com.branedor.lib.cache.SharePreferenceUtil;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.model.UserAuthInfo;
import com.branedor.lib.network.model.UserBaseInfo;
import com.branedor.lib.network.model.UserExtInfo;
import com.branedor.lib.network.service.BaiduSoundService;
import com.branedor.lib.util.UnitTransformUtil;
import com.branedor.xline.rpc.client.util.RemoteInstance;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * Also acts as the IApplication and Observer the rest of the code reaches through getters and
 * statics.
 */
public class CityDistributionApplication extends ZxrApp implements IApplication, Observer {
	/**
	 * May still be null if init threw before assigning it, so each switch method reopens the same
	 * file itself.
	 */
	private SharedPreferences sp;
	private static String dbName;
	public static Database mDb;
	/**
	 * Set only in the main process, after init, so static helpers called from other processes see
	 * null here.
	 */
	private static CityDistributionApplication instance;
	public static final String TAG = "CityDistributionApplication";
	public static final String SP_NAME = "city_sp";

	@Override
	public void onCreate() {
		// Other processes of the same package also run onCreate; only the one whose name equals
		// the package name does init.
		String processName = Utils.getProcessName(this,android.os.Process.myPid());
		if (TextUtils.equals(processName,getPackageName())){
			super.onCreate();
			init();
			instance = this;
		}
		// Screen size is recorded in every process, outside the process check.
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		Constants.screenWidth = width;
		Constants.screenHeight = height;
	}

	/**
	 * 初始化SDK、图片加载器、以及用户身份信息、网络请求
	 */
	public void init() {
		// These two calls sit outside the try, so their exceptions leave init and onCreate, not
		// the catch below.
		SDKInitializer.initialize(this);
		initHxChat();
		try {
			// A "remote_url" system property overrides the built-in default endpoint.
			RemoteInstance.setRemoteUrl(System.getProperty("remote_url", "http://api.test.delivery.example/mtd.opx"));
			MobclickAgent.setDebugMode(true);
			AnalyticsConfig.setChannel("OUT_TEST");
			SafetyCertificationConfig.getInstance().setUserToken("YOUR_USER_TOKEN");
			Intent it = new Intent(this, BaiduSoundService.class);
			startService(it);
			SwitchImageLoader.init(this);
			// Assigned only if the steps above did not throw.
			sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			PackageManager pm = getPackageManager();
			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(getPackageName(), 0);
				String version = pi.versionName;
				int versionCode = pi.versionCode;
				// versionCode is saved before the name check, so it is stored even when
				// versionName is empty.
				SharePreferenceUtil.saveInt("versionCode", versionCode, getApplicationContext());
				// The mode depends on versionName. A name containing 外 gives mode 1 and reapplies
				// the endpoint and analytics settings. A name containing 内 gives mode 2. Any other
				// non-empty name gives mode 3, and an empty name leaves CityDistributionApi
				// uninitialized. For example, "2.1外" gives mode 1.
				if (!TextUtils.isEmpty(version)) {
					if (version.contains("外")) {// 外部版
						CityDistributionApi.init(1);
						RemoteInstance.setRemoteUrl(System.getProperty("remote_url", "http://api.test.delivery.example/mtd.opx"));
						MobclickAgent.setDebugMode(true);
						AnalyticsConfig.setChannel("OUT_TEST");
					} else if (version.contains("内")) {// 内部版
						CityDistributionApi.init(2);
					} else {
						CityDistributionApi.init(3);
					}
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			Log.e(TAG, "init failed", e);
		}

	}

	private void initHxChat(){
		HxApplication.getInstance().initContext(this);
		EMChat.getInstance().setDebugMode(false);
	}

	@Override
	public ImageLoaderConfiguration initImageLoader() {
		// 定义图片加载类的配置
		File cacheDir = StorageUtils.getIndividualCacheDirectory(this);
		// The disk cache is capped at 300 files and 10 × 1024 × 1024 = 10,485,760 bytes.
		int cacheDirMaxFileNumber = 300; // 定义缓存图片的最大张数
		int cacheSize = 1024 * 1024 * 10; // 定义缓存此目录的最大字节数
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(SwitchImageLoader.DEFAULT_DISPLAYER) // 设置默认展示方式
				.threadPoolSize(5) // 设置加载图片的线程池大小
				.threadPriority(Thread.NORM_PRIORITY - 1) // 设置线程的优先级，数字范围1-10
				.tasksProcessingOrder(QueueProcessingType.FIFO) // 设置任务执行顺序
				.memoryCache(new WeakMemoryCache())// 设置内存的缓存
				.memoryCacheSizePercentage(13) // 设置缓存的大小占应用可用RAM内存的百分比
				.discCache(new LimitedAgeDiskCache(cacheDir, 7 * 24 * 60 * 60L)) // 设置磁盘缓存目录，缓存保留7天
				.discCacheSize(cacheSize)
				.discCacheFileCount(cacheDirMaxFileNumber)
				.denyCacheImageMultipleSizesInMemory().build();
		return config;
	}

	/** 最后登录的用户信息 */
	public void setMyUser(MyUser bean) {
		// Passing null removes the cached entry instead of storing null; the other setters here
		// follow the same pattern.
		if (bean != null) {
			getCache().put("MyUser", bean);
		} else {
			getCache().remove("MyUser");
		}
	}

	public MyUser getMyUser() {
		return (MyUser) getCache().getAsObject("MyUser");
	}
	/** 有订单时接单开关 */
	public void setOrderEnble(boolean enble) {
		// The key is the user id with a suffix appended, so user 42 writes "42orderEnble". With no
		// cached user, nothing is written.
		if (getMyUser() != null) {
			if (sp != null) {
				SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean(getMyUser().id + "orderEnble", enble);
				ed.commit();
			} else {
				sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean(getMyUser().id + "orderEnble", enble);
				ed.commit();
			}
		}
	}

	public boolean getOrderEnble() {
		// Returns true when there is no cached user or no stored value for this user.
		boolean result = true;
		if (getMyUser() != null) {
			if (sp != null) {
				result = sp.getBoolean(getMyUser().id + "orderEnble", true);
			} else {
				sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				result = sp.getBoolean(getMyUser().id + "orderEnble", true);
			}
		}
		return result;
	}

	/** 声音开关 */
	public void setSoundEnble(boolean enble) {
		// The same pattern as the order switch, with the suffix "soundEnble".
		if (getMyUser() != null) {
			if (sp != null) {
				SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean(getMyUser().id + "soundEnble", enble);
				ed.commit();
			} else {
				sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean(getMyUser().id + "soundEnble", enble);
				ed.commit();
			}
		}
	}

	public boolean getSoundEnble() {
		boolean result = true;
		if (getMyUser() != null) {
			if (sp != null) {
				result = sp.getBoolean(getMyUser().id + "soundEnble", true);
			} else {
				sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				result = sp.getBoolean(getMyUser().id + "soundEnble", true);
			}
		}
		return result;
	}
	
	/** 聊天通知开关 */
	public void setChatMessageEnble(boolean enble) {
		// Suffix "chatmessageEnble"; it is kept apart from the sound and vibration keys.
		if (getMyUser() != null) {
			if (sp != null) {
				SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean(getMyUser().id + "chatmessageEnble", enble);
				ed.commit();
			} else {
				sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean(getMyUser().id + "chatmessageEnble", enble);
				ed.commit();
			}
		}
	}

	public boolean getChatMessageEnble() {
		boolean result = true;
		if (getMyUser() != null) {
			if (sp != null) {
				result = sp.getBoolean(getMyUser().id + "chatmessageEnble", true);
			} else {
				sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				result = sp.getBoolean(getMyUser().id + "chatmessageEnble", true);
			}
		}
		return result;
	}
	
	/** 震动开关 */
	public void setVibrationEnble(boolean enble) {
		// This key's suffix is "vibration", without "Enble", so it must match exactly in the
		// getter.
		if (getMyUser() != null) {
			if (sp != null) {
				SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean(getMyUser().id + "vibration", enble);
				ed.commit();
			} else {
				sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean(getMyUser().id + "vibration", enble);
				ed.commit();
			}
		}
	}

	public boolean getVibrationEnble() {
		boolean result = true;
		if (getMyUser() != null) {
			if (sp != null) {
				result = sp.getBoolean(getMyUser().id + "vibration", true);
			} else {
				sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				result = sp.getBoolean(getMyUser().id + "vibration", true);
			}
		}
		return result;
	}
	
	// 根据当前的司机状态判断是否可以接单
	public boolean getUserStateOrderEnble() {
		// Returns true only when the cached base info exists and its state is exactly 10. Any
		// other state, or no info, gives false.
		boolean result = false;
		UserBaseInfo userBaseInfo = getUserBaseInfo();
		if (userBaseInfo != null) {
			switch (userBaseInfo.state) {
			case 10:
				result = true;
				break;

			default:
				break;
			}
		}
		return result;
	}

	/** 用户基本信息 */
	public void setUserBaseInfo(UserBaseInfo bean) {
		LogUtil.LogD("setUserBaseInfo  userBaseInfo:" + bean);
		if (bean != null) {
			getCache().put("UserBaseInfo", bean);
		} else {
			getCache().remove("UserBaseInfo");
		}
	}

	public UserBaseInfo getUserBaseInfo() {
		return (UserBaseInfo) getCache().getAsObject("UserBaseInfo");
	}

	/** 用户扩展信息 */
	public void setUserExtInfo(UserExtInfo bean) {
		if (bean != null) {
			getCache().put("UserExtInfo", bean);
		} else {
			getCache().remove("UserExtInfo");
		}
	}

	public UserExtInfo getUserExtInfo() {
		return (UserExtInfo) getCache().getAsObject("UserExtInfo");
	}

	@Override
	public Long getUserId_2() {
		UserBaseInfo userBaseInfo = getUserBaseInfo();
		LogUtil.LogD("getUserId  userBaseInfo:" + userBaseInfo);
		// Returns -1 when no base info is cached.
		return (userBaseInfo != null) ? Long.valueOf(userBaseInfo.id) : Long.valueOf(-1L);
	}

	@Override
	public void update(Observable arg0, Object arg1) {

	}

	/** 用户鉴权信息1：基本信息认证 */
	public void setUserAuthInfo1(UserAuthInfo bean) {
		// There are six auth records, cached independently under "userAuthInfo1" to
		// "userAuthInfo6".
		if (bean != null) {
			getCache().put("userAuthInfo1", bean);
		} else {
			getCache().remove("userAuthInfo1");
		}
	}

	public UserAuthInfo getUserAuthInfo1() {
		return (UserAuthInfo) getCache().getAsObject("userAuthInfo1");
	}

	/** 用户鉴权信息2：驾驶证信息认证 */
	public void setUserAuthInfo2(UserAuthInfo bean) {
		if (bean != null) {
			getCache().put("userAuthInfo2", bean);
		} else {
			getCache().remove("userAuthInfo2");
		}
	}

	public UserAuthInfo getUserAuthInfo2() {
		return (UserAuthInfo) getCache().getAsObject("userAuthInfo2");
	}

	/** 用户鉴权信息3：车辆行驶证信息认证 */
	public void setUserAuthInfo3(UserAuthInfo bean) {
		if (bean != null) {
			getCache().put("userAuthInfo3", bean);
		} else {
			getCache().remove("userAuthInfo3");
		}
	}

	public UserAuthInfo getUserAuthInfo3() {
		return (UserAuthInfo) getCache().getAsObject("userAuthInfo3");
	}

	/** 用户鉴权信息4：车辆上牌消息 */
	public void setUserAuthInfo4(UserAuthInfo bean) {
		if (bean != null) {
			getCache().put("userAuthInfo4", bean);
		} else {
			getCache().remove("userAuthInfo4");
		}
	}

	public UserAuthInfo getUserAuthInfo4() {
		return (UserAuthInfo) getCache().getAsObject("userAuthInfo4");
	}

	/** 用户鉴权信息5：车辆认证图片信息 */
	public void setUserAuthInfo5(UserAuthInfo bean) {
		if (bean != null) {
			getCache().put("userAuthInfo5", bean);
		} else {
			getCache().remove("userAuthInfo5");
		}
	}

	public UserAuthInfo getUserAuthInfo5() {
		return (UserAuthInfo) getCache().getAsObject("userAuthInfo5");
	}

	/** 用户鉴权信息6：车辆信息认证 */
	public void setUserAuthInfo6(UserAuthInfo bean) {
		if (bean != null) {
			getCache().put("userAuthInfo6", bean);
		} else {
			getCache().remove("userAuthInfo6");
		}
	}

	public UserAuthInfo getUserAuthInfo6() {
		return (UserAuthInfo) getCache().getAsObject("userAuthInfo6");
	}

	/** 数据库相关 */
	public static void creatDatabase(String name) {
		// Stores the name first, because closeDatabase uses it to decide whether anything is open.
		// Relies on instance, so it is only valid after main-process onCreate.
		setDbName(name);
		mDb = Database.getInstance(instance, dbName);
		mDb.getDb(true);
		DBModel.iniDbTable(instance);
		Log.i(TAG, "打开数据库：" + dbName);
	}

	public static void closeDatabase() {
		// Does nothing if no name was ever set or it is empty. Otherwise it closes the connection
		// and the Database, then clears DBModel's tables.
		if (dbName != null && dbName.length() > 0) {
			mDb.getDb(true).close();
			Database.getInstance(instance, dbName).close();
			DBModel.clearDbTable();
			Log.i(TAG, "关闭数据库：" + dbName);
		}
	}

	public static String getDbName() {
		return dbName;
	}

	public static void setDbName(String dbName) {
		CityDistributionApplication.dbName = dbName;
	}

	public static int PX(float dpValue) {
		// Converts dp to pixels through instance; the int cast drops any fractional part of the
		// result.
		return (int) UnitTransformUtil.dip2px(instance, dpValue);
	}

    // token清空时退出聊天并解绑推送别名
    @Override
    public void setToken(String token) {
        // A null or empty token logs chat out and unbinds the push alias for the cached user's
        // phome. This must happen before the cached user is cleared, or the alias cannot be found.
        if(TextUtils.isEmpty(token)){
            DemoHXSDKHelper.LoginOut(getApplicationContext());
            MyUser myUser = getMyUser();
            if(myUser != null && myUser.phome != null){
                PushManager.getInstance().unBindAlias(this, myUser.phome , true);
            }
        }
        // The token reaches the base class in every case, including empty.
        super.setToken(token);
    }

    // 调试开关
    public static boolean testBoolean = false;

}
