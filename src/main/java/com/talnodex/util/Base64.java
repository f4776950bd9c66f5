/*
 * Encodes bytes as Base64 text and decodes the text back, using the A–Z, a–z, 0–9, '+', '/'
 * alphabet with '=' padding; both lookup tables are filled once in the static block. encode turns
 * each 3 bytes into 4 characters and pads the final partial group. decode removes spaces, tabs and
 * line breaks in place, requires a multiple of 4 characters, decodes every group but the last in a
 * loop, and then handles the last group's padding. Both methods return null for null input, and
 * decode also returns null for malformed input instead of throwing.
 */
package com.talnodex.util;

/**
 * BASE64加解密工具
 * 
 */
public final class Base64 {

	/** 同Base64标准中相同的填充字符 */
	private static char PAD_CHAR = '=';
	/** 解码需要的字典 */
	private static byte[] DECODE_TABLE = new byte[128];
	/** 加码需要的字典 */
	private static char[] ENCODE_TABLE = new char[64];

	// 以下静态代码块用来初始化加解密字典
	static {
		// Every entry starts at -1, so isBase64Char rejects any ASCII character not assigned
		// below, '=' included.
		for (int i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = (byte) 62;
		DECODE_TABLE['/'] = (byte) 63;

		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/** 判断接受的char是否为一个Base64有效空白字符 */
	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	/** 判断接受的char是不是一个填充字符 */
	private static boolean isPad(char c) {
		return c == PAD_CHAR;
	}

	/** 判断一个char是不是一个Base64有效字符 */
	private static boolean isBase64Char(char c) {
		// The bound check keeps the table index in range, since characters at or above 128 would
		// fall outside the 128-entry DECODE_TABLE.
		return c < 128 && DECODE_TABLE[c] != -1;
	}

	/**
	 * 将待加密的内容编码成Base64码.
	 */
	public static String encode(byte[] value) {
		if (value == null) {
			return null;
		} else {

			int valLen = value.length;

			int valBitLen = valLen * 8;

			if (valBitLen == 0) {
				return "";
			}

			// Rounds up to whole 24-bit groups; for example, 4 bytes are 32 bits, which gives 1 +
			// 1 = 2 groups and 8 output characters.
			int numEncodedBlocks = (valBitLen / 24) + ((valBitLen % 24 != 0) ? 1 : 0);
			char[] buf = new char[numEncodedBlocks * 4];

			byte b0;
			byte b1;
			byte b2;
			byte l0;
			byte l1;
			byte tmp1;
			byte tmp2;
			boolean chunked;
			int blockNum;
			int newLenWithoutPadding;
			// newLenWithoutPadding is the read position in value; after the loop it points at the
			// 1 or 2 leftover bytes, if any.
			for (blockNum = 0, newLenWithoutPadding = 0; blockNum < valBitLen / 24; blockNum++) {
				b0 = value[newLenWithoutPadding++];
				b1 = value[newLenWithoutPadding++];
				b2 = value[newLenWithoutPadding++];
				l0 = (byte) (b0 & 3);
				l1 = (byte) (b1 & 0xF);
				// A negative byte sign-extends when shifted, so the XOR clears the copied sign
				// bits and keeps the index in 0..63; for example, 0xFF >> 2 is -1 as an int, and
				// ^0xC0 followed by the byte cast gives 63.
				tmp1 = ((b0 & -128) == 0 ? (byte) (b0 >> 2) : (byte) (b0 >> 2 ^ 0xC0));
				tmp2 = ((b1 & -128) == 0 ? (byte) (b1 >> 4) : (byte) (b1 >> 4 ^ 0xF0));
				byte tmp3 = ((b2 & -128) == 0 ? (byte) (b2 >> 6) : (byte) (b2 >> 6 ^ 0xFC));

				final int b64blockIndex = blockNum * 4;
				// Worked example: "Man" (77, 97, 110) gives indexes 19, 22, 5 and 46, which is
				// "TWFu".
				buf[b64blockIndex] = ENCODE_TABLE[tmp1];
				buf[(b64blockIndex + 1)] = ENCODE_TABLE[(tmp2 | l0 << 4)];
				buf[(b64blockIndex + 2)] = ENCODE_TABLE[(tmp3 | l1 << 2)];
				buf[(b64blockIndex + 3)] = ENCODE_TABLE[(b2 & 0x3F)];
			}

			// One leftover byte (8 bits) produces 2 characters plus "==", and two leftover bytes
			// (16 bits) produce 3 characters plus "="; a remainder of 0 needs neither.
			switch (valBitLen % 24) {
			case 8:
				b0 = value[newLenWithoutPadding];
				l0 = (byte) (b0 & 3);
				tmp1 = ((b0 & -128) == 0 ? (byte) (b0 >> 2) : (byte) (b0 >> 2 ^ 0xC0));

				final int blocks = numEncodedBlocks * 4;
				buf[(blocks - 4)] = ENCODE_TABLE[tmp1];
				buf[(blocks - 3)] = ENCODE_TABLE[(l0 << 4)];
				buf[(blocks - 2)] = '=';
				buf[(blocks - 1)] = '=';

				break;
			case 16:
				b0 = value[newLenWithoutPadding];
				b1 = value[(newLenWithoutPadding + 1)];
				l1 = (byte) (b1 & 0xF);
				l0 = (byte) (b0 & 3);
				tmp1 = ((b0 & -128) == 0 ? (byte) (b0 >> 2) : (byte) (b0 >> 2 ^ 0xC0));
				tmp2 = ((b1 & -128) == 0 ? (byte) (b1 >> 4) : (byte) (b1 >> 4 ^ 0xF0));

				final int padingBlocks = numEncodedBlocks * 4;
				buf[(padingBlocks - 4)] = ENCODE_TABLE[tmp1];
				buf[(padingBlocks - 3)] = ENCODE_TABLE[(tmp2 | l0 << 4)];
				buf[(padingBlocks - 2)] = ENCODE_TABLE[(l1 << 2)];
				buf[(padingBlocks - 1)] = '=';
			}
			return new String(buf);
		}
	}

	/**
	 * 将将已经编码成Base64格式字符串转换成原始内容
	 */
	public static byte[] decode(String value) {
		if (value == null) {
			return null;
		}
		char[] base64Chars = value.toCharArray();

		// Whitespace is removed before the length check, so input that has been wrapped across
		// lines is still accepted.
		int newLenExceptWhitespace = stripWhitespace(base64Chars);

		if (newLenExceptWhitespace % 4 != 0) {
			return null;
		}
		int numberOfQuadruple = newLenExceptWhitespace / 4;

		if (numberOfQuadruple == 0) {
			return new byte[0]; // empty array
		}

		// Sized for full groups; when the input ends in padding, the result is copied into a
		// shorter array below.
		byte[] decodedBytes = new byte[numberOfQuadruple * 3];

		int encodedIndex = 0;
		int dataIndex = 0;
		byte decodedData0, decodedData1, decodedData2, decodedData3;

		// Every group except the last must be four alphabet characters, so an '=' anywhere in
		// these groups makes the result null.
		for (int i = 0; i < (numberOfQuadruple - 1); i++) {
			char currentChar = base64Chars[(dataIndex++)];

			if (!isBase64Char(currentChar))
				return null;
			final char nextChar1 = base64Chars[dataIndex++];
			if (!isBase64Char(nextChar1))
				return null;
			final char nextChar2 = base64Chars[dataIndex++];
			if (!isBase64Char(nextChar2))
				return null;
			final char nextChar3 = base64Chars[dataIndex++];
			if (!isBase64Char(nextChar3))
				return null;

			decodedData0 = DECODE_TABLE[currentChar];
			decodedData1 = DECODE_TABLE[nextChar1];
			decodedData2 = DECODE_TABLE[nextChar2];
			decodedData3 = DECODE_TABLE[nextChar3];

			decodedBytes[encodedIndex++] = (byte) ((decodedData0 << 2) | (decodedData1 >> 4));

			decodedBytes[encodedIndex++] = (byte) (((decodedData1 & 0xF) << 4) | ((decodedData2 >> 2) & 0xF));
			decodedBytes[encodedIndex++] = (byte) ((decodedData2 << 6) | decodedData3);
		}

		// The first two characters of the last group can never be padding.
		char current0 = base64Chars[dataIndex++];
		if (!isBase64Char(current0))
			return null;
		final char current1 = base64Chars[dataIndex++];
		if (!isBase64Char(current1))
			return null;
		decodedData0 = DECODE_TABLE[current0];
		decodedData1 = DECODE_TABLE[current1];

		final char nextChar2 = base64Chars[dataIndex++];
		final char nextChar3 = base64Chars[dataIndex++];

		// With no padding the buffer is already exactly full and is returned as it is.
		if (isBase64Char(nextChar2) && isBase64Char(nextChar3)) {
			decodedData2 = DECODE_TABLE[nextChar2];
			decodedData3 = DECODE_TABLE[nextChar3];
			decodedBytes[encodedIndex++] = (byte) ((decodedData0 << 2) | (decodedData1 >> 4));

			decodedBytes[encodedIndex++] = (byte) (((decodedData1 & 0xF) << 4) | ((decodedData2 >> 2) & 0xF));

			decodedBytes[encodedIndex++] = (byte) ((decodedData2 << 6) | decodedData3);

			return decodedBytes;
		}

		if (isPad(nextChar2) && isPad(nextChar3)) {
			// With "==" only one byte is encoded, so the low 4 bits of the second character must
			// be zero; for example, "TQ==" gives 19<<2 | 16>>4 = 77.
			if ((decodedData1 & 0xF) != 0) {
				return null;
			} else {
				byte[] tmp = new byte[(numberOfQuadruple - 1) * 3 + 1];
				System.arraycopy(decodedBytes, 0, tmp, 0, (numberOfQuadruple - 1) * 3);
				tmp[encodedIndex] = (byte) ((decodedData0 << 2) | (decodedData1 >> 4));

				return tmp;
			}
		}

		if ((!isPad(nextChar2)) && (isPad(nextChar3))) {
			decodedData2 = DECODE_TABLE[nextChar2];
			// With a single '=' two bytes are encoded, and the low 2 bits of the third character
			// must be zero.
			if ((decodedData2 & 0x3) != 0) {
				return null;
			} else {
				byte[] tmp = new byte[(numberOfQuadruple - 1) * 3 + 2];
				System.arraycopy(decodedBytes, 0, tmp, 0, (numberOfQuadruple - 1) * 3);

				tmp[encodedIndex++] = (byte) ((decodedData0 << 2) | (decodedData1 >> 4));

				tmp[encodedIndex] = (byte) (((decodedData1 & 0xF) << 4) | ((decodedData2 >> 2) & 0xF));

				return tmp;
			}
		}

		return null; // character '=' in the wrong position(the first or in the
						// last position)
	}

	/** 去掉指定的契约中包含的有效的Base64空符 */
	private static int stripWhitespace(char[] sub) {
		// Compacts sub in place by shifting the kept characters left, and returns how many were
		// kept; characters past that count are leftovers and callers must ignore them.
		if (sub != null) {
			int currentPos = 0;
			int contractedLength = 0;
			for (int x = sub.length; currentPos < x; currentPos++) {
				if (!isWhitespace(sub[currentPos])) {
					sub[(contractedLength++)] = sub[currentPos];
				}
			}
			return contractedLength;
		}
		return 0;
	}
}
