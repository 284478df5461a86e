/*
 * Turns a content item into a share action. shareWeb picks a text message by the item's runtime
 * type and opens a text chooser, or passes image items to shareImage. shareImage asks for storage
 * read and write permission and, once it is granted, starts a MergeThread. That thread downloads
 * the item's picture and stacks three parts into one JPEG in the app's file directory: the picture
 * scaled to the screen width, the item text laid out on white, and a bundled drawable. It then
 * opens an image chooser for that file, and any failure inside the thread ends in a short toast
 * with no chooser.
 */
package com.dralevo.kong.shareUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dralevo.kong.R;
import com.dralevo.kong.pojo.CommentPojo;
import com.dralevo.kong.pojo.DzhPojo;
import com.dralevo.kong.pojo.JinjuPojo;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.pojo.ObjBasePojo;
import com.dralevo.kong.pojo.ShfPojo;
import com.dralevo.kong.pojo.SysItemPojo;
import com.dralevo.kong.pojo.XgsArticlePojo;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.IDSFileUtils;
import com.dralevo.kong.utils.PermissionUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.widget.MyShareHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

/**
 * Builds Android share intents for content items: plain text for JiongPojo, DzhPojo, ShfPojo,
 * SysItemPojo and XgsArticlePojo, and a composed image for JinjuPojo. Any other ObjBasePojo type
 * leaves the message empty, so nothing is launched.
 */
public class SystemUtils {


    /**
     * Activity used by shareImage for the permission request, the toast and the worker thread;
     * shareWeb launches its chooser on its own ctx argument instead.
     */
    private Activity mContext;

    public SystemUtils(Activity ctx)
    {
        mContext = ctx;
    }

