/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * on any failure.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class MD5Util {
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
 
	public static String MD5Encode(String origin, String charsetName) {
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null or empty charset name uses the platform default encoding, so results can
			// differ between devices for non-ASCII text.
			if (charsetName == null || "".equals(charsetName))
				resultString =byteArrayToHexString(md.digest(resultString.getBytes()));
			else


				resultString = byteArrayToHexString(md.digest(resultString
						.getBytes(charsetName)));
		} catch (Exception exception) {
			// Any exception, such as an unknown charset name or a null origin failing in new
			// String, yields null instead of a hash.
			resultString = null;
		}
		return resultString;
	}
 
	private static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
			resultSb.append(byteToHexString(b[i]));
 
		return resultSb.toString();

	}
 
	/**
	 * Turns a signed byte into two hex digits. For b = -1, n becomes 255, so d1 = 15 and d2 = 15,
	 * giving "ff". For b = 10 the result is "0a".
	 */
	private static String byteToHexString(byte b) {
		int n = b;
		if (n < 0)
			n += 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];

	}
 
}
