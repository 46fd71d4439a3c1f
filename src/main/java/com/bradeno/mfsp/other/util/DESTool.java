/*
 * Decrypts Base64 text with DES in ECB mode with PKCS5 padding and returns the plaintext as UTF-8.
 */
package com.bradeno.mfsp.other.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES（ECB，PKCS5填充）加解密，密文为BASE64
 */
public class DESTool {

	/**
	 * @param data BASE64密文
	 * @param key 密钥（前8个字节）
	 * @return 明文
	 */
	public static String decrypt_angelpay(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		// A wrong key or damaged data usually fails the padding check in doFinal and throws.
		return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
	}
}
