// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from this app's callers:
// creating the utility always succeeds; no speech service is contacted.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sUtility;

    /**
     * params is ignored here, so any appid succeeds, unlike the iFlytek SDK.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }
}
