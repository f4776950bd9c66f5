package com.talnodex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Digests and stream helpers. Passwords are sent and stored as their lower-case hex MD5
 * ({@link #encrypt(String)}, kept by the app as "passwordMD5"); IM signatures are the MD5 of the
 * signed text as well.
 */
public class CryptoUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();
	private static final String ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Lower-case hex MD5 of the UTF-8 text; null for null.
	 */
	public static String md5(String text) {
		if (text == null) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return toHex(digest.digest(text.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The form a password is sent and kept in: its MD5 ({@link #md5(String)}).
	 */
	public static String encrypt(String password) {
		return md5(password);
	}

	/**
	 * Signature of the text: its MD5 ({@link #md5(String)}).
	 */
	public static String sign(String text) {
		return md5(text);
	}

	public static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}

	/**
	 * A random string of digits and lower-case letters of the given length ("" when not positive).
	 */
	public static String generateString(int length) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			builder.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
		}
		return builder.toString();
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
