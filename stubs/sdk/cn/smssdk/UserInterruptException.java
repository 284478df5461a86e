// Stand-in for SMSSDK (cn.smssdk), written from this app's callers: the error of a request the
// user interrupted. This stand-in's requests are never interrupted.
package cn.smssdk;

public class UserInterruptException extends Exception {
}
