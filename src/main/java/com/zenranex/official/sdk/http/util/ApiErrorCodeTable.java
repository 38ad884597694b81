/*
 * Static, process-wide table from code to text: register overwrites an existing code, and
 * getErrorMessage returns "unknown error" for any code never registered.
 */
package com.zenranex.official.sdk.http.util;

import java.util.Hashtable;

public class ApiErrorCodeTable {
	private static Hashtable<Integer, String> table = new Hashtable<Integer, String>();

	public static void register(int errorCode, String msg) {
		table.put(errorCode, msg);
	}

	public static String getErrorMessage(int errorCode) {
		if (table.containsKey(errorCode)) {
			return table.get(errorCode);
		}
		return "unknown error";
	}
}
