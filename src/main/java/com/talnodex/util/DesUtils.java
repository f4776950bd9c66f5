package com.talnodex.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of short texts sent to the server (for example the bought service months).
 */
public class DesUtils {

	private DesUtils() {
	}

	/**
	 * Encrypts the UTF-8 text with DES (ECB, PKCS5 padding) under the first 8 bytes of the key and
	 * returns the cipher text in Base64.
	 */
	public static String encrypt(String data, String key) throws Exception {
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
