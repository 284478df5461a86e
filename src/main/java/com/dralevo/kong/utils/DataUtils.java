/*
 * Reads and writes the stored uid in the "user" shared preferences and reads the app's version
 * code. It also formats counts, input text and image paths for display.
 */
package com.dralevo.kong.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.EditText;

/**
 * Small helpers over the app's stored user, its version and the values the screens show.
 */
public class DataUtils {
    /**
     * The FileProvider authority, declared in the manifest as the package name plus ".fileprovider".
     */
    public static String authorities = "com.dralevo.kong.fileprovider";
    private static final String USER_PREFS = "user";
    private static final String UID = "uid";

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            // Returns 0 when the package lookup throws, so 0 means the version could not be read.
            return 0;
        }
    }

    /**
     * The logged-in user's id, or "" when nobody is logged in.
     */
    public static String getUid(Context context) {
        return context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getString(UID, "");
    }

    public static void setUid(Context context, String uid) {
        context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit().putString(UID, uid).apply();
    }

    public static String getEditText(EditText editText) {
        // trim drops leading and trailing whitespace, so an input of only spaces gives "".
        return editText.getText().toString().trim();
    }

    /**
     * A count as shown beside an icon: 12345 reads "1.2w".
     */
    public static String getZanStr(Integer cnt) {
        if (cnt == null) {
            return "0";
        }
        if (cnt >= 10000) {
            // cnt / 10000f is rounded to one decimal: 12345 gives 1.2345, shown as "1.2w", and
            // 99999 gives "10.0w". String.format uses the default locale, so the decimal mark can
            // be a comma.
            return String.format("%.1fw", cnt / 10000f);
        }
        return "" + cnt;
    }

    /**
     * Server image paths are relative to IMG_BASE_URL; full URLs are kept.
     */
    public static String getGlideUrl(String img, Context context) {
        // A null img comes back null; "https" addresses also start with "http" and stay as they
        // are.
        if (img == null || img.startsWith("http")) {
            return img;
        }
        return HttpUtils.IMG_BASE_URL + img;
    }
}
