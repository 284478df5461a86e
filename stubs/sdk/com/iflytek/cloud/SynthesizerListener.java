// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from this app's callers: the
// listener type of SpeechSynthesizer.startSpeaking (the app passes null).
package com.iflytek.cloud;

public interface SynthesizerListener {
}
