/*
 * Blurs bitmaps with RenderScript and copies images picked by content Uri into the app's sys_img
 * folder, collecting their paths into a list. Picked Uris go through getImagePath, which names and
 * writes the copy, then through addImg, which skips paths already in the list and can enforce a
 * maximum count.
 */
package com.dralevo.kong.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class ImageUtils {

    /**
     * Returns a radius-25 blur, the largest radius ScriptIntrinsicBlur accepts, in a new ARGB_8888
     * bitmap of the same size. The input bitmap is recycled, so callers must not use it
     * afterwards.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
        //Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);
        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        //Set the radius of the blur
        blurScript.setRadius(25f);
        //Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        //recycle the original bitmap
        bitmap.recycle();

        //After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return outBitmap;
    }

    /**
     * Returns the copied file's absolute path, or null when no file suffix can be found or the
     * copy fails.
     */
    public static String handleImageOnKitKat(Uri uri, Activity context) {
        return getImagePath(uri, context);
    }

    public static void handleImageOnKitKat(List<String> paths, List<Uri> uris, Activity context) {
        for (Uri uri : uris) {
            String imagePath = getImagePath(uri, context);
            if (imagePath == null || "".equals(imagePath)) {
                continue;
            }
            // MAX 0 means no limit here, so every resolved Uri whose path is new is added.
            addImg(paths, imagePath, context, 0);

        }
    }

    private static String getImagePath(Uri uri, Activity context) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // A value in 100..999 joined to the millisecond time makes name clashes within one
            // millisecond unlikely; time T and 427 give "T_427.png".
            int randomInt = (int) (Math.random() * 900.0) + 100;
            String type = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            String suffix = type;
            // Without an extension from the mime type, the text after the last dot in the Uri path
            // is used, and the dot must sit past index 1; "/x/photo.png" gives "png".
            if (type == null || "null".equalsIgnoreCase(type)) {
                String s = uri.getPath();
                if (s != null && s.lastIndexOf(".") > 1) {
                    suffix = s.substring(s.lastIndexOf(".") + 1);
                }
            }

            // Without any suffix, the stream is closed and nothing is copied.
            if (suffix == null || "".equalsIgnoreCase(suffix)) {
                inputStream.close();
                return null;
            }
            String newFileName = System.currentTimeMillis() + "_" + randomInt + "." + suffix;
            File file = new File(IDSFileUtils.getFilePath(context), newFileName);
            copyFile(inputStream, file);
            return file.getAbsolutePath();
        } catch (Exception e) {
        }
        // Any failure, including a missing source or a write error, yields null.
        return null;
    }

    /**
     * A non-positive MAX disables the limit. Otherwise, once the list holds MAX entries, a toast
     * shows the limit and nothing is added. Duplicates are found by case-insensitive comparison of
     * paths.
     */
    public static void addImg(List<String> list, String absolutePath,Activity context, int MAX) {
        if ((list.size()) >= MAX && MAX > 0) {
            Toast.makeText(context,"最多添加"+ MAX + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean exists = false;
        for (String tmp : list) {
            if (tmp.equalsIgnoreCase(absolutePath))
                exists = true;
        }
        if (!exists)
            list.add(absolutePath);
    }

    /**
     * Closes both streams when done, including the caller's input stream.
     */
    private static void copyFile(InputStream in, File toFile) throws Exception {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(toFile);
            int n = 0;
            byte[] bs = new byte[1024];
            while ((n = in.read(bs)) != -1) {
                out.write(bs, 0, n);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

}