    /**
     * The instanceof checks are separate ifs, so a later matching branch would overwrite an
     * earlier message. A JinjuPojo returns before any text intent is built, and urlName is looked
     * up for every type, although only some branches append it.
     */
    public void shareWeb(Activity ctx, ObjBasePojo itemBasePojo)
    {
        String urlName = MyShareHandle.getWebUrl(itemBasePojo);

        String shareStrMsg = "";
        // Only the GX base class shares the raw content; any other JiongPojo shares the title
        // followed directly by the URL, with no separator between them.
        if( itemBasePojo instanceof JiongPojo) {
            String baseClass = ((JiongPojo) itemBasePojo).getBaseClass();
            if (AppUtils.JIONG_BASE_CLASS_GX.equalsIgnoreCase(baseClass)) {
                shareStrMsg = ((JiongPojo) itemBasePojo).getContent();
                // Each "&abl;" token in the content becomes a newline, e.g. "a&abl;b" is shared as
                // two lines.
                shareStrMsg = shareStrMsg.replaceAll("&abl;", "\n");
            }else
            {
                shareStrMsg = itemBasePojo.getTitle() + urlName;
            }
        }

        if(itemBasePojo instanceof DzhPojo)
        {
            String baseClass = ((DzhPojo)itemBasePojo).getBaseClass();
            // The DM and JZW classes append the ans value on its own line behind a label; every
            // other class shares the content alone.
            if(baseClass.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_DM) ||  baseClass.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_JZW)) {
                shareStrMsg = ((DzhPojo) itemBasePojo).getContent() + "\n谜底:" + ((DzhPojo) itemBasePojo).getAns();
            }else
            {
                shareStrMsg = ((DzhPojo) itemBasePojo).getContent();
            }
            // The replacement runs after the answer is appended, so "&abl;" inside the answer is
            // converted as well.
            shareStrMsg = shareStrMsg.replaceAll("&abl;", "\n");
        }

        // A ShfPojo shares its title and then each of its replies, one per line.
        if(itemBasePojo instanceof ShfPojo)
        {
            shareStrMsg = itemBasePojo.getTitle() + "\n";
            for(CommentPojo commentPojo : ((ShfPojo) itemBasePojo).getShfs())
            {
                shareStrMsg += commentPojo.getDescr() + "\n";
            }
            // The replacement runs once over the whole joined text, covering the title and every
            // reply.
            shareStrMsg = shareStrMsg.replaceAll("&abl;", "\n");
        }

        if(itemBasePojo instanceof SysItemPojo)
        {
            shareStrMsg = itemBasePojo.getTitle() + urlName;
        }

        if(itemBasePojo instanceof XgsArticlePojo)
        {
            shareStrMsg = itemBasePojo.getTitle() + urlName;
        }

        // Image items skip the text path entirely; shareImage works asynchronously, so this
        // returns before any chooser appears.
        if(itemBasePojo instanceof JinjuPojo)
        {
            shareImage((JinjuPojo)itemBasePojo);
            return;
        }

        // Types matched by none of the branches leave the message empty, and the method returns
        // quietly with neither a chooser nor a toast.
        if( null == shareStrMsg || "".equalsIgnoreCase(shareStrMsg))
        {
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareStrMsg);
        shareIntent.setType("text/plain");

        //设置分享列表的标题，并且每次都显示分享列表
        ctx.startActivity(Intent.createChooser(shareIntent, AppUtils.APP_CURRENT_NAME + "分享"));

    }
    /**
     * Nothing is downloaded until the permission callback answers: false shows a failure toast,
     * and true starts a new MergeThread that does the download and bitmap work.
     */
    public void shareImage(JinjuPojo jinjuPojo)
    {
        PermissionUtils permissionUtils = new PermissionUtils(mContext, new PermissionUtils.PermissionListener() {
            @Override
            public void requestBack(boolean backFlag) {
                if(!backFlag)
                {
                    Toast.makeText(mContext, "缺少相关权限,分享失败", Toast.LENGTH_SHORT).show();
                }else
                {
                    MergeThread thread = new MergeThread(mContext,jinjuPojo);
                    thread.start();
                }
            }
        });
        permissionUtils.requestPerMission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Static nested class, so it keeps only the Activity and item passed in, not the outer
     * SystemUtils.
     */
    private static class MergeThread extends Thread
    {
        private Activity mctx;
        private JinjuPojo mJinjuPojo;

        public MergeThread(Activity ctx,JinjuPojo jinjuPojo)
        {
            this.mctx = ctx;
            this.mJinjuPojo = jinjuPojo;
        }

        @Override
        public void run() {
            try
            {
                // A millisecond timestamp names the downloaded file; the merged output further
                // down takes a later timestamp with a "_1" suffix, so the two files get different
                // names.
                String sImageName = IDSFileUtils.getFilePath(mctx) + "/" + (new Date().getTime())+".jpg";
                File imageFile = new File(sImageName);
                URL url = new URL(mJinjuPojo.getImg());
                // try-with-resources closes both streams even if the copy fails; the loop moves up
                // to 1024 bytes per read until read returns -1.
                try (InputStream iStream = url.openConnection().getInputStream();
                     FileOutputStream fos = new FileOutputStream(imageFile)) {
                    byte[] buf = new byte[1024];
                    int ch;
                    while ((ch = iStream.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                    }
                    fos.flush();
                }

                // The target width is the screen width minus 20dp, and the picture area is that
                // width times 0.618 high, e.g. a 1080 px screen with 20dp at 60 px gives 1020 wide
                // and (int)630.36 = 630 high.
                int widthScreen = ScreenUtils.getScreenWith(mctx) - ScreenUtils.dip2px(mctx,20f);
                int heightNew = (int)(widthScreen*0.618f);
                float widthScreenF = widthScreen;
                float heightNewF = heightNew;

                // If the download is not a decodable image, decodeFile returns null and getWidth
                // throws. The catch at the end takes it and says so, and no share sheet appears.
                Bitmap bitmap = BitmapFactory.decodeFile(sImageName);
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
//    计算缩放比例
                float scaleWidth = widthScreenF / w;
                float scaleHeight = heightNewF / h;
                // Width and height are scaled independently, so the picture is stretched to fill
                // the box exactly instead of keeping its aspect ratio, e.g. 800x600 into 1020x630
                // scales by 1.275 and 1.05.
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap bitmapScaled = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);



                float density = mctx.getResources().getDisplayMetrics().density;
                String text = mJinjuPojo.getContent();
                TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                // The size is 14 times display density, i.e. 14dp in pixels, e.g. 42 px at density
                // 3.
                textPaint.setTextSize(density *14);
                textPaint.setColor(ContextCompat.getColor(mctx,R.color.colorPrimaryFontBlack));
                // The layout is 20dp narrower than the panel, which leaves a 10dp margin on each
                // side after the 10dp translate below; line spacing is 1.2 times with no extra,
                // and no font padding is included.
                StaticLayout myStaticLayout = new StaticLayout(text, textPaint,
                        widthScreen - ScreenUtils.dip2px(mctx,20f), Layout.Alignment.ALIGN_NORMAL,
                        1.2f, 0.0f, false);

                // The text height is estimated as the first line's bounds times the line count,
                // e.g. 4 lines of 60 px give 240. The panel adds 60dp to that: 30dp above the text
                // from the translate below and 30dp underneath.
                int nbOfLines = myStaticLayout.getLineCount();
                Rect rect = new Rect();
                myStaticLayout.getLineBounds(0, rect);
                int textHeight = rect.height() * nbOfLines;

                int bgHeight = textHeight + ScreenUtils.dip2px(mctx,60f);

                Bitmap bitmapBg = Bitmap.createBitmap(widthScreen, bgHeight, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                Canvas canvas = new Canvas(bitmapBg);
                canvas.drawRect(0,0,widthScreenF,bgHeight,paint);
                canvas.drawBitmap(bitmapBg,0,0,paint);
                // Shifting the canvas origin 10dp right and 30dp down places the layout inside the
                // margins, since StaticLayout draws from the canvas origin.
                canvas.translate(ScreenUtils.dip2px(mctx,10f),ScreenUtils.dip2px(mctx,30f));
                myStaticLayout.draw(canvas);

                BitmapFactory.Options optionsShared = new BitmapFactory.Options();
                // With inScaled false the drawable is not scaled for screen density, so wShared
                // and hShared are the stored pixel dimensions of the resource.
                optionsShared.inScaled = false;
                Bitmap bitmapShared = BitmapFactory.decodeResource(mctx.getResources(), R.drawable.shared, optionsShared);
                int wShared = bitmapShared.getWidth();
                int hShared = bitmapShared.getHeight();

                // The footer strip is the drawable's height plus 10dp, filled white, with the
                // drawable drawn at its own size 10dp from the left edge and flush with the top.
                Bitmap bitmapBgShared = Bitmap.createBitmap(widthScreen, hShared+ScreenUtils.dip2px(mctx,10f), Bitmap.Config.ARGB_8888);
                Paint paintShared = new Paint();
                paintShared.setColor(Color.WHITE);
                Canvas canvasShared = new Canvas(bitmapBgShared);
                canvasShared.drawRect(0,0,widthScreenF,hShared+ScreenUtils.dip2px(mctx,10f),paintShared);
                canvasShared.drawBitmap(bitmapShared,null,new RectF(ScreenUtils.dip2px(mctx,10f),0,ScreenUtils.dip2px(mctx,10f)+wShared,hShared),null);



                // The final image stacks the scaled picture at y 0, the text panel at heightNew
                // and the footer at heightNew+bgHeight, so its height is their sum, e.g. 630 + 300
                // + 110 = 1040.
                Bitmap bitmapAll = Bitmap.createBitmap(widthScreen,bgHeight+heightNew+hShared+ScreenUtils.dip2px(mctx,10f), Bitmap.Config.ARGB_8888);
                Canvas canvasAll = new Canvas(bitmapAll);
                canvasAll.drawBitmap(bitmapScaled, 0, 0, null);
                canvasAll.drawBitmap(bitmapBg, 0, heightNew, null);
                canvasAll.drawBitmap(bitmapBgShared, 0, heightNew+bgHeight, null);


                // The intermediate bitmaps are recycled only after they have been drawn into
                // bitmapAll, because drawing a recycled bitmap throws; bitmapAll itself is kept
                // for the compress step.
                bitmap.recycle();
                bitmap = null;

                bitmapScaled.recycle();
                bitmapScaled = null;

                bitmapBg.recycle();
                bitmapBg = null;

                bitmapBgShared.recycle();
                bitmapBgShared = null;

                bitmapShared.recycle();
                bitmapShared = null;

                String sImageMergeName = IDSFileUtils.getFilePath(mctx) + "/" + (new Date().getTime())+"_1.jpg";
                File imageMerge = new File(sImageMergeName);
                FileOutputStream fosMerge = new FileOutputStream(imageMerge);
                // JPEG at quality 100; the stream is flushed and closed before the file is handed
                // to the share intent.
                bitmapAll.compress(Bitmap.CompressFormat.JPEG, 100, fosMerge);
                fosMerge.flush();
                fosMerge.close();


                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mctx, DataUtils.authorities, imageMerge));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageMerge));
                }

                Intent chooserIntent = Intent.createChooser(shareIntent, "笑话大本营分享");
                // The chooser is started from this worker thread, while the failure toast below is
                // posted back to the UI thread.
                mctx.startActivity(chooserIntent);
            }catch (Exception ex)
            {
                // Any failure in the download, decode, layout or save lands here. The message goes
                // to stdout, and the toast is posted through runOnUiThread because a Toast needs a
                // Looper thread.
                System.out.println(ex.getMessage());
                mctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mctx, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

}
