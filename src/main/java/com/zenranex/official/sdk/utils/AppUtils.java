package com.zenranex.official.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppUtils {

	/** The app's label, as the manifest gives it. */
	public static String getApplicationName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** The app's icon. */
	public static Drawable getDrawable(Context context) {
		return context.getApplicationInfo().loadIcon(context.getPackageManager());
	}
}
