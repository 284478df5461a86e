// Stand-in for MobSDK (com.mob), written from this app's callers: the sign-in service's
// privacy-policy grant. Submitting it always succeeds; the callback completes on the main Looper.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(null);
                }
            });
        }
    }
}
