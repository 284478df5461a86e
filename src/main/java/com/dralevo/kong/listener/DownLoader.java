/*
 * Copies the bytes at a URL into a local file on a new background thread, then reports the outcome
 * to a listener on the activity's UI thread. The listener and activity are set once in the
 * constructor and shared by every download started from this instance. Each downLoadFile call
 * starts its own thread, so several downloads may run at once.
 */
package com.dralevo.kong.listener;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoader {
    private DownLoaderListener mDownLoaderListener;
    private Activity mContext;

    /**
     * Receives "s" with the file's absolute path after a complete copy, or "f" with an empty
     * string if any step threw.
     */
    public interface DownLoaderListener{
        void callBack(String code,String message);
    }

    public DownLoader(DownLoaderListener downLoaderListener, Activity context){
        this.mDownLoaderListener = downLoaderListener;
        this.mContext = context;
    }

    public void downLoadFile(final String imgUrl,final File localFile){
        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    URL url = new URL(imgUrl);
                    URLConnection urlConnection = url.openConnection();
                    // Both streams close when this block exits, before the success callback is
                    // posted.
                    try (InputStream in = urlConnection.getInputStream();
                         FileOutputStream out = new FileOutputStream(localFile)) {
                        int n = 0;
                        byte[] bs = new byte[1024];
                        // read returns -1 only at end of stream, and only the n bytes it filled
                        // are written.
                        while((  n = in.read(bs)  ) != -1){
                            out.write(bs, 0, n);
                        }
                        out.flush();
                    }
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownLoaderListener.callBack("s",localFile.getAbsolutePath());
                        }
                    });
                }catch(Exception e){
                    // Any exception from URL parsing, connecting, reading or writing lands here,
                    // and its cause is dropped.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownLoaderListener.callBack("f","");
                        }
                    });
                }
            }
        }.start();

    }
}
