// Stand-in for Google Play services' ConnectionResult: a failed connection, with the sign-in
// screen that resolves it when it has one.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int SIGN_IN_FAILED = 17;
    private final int statusCode;
    private final Intent resolution;

    public ConnectionResult(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts the Intent as an activity, where Play services sends a PendingIntent.
        activity.startActivityForResult(resolution, requestCode);
    }

    public String getErrorMessage() {
        // Any other code, SUCCESS included, reads as sign-in failed.
        return statusCode == SIGN_IN_REQUIRED ? "sign-in required" : "sign-in failed";
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + ", resolution=" + resolution + ", message=" + getErrorMessage() + "}";
    }
}
