package com.dralevo.leky.godlibs.shareUtils;

import android.app.Activity;
import android.content.Intent;

import com.dralevo.leky.godlibs.pojo.CommentPojo;
import com.dralevo.leky.godlibs.pojo.DzhPojo;
import com.dralevo.leky.godlibs.pojo.JinjuPojo;
import com.dralevo.leky.godlibs.pojo.JiongPojo;
import com.dralevo.leky.godlibs.pojo.ObjBasePojo;
import com.dralevo.leky.godlibs.pojo.ShfPojo;
import com.dralevo.leky.godlibs.pojo.SysItemPojo;
import com.dralevo.leky.godlibs.pojo.XgsArticlePojo;
import com.dralevo.leky.godlibs.utils.AppUtils;
import com.dralevo.leky.godlibs.widget.MyShareHandle;

public class SystemUtils {

    /**
     * Builds plain text for the given item and opens the system share chooser. The instanceof
     * checks are not exclusive, so for an object matching several types the last matching block
     * decides the text.
     */
    public static void shareWeb(Activity context, ObjBasePojo objBasePojo){
        String baseClass;
        String httpUrl = MyShareHandle.getWebUrl(objBasePojo);
        String shareText = "";
        if(objBasePojo instanceof JiongPojo){
            JiongPojo jiongPojo = (JiongPojo) objBasePojo;
            baseClass = jiongPojo.getBaseClass();
            if(AppUtils.JIONG_BASE_CLASS_GX.equalsIgnoreCase(baseClass)){
                // This kind shares only its content, without the web URL.
                shareText = jiongPojo.getContent().replaceAll("&abl;","\n");
            }else{
                shareText = objBasePojo.getTitle()+httpUrl;
            }
        }
        if(objBasePojo instanceof DzhPojo){
            DzhPojo dzhPojo = (DzhPojo) objBasePojo;
            baseClass = dzhPojo.getBaseClass();
            // The DM and JZW kinds append the answer after a "谜底:" label. Other kinds share the
            // content alone.
            shareText = (baseClass.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_DM)||baseClass.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_JZW))?dzhPojo.getContent()+"\n谜底:"+ dzhPojo.getAns():dzhPojo.getContent();
            // "&abl;" marks a line break in stored text.
            shareText = shareText.replaceAll("&abl;","\n");
        }
        if(objBasePojo instanceof ShfPojo){
            ShfPojo shfPojo = (ShfPojo) objBasePojo;
            shareText = shfPojo.getTitle()+"\n";
            for(CommentPojo commentPojo:shfPojo.getShfs()){
                shareText+=commentPojo.getDescr()+"\n";
            }
            shareText = shareText.replaceAll("&abl;","\n");
        }
        if(objBasePojo instanceof SysItemPojo){
            shareText = objBasePojo.getTitle()+httpUrl;
        }
        if(objBasePojo instanceof XgsArticlePojo){
            shareText = objBasePojo.getTitle()+httpUrl;
        }
        if(objBasePojo instanceof JinjuPojo){
            shareText = ((JinjuPojo) objBasePojo).getContent();
        }
        // Nothing is shared if no branch produced text, for example with an unrecognized type or
        // null content.
        if(shareText==null||"".equalsIgnoreCase(shareText))
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,shareText);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, AppUtils.APP_CURRENT_NAME + "分享"));
    }
}
