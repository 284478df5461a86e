// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from this app's callers: a
// text-to-speech engine whose calls all succeed and speak nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * Returns 0 (success); nothing is spoken.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        return 0;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }

    public void destroy() {
    }
}
