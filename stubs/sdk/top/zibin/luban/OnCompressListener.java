// Replacement for Luban's OnCompressListener (top.zibin.luban), written from this app's callers:
// per-file callbacks of Luban's compression, called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
