// Stand-in for SMSSDK (cn.smssdk), written from this app's callers: receives the outcome of each
// SMSSDK request (event, result, and data: a Throwable when the result is RESULT_ERROR).
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
