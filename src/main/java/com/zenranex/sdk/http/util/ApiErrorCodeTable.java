/*
 * Process-wide code-to-message map filled through register. Registering a code again replaces its
 * message, and unregistered codes read as "unknown error".
 */
package com.zenranex.sdk.http.util;

import java.util.Hashtable;

/**
 * Client error exception collection
 * 
 */
public class ApiErrorCodeTable {
	private static Hashtable<Integer, String> table = new Hashtable<Integer, String>();
	
	public static void register(int code, String message) {
		table.put(code, message);
	}
	
	public static String getErrorMessage(int code) {
		if(table.containsKey(code))
			return table.get(code);
		return "unknown error";
	}
}
