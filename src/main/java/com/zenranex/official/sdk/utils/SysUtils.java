package com.zenranex.official.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SysUtils {

	/** Lower-case hex MD5 of the text's UTF-8 bytes, the same as com.zenranex.sdk.utils.SysUtils. */
	public static String getMD5(String text) {
		return com.zenranex.sdk.utils.SysUtils.getMD5(text);
	}

	/** Base64 of the text's UTF-8 bytes, on one line. */
	public static String baseEncode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
