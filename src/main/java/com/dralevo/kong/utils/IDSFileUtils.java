/*
 * Resolves a device identifier through a chain of fallbacks and returns the app's external storage
 * folders for images. The id comes first from DataUtils.getUid, then from the system Android ID,
 * then from a user id kept by DBManager_user_tmp.
 */
package com.dralevo.kong.utils;

import android.app.Activity;
import android.provider.Settings;

import com.dralevo.kong.db.DBManager_user_tmp;

import java.io.File;

public class IDSFileUtils {

    public static String getDeviceId(Activity context){
        String uid = DataUtils.getUid(context);
        if(uid!=null&&!"".equalsIgnoreCase(uid)){
            return uid;
        }
        String androidId = getAndroidId(context);
        if(androidId!=null&&!"".equalsIgnoreCase(androidId)){
            return androidId;
        }
        // Reached only when both earlier sources are null or empty.
        DBManager_user_tmp dbManager = new DBManager_user_tmp(context);
        String userId = dbManager.getUserId();
        if(userId!=null&&!"".equalsIgnoreCase(userId)){
            return userId;
        }else{
            // Calls add on a new manager, then reads getUserId through another new instance and
            // returns that value as it is.
            new DBManager_user_tmp(context).add();
            return new DBManager_user_tmp(context).getUserId();
        }
    }

    /**
     * Returns null for an empty id as well as on any exception, so callers only need to test for
     * null.
     */
    private static String getAndroidId(Activity context){
        try {
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if(androidId!=null&&!"".equalsIgnoreCase(androidId)){
                return androidId;
            }
        }catch (Exception e){
            return null;
        }
        return null;
    }

    public static String getFilePath(Activity context){
        try {
            // getExternalFilesDir returns null when external storage is unavailable, and the
            // resulting exception turns into a null return.
            File filesDir = context.getExternalFilesDir("sys_img");
            return filesDir.getAbsolutePath();
        }catch (Exception e){
            return null;
        }
    }

    public static String getFilePathLuban(Activity context){
        try {
            File filesDir = context.getExternalFilesDir("luban");
            return filesDir.getAbsolutePath();
        }catch (Exception e){
            return null;
        }
    }
}
