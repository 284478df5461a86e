/*
 * Checks a set of runtime permissions and reports one outcome to one listener. If every permission
 * is already held, the listener is called synchronously. Otherwise the shared result field is
 * cleared, the system request is started, and mWaitResult polls that field on the main thread.
 * Polling ends when the host activity stores the grant results or the activity finishes.
 */
package com.dralevo.kong.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dralevo.kong.activitybase.MainBaseActivity;

/**
 * Asks for runtime permissions and answers once through PermissionListener: true at once when
 * all are already granted; otherwise after the user has answered the request, which the host
 * keeps in MainBaseActivity.REQUEST_PERMISSION_RS.
 */
public class PermissionUtils {

    public interface PermissionListener {
        void requestBack(boolean flag);
    }

    private Activity mActivity;
    private PermissionListener mPermissionListener;
    /**
     * Bound to the main looper, so the polling and any delayed listener call run on the UI thread,
     * whatever thread started the request.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PermissionUtils(Activity activity, PermissionListener permissionListener) {
        mActivity = activity;
        mPermissionListener = permissionListener;
    }

    public void requestPerMission(String... permissions) {
        // Every permission is checked; a single missing one is enough to ask for the whole set
        // again.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            mPermissionListener.requestBack(true);
            return;
        }
        // Cleared first, so the answer read below is the one to this request.
        MainBaseActivity.REQUEST_PERMISSION_RS = null;
        ActivityCompat.requestPermissions(mActivity, permissions, MainBaseActivity.REQUEST_PERMISSION);
        // The first check comes 200ms after the dialog opens; mWaitResult reschedules itself with
        // the same delay until an answer appears.
        mHandler.postDelayed(mWaitResult, 200);
    }

    /**
     * Checks every 200ms for the host's answer. If the screen goes away first, the answer is false.
     */
    private Runnable mWaitResult = new Runnable() {
        @Override
        public void run() {
            int[] grantResults = MainBaseActivity.REQUEST_PERMISSION_RS;
            // Null means the host has not stored an answer yet, so nothing is reported and the
            // check repeats unless the activity is finishing.
            if (grantResults == null) {
                if (mActivity.isFinishing()) {
                    mPermissionListener.requestBack(false);
                } else {
                    mHandler.postDelayed(mWaitResult, 200);
                }
                return;
            }
            // An empty result array counts as denied, and a single denied entry makes the whole
            // answer false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            mPermissionListener.requestBack(granted);
        }
    };
}
