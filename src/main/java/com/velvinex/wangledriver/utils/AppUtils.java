/*
 * Static lookups of device and app identity: the secure Android ID, the installed version name
 * (empty when the package is not found), the first six-byte network hardware address, and the
 * device model.
 */
package com.velvinex.wangledriver.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public class AppUtils {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // Bytes format as unsigned uppercase hex, so a byte of -1 shows as FF; any exception,
            // or no six-byte address, yields an empty string.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac != null && mac.length == 6) {
                    return String.format("%02X:%02X:%02X:%02X:%02X:%02X", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getMobileModel(Context context) {
        return Build.MODEL;
    }
}
