/*
 * Returns the MD5 digest of a string as lowercase hex, or an empty result for empty input.
 */
package br.com.teldelia.carroconectado.utils;

import android.StringUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

import lombok.SneakyThrows;

public class DigestUtils {

	@SneakyThrows
	public static String digestMD5(String s) {
		String result = "";
		if (StringUtils.isEmpty(s))
			return result;

		MessageDigest m = java.security.MessageDigest.getInstance("MD5");
		m.update(s.getBytes());
		// Signum 1 makes the digest unsigned, but leading zero nibbles are dropped, so they are
		// restored below.
		result = new BigInteger(1, m.digest()).toString(16);
		// pad the hex string to 32 characters
		while (result.length() < 32)
			result = "0" + result;
		return result;
	}
}
