/*
 * Opens the PKCS12 trust store bundled in the app's assets; the caller owns the returned stream
 * and must close it.
 */
package com.bradeno.mfsp.other.help;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 网关服务器证书（信任库，PKCS12），放在assets中
 */
public class KeyStoreHelper {
	public static final String KEYSTORE_FILE = "gripay_trust.p12";

	public static InputStream getKeyStore(Context context) throws IOException {
		return context.getAssets().open(KEYSTORE_FILE);
	}
}
