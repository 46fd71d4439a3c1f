/*
 * Computes an MD5 over a file's bytes, followed by the token's UTF-8 bytes when a token is given,
 * and returns it as 32 lowercase hex digits.
 */
package com.bradeno.mfsp.other.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 安装包文件的MD5校验值（加上登录令牌）
 */
public class FileMD5 {

	public String getFileMD5(String path, String token) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the file, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				md5.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		if (token != null) {
			md5.update(token.getBytes(StandardCharsets.UTF_8));
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : md5.digest()) {
			// Masking keeps negative bytes positive, so -1 prints as ff, always two digits.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
