// Stand-in for the Tencent GDT ads SDK (com.qq.e), written from this app's callers: the error an
// ad request ends with. This stand-in has no ads, so every request ends in one of these.
package com.qq.e.comm.util;

/**
 * Has no getErrorCode or getErrorMsg, unlike GDT's AdError; only toString shows the values.
 */
public class AdError {

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AdError " + mErrorCode + ": " + mErrorMsg;
    }
}
