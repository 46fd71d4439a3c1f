package com.branedor.citydistribution.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.branedor.app.ZxrApp;
import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.modle.MyUser;
import com.branedor.lib.network.citydistribution.CityDistributionApi;
import com.branedor.lib.network.citydistribution.IApiListener;
import com.branedor.lib.network.citydistribution.ResponseResult;
import com.branedor.lib.network.task.TaskManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import testsupport.LocalServerTest;

/**
 * Shared steps of the user tests: a new driver logged in the way LoginActivity/HomeActivity leave
 * the app (token and MyUser), calls through the app's own CityDistributionApi, and a photo file.
 */
public abstract class UserTest extends LocalServerTest {
	protected CityDistributionApplication app;
	protected String phone;

	/** Registers a new driver on the server replacement and logs the app in as it. */
	protected void loginNewDriver() throws Exception {
		String newPhone = "137" + String.format("%08d", new Random().nextInt(100000000));
		registerDriver(newPhone, "123456");
		login(newPhone);
	}

	/** Logs the app in as a driver the server knows (password 123456). */
	protected void login(String driverPhone) throws Exception {
		phone = driverPhone;
		app = (CityDistributionApplication) RuntimeEnvironment.getApplication();
		app.setToken(loginToken(phone, "123456"));
		MyUser me = new MyUser();
		me.id = phone;
		me.phome = phone;
		app.setMyUser(me);
		Robolectric.setupContentProvider(MediaScanner.class, "media");
	}

	interface Call {
		void run(TaskManager tm, ZxrApp app, IApiListener l);
	}

	/** Runs one API call of the app and waits for its answer (success or error). */
	protected ResponseResult call(Call call) throws Exception {
		final ResponseResult[] answer = new ResponseResult[1];
		call.run(TaskManager.getInstance(0), app, new IApiListener() {
			public void onTaskPreExecute(int action) {
			}

			public boolean onSuccess(ResponseResult obj) {
				answer[0] = obj;
				return true;
			}

			public void onError(ResponseResult obj) {
				answer[0] = obj;
			}

			public void onCancel(int action) {
			}

			public void asyncSuccess(ResponseResult obj) {
			}

			public void tokenFailure() {
			}
		});
		await(() -> answer[0] != null);
		return answer[0];
	}

	/**
	 * The device's media scanner, as far as the camera intent needs it: Android hands a file Uri
	 * given as the camera's EXTRA_OUTPUT to MediaStore.scanFile, which Robolectric has no provider
	 * for. It answers the file's own Uri.
	 */
	public static class MediaScanner extends ContentProvider {
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	/** A small real PNG photo, as a camera or gallery would leave it. */
	protected static File photo(File file) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/**
	 * Makes the logged-in driver verified (car and the six certificates) and lets it deliver one
	 * prepaid order of priceCents today: publish (shipper side), grab, load, sign.
	 */
	protected String deliverOneOrder(final long priceCents) throws Exception {
		final File img = photo(new File(app.getCacheDir(), "sign.png"));
		call((tm, a, l) -> CityDistributionApi.postCarType(tm, a, "湘A" + phone.substring(6), "1", "1", l));
		for (int type = 1; type <= 6; type++) {
			final String t = String.valueOf(type);
			call((tm, a, l) -> CityDistributionApi.postUserAuthInfo(tm, a, img, t, "", "", l));
		}
		final String code = post("/api/shipper/order/publish", "shipper", "测试货主", "shipperPhone", "0731-1",
				"price", String.valueOf(priceCents), "prepaid", "1", "stops",
				"[{\"address\":\"长沙市芙蓉区五一大道 1 号\",\"contactsName\":\"王\",\"phone\":\"13900000001\",\"lat\":28.19,\"lng\":112.98},"
						+ "{\"address\":\"长沙市雨花区韶山中路 2 号\",\"contactsName\":\"陈\",\"phone\":\"13900000002\",\"lat\":28.13,\"lng\":113.0}]")
				.getString("data");
		call((tm, a, l) -> CityDistributionApi.grabOrder(tm, a, code, l));
		call((tm, a, l) -> CityDistributionApi.postOrderLoad(tm, a, code, l));
		ResponseResult signed = call((tm, a, l) -> CityDistributionApi.postSign(tm, a, code, 0, img, "28.13", "113.0", "61", l));
		if (signed.state != 200) {
			throw new AssertionError("sign: " + signed.message);
		}
		return code;
	}
}
