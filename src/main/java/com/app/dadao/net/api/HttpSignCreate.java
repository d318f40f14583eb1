package com.app.dadao.net.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 参数编码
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
}
