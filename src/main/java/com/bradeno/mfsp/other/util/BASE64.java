/*
 * Base64-encodes bytes with the platform encoder, without line breaks.
 */
package com.bradeno.mfsp.other.util;

import android.util.Base64;

public class BASE64 {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
