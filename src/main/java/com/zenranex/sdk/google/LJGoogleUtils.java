/*
 * Static helpers around Google Play services: reading the app's declared permissions, fetching the
 * advertising id and its limit-ad-tracking flag, and checking whether Play services is usable,
 * showing a dialog when it is not. The advertising-id helpers share getInfo, so any failure to
 * fetch the info becomes a null result instead of an exception. isGooglePlayService uses the
 * platform activity for Google's own error dialog when one is available, and otherwise falls back
 * to a plain alert built on the given context.
 */
package com.zenranex.sdk.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.listener.IGoogleListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LJGoogleUtils {


    /**
     * Returns the permissions requested in the app manifest. It returns null instead of an empty
     * list both when none are declared and when the package lookup fails.
     */
    public static List<String> check(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        List<String> permissionsRequested = new ArrayList<String>();
        try {
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;//获取到所有的权限
            if (permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    permissionsRequested.add(permissions[i]);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(permissionsRequested.size() == 0){
            return null;
        }
        return permissionsRequested;
    }

    /**
     * True only when the manifest declares GET_ACCOUNTS; a null list from check counts as false,
     * so the result is never null.
     */
    public static Boolean ischeck(Activity activity){
        Boolean result = false;
        List<String> permission = check(activity);
        if(permission != null && permission.contains("android.permission.GET_ACCOUNTS")){
            result = true;
        }
        return result;
    }

    /**
     * Returns null when any of the three caught Play services or I/O exceptions occurs, and
     * callers check for that null.
     */
    public static AdvertisingIdClient.Info getInfo(Context context) {
        Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            System.out.println("IOException:" + e.getLocalizedMessage());
        } catch (GooglePlayServicesRepairableException e) {
            System.out.println("GooglePlayServicesRepairableException:" + e.getLocalizedMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            System.out.println("GooglePlayServicesNotAvailableException:" + e.getLocalizedMessage());
        }

        return adInfo;
    }
    /**
     * Calls the callback once with the id and the tracking flag on success, or with two nulls when
     * one of the three listed exceptions is caught.
     */
    public static void getADIDInfo(Context context,IGoogleListener.ADIDCallback callback){

        Info adInfo = null;
        try {
            System.out.println("getADIDInfo ADID---");
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String adid = adInfo.getId();
            Boolean isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
            callback.onADIDInfo(adid,isLimitAdTrackingEnabled);
        } catch (IOException e) {
            System.out.println("IOException:" + e.getLocalizedMessage());
            callback.onADIDInfo(null,null);
        } catch (GooglePlayServicesRepairableException e) {
            System.out.println("GooglePlayServicesRepairableException:" + e.getLocalizedMessage());
            callback.onADIDInfo(null,null);
        } catch (GooglePlayServicesNotAvailableException e) {
            System.out.println("GooglePlayServicesNotAvailableException:" + e.getLocalizedMessage());
            callback.onADIDInfo(null,null);
        }


    }

    /**
     * Returns null, not an empty string, when the advertising info could not be read.
     */
    public static String getADID(Context context){

        Info adInfo = getInfo(context);
        if (adInfo == null) {
            return null;
        }
        return adInfo.getId();
    }

    /**
     * Uses Boolean so that null can mean the info was unavailable, which is different from false.
     */
    public static Boolean isLimitAdTrackingEnabled(Context context){
        Info adInfo = getInfo(context);
        if (adInfo == null) {
            return null;
        }
        return adInfo.isLimitAdTrackingEnabled();
    }

    public static Boolean isGooglePlayService(Context context){

        Boolean isGooglePlayService = false;
        int googlePlayServicesCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Only SUCCESS returns true; every other status returns false after a dialog has been
        // shown.
        switch (googlePlayServicesCheck) {
            case ConnectionResult.SUCCESS:
                isGooglePlayService = true;
                break;
            default:

                // For a status the user can fix, Google's error dialog is shown on the platform
                // activity with request code 1. Without an activity, the generic alert is shown
                // instead.
                if(GoogleApiAvailability.getInstance().isUserResolvableError(googlePlayServicesCheck)){
                    Activity activity =  Locojoyplatform.getInstance().getActivity();
                    if(activity != null){
                        Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, googlePlayServicesCheck, 1);
                        dialog.show();
                    }else {
                        showDialog(context);
                    }
                }else {
                    Log.d("JoySdk", "Unrecoverable Play Services error");
                    showDialog(context);
                }
                break;
        }

        return isGooglePlayService;
    }
    /**
     * Shows a fixed message with one button; the empty listener means clicking only dismisses the
     * dialog.
     */
    public static void showDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("This device does not support Google services");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
