package com.branedor.lib.xml;

import android.content.Context;
import android.content.Intent;

import com.branedor.xline.model.UserDetail;

/**
 * Decides which screens the signed-in user may open. It keeps the user's status as ZxrApp hands
 * it on; the app defines no per-screen permit list, so every component is permitted.
 */
public class RpcUserPermitManager {

	private static RpcUserPermitManager instance;

	private UserDetail user;

	public static synchronized RpcUserPermitManager getInstance() {
		if (instance == null) {
			instance = new RpcUserPermitManager();
		}
		return instance;
	}

	public void updateUserStatus(UserDetail user) {
		this.user = user;
	}

	public boolean isComponetIntentPermitted(Context context, Intent intent) {
		return intent != null;
	}
}
