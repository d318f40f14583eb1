/*
 * Prepares request parameters: values are URL-encoded as UTF-8, and a signature is made as an MD5
 * hex string. Both methods answer an empty string instead of throwing when encoding or hashing
 * fails.
 */
package com.app.dadao.net.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 参数编码与签名生成
 */
public class HttpSignCreate {

	/**
	 * UTF-8 URL encoding; null gives "".
	 */
	public static String toURLEncoded(String str) {
		if (str == null) {
			return "";
		}
		try {
			return URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 签名生成: the lower-case hex MD5 of k1=v1&k2=v2&... over the named parameters, in the list's
	 * order.
	 */
	public static String GetSignStr(Hashtable<String, String> signData, ArrayList<String> keys) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			if (i > 0) {
				sb.append("&");
			}
			String value = signData.get(keys.get(i));
			// A key missing from the table is signed with an empty value. For keys [a, b] with
			// only a=1 present, the hashed text is a=1&b=.
			sb.append(keys.get(i)).append("=").append(value == null ? "" : value);
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("utf-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : md5) {
				// The & 0xff turns the signed byte into 0–255, so %02x always writes two digits;
				// the byte -1 becomes ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
