/*
 * Reads a file stored under assets/ in the ZipResourceFile given to setContext and returns its
 * bytes, so setContext must be called first. Any failure, an unset zip included, is logged with
 * the hcx_error prefix and yields a one-byte array holding 0 instead of null.
 */
package jp.co.calreza.warofcivilization.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class GameSDK_EX {
	private final static String OBJECT = "hcx_error";
	public static Context context = null;
	public static ZipResourceFile zipfile = null;

	public static void setContext(Context con, ZipResourceFile zipfile) {
		context = con;
		GameSDK_EX.zipfile = zipfile;
	}

	public static byte[] getFromAssets(String fn) {
		try {
			String assetPath = String.format("assets/%s", fn);
			InputStream in = zipfile.getInputStream(assetPath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in chunks of up to 4096 bytes until read returns -1: a 10000-byte asset takes
			// reads of 4096, 4096 and 1808.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();

		} catch (Exception e) {
			System.out.println(OBJECT + ": " + e.getLocalizedMessage());
		}
		return new byte[1];
	}
}
