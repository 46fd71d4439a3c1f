package com.branedor.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * App and device facts.
 */
public class AppUtil {

	/** A stable id for this device, made from its ANDROID_ID (or a random one when it has none). */
	public static UUID getUUID(Context context) throws UnsupportedEncodingException {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null || androidId.length() == 0) {
			return UUID.randomUUID();
		}
		return UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
	}

	/** The manifest's versionCode, or 0 when the package cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static void callPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
