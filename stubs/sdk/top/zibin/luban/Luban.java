// Replacement for the Luban image compressor (top.zibin.luban), written from this app's callers.
// launch() works on a background thread: each loaded file larger than ignoreBy KB is decoded with
// BitmapFactory and re-encoded as JPEG into the target dir; smaller files are passed on as they
// are. For each file the listener gets onStart and then onSuccess(file) or onError on the main
// thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int JPEG_QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private final List<File> mFiles = new ArrayList<>();
        private int mIgnoreKb = 100;
        private String mTargetDir;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(List<File> files) {
            mFiles.addAll(files);
            return this;
        }

        public Builder ignoreBy(int kb) {
            mIgnoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            final List<File> files = new ArrayList<>(mFiles);
            // The library defaults to a luban_disk_cache folder in the external cache dir; this
            // stub uses the internal cache dir.
            final File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            final long ignoreBytes = mIgnoreKb * 1024L;
            final OnCompressListener listener = mListener;
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An empty list gives no callback here; the library calls onError when it is
                    // given no images.
                    for (final File source : files) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onStart();
                                }
                            }
                        });
                        File result = null;
                        Throwable error = null;
                        try {
                            if (!source.isFile()) {
                                throw new IOException("no such image " + source.getAbsolutePath());
                            }
                            result = source.length() <= ignoreBytes ? source : compress(source, dir);
                        } catch (Throwable t) {
                            error = t;
                        }
                        final File done = result;
                        final Throwable failure = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) {
                                    return;
                                }
                                if (failure != null) {
                                    listener.onError(failure);
                                } else {
                                    listener.onSuccess(done);
                                }
                            }
                        });
                    }
                }
            }, "luban").start();
        }
    }

    private static File compress(File source, File dir) throws IOException {
        // The image is decoded at full size and re-encoded without rotation; the library first
        // samples it down and rotates JPEGs by their EXIF orientation.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("cannot decode image " + source.getAbsolutePath());
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir.getAbsolutePath());
        }
        File target = File.createTempFile("luban_", ".jpg", dir);
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("cannot encode image " + source.getAbsolutePath());
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
