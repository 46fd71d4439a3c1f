package com.branedor.app;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The app's long-lived service. ZxrApp binds it at start and reaches it through the binder.
 */
public class ZxrService extends Service {

	private final ZxrBinder binder = new ZxrBinder();

	public class ZxrBinder extends Binder {
		public ZxrService getService() {
			return ZxrService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
