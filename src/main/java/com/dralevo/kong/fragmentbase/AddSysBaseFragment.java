/*
 * Builds a publish form whose visible fields, picture limit, upload endpoint and save endpoint all
 * follow the block key held in mCurrentBlock, which comes from the "param" argument or from a
 * picker dialog. Pictures picked from the gallery or taken with the camera collect in mImgs. On
 * save, JPG, JPEG and PNG files are compressed with Luban before upload, and GIFs are uploaded as
 * they are. Each of the two branches reports back through mHandler on the main thread by setting
 * mJpgflag or mGifflag and calling saveData, which goes ahead only once both flags are set.
 * saveData then checks the text fields and posts one form to the block's save endpoint, and the
 * handler's success message shows a toast and calls ScreenUtils.dokeyback.
 */
package com.dralevo.kong.fragmentbase;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.adapter.AddSysListAdapter;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.SysParse;
import com.dralevo.kong.pojo.UploadPojo;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.GlideCircleTransUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.IDSFileUtils;
import com.dralevo.kong.utils.ImageUtils;
import com.dralevo.kong.utils.PermissionUtils;
import com.dralevo.kong.utils.PicUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.nex3z.flowlayout.FlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Holds the form's view references and the publish state that click listeners, Luban callbacks and
 * mHandler share. All of them run on the main thread, so the counters and flags are read and
 * written without locking.
 */
public abstract class AddSysBaseFragment extends BackHandleFragment{

    /**
     * Content URI of the empty file the camera writes into; it is replaced each time the
     * take-photo flow runs.
     */
    private Uri mTakePhotoUri;
    private TextView add_new_fragment_tool_bar_save;
    private View add_sys_fragment_loading_v;

    /**
     * Local paths of the pictures added so far. This same list object is handed to
     * AddSysListAdapter and grown through ImageUtils.addImg, and the save click reads it to sort
     * files by extension.
     */
    private List<String> mImgs = new ArrayList<String>();
    private GridView add_sys_fragment_gd;
    private AddSysListAdapter mAddSysListAdapter;

    private EditText add_sys_fragment_title_et;
    private View add_sys_fragment_title_v;
    private EditText add_sys_fragment_author_et;
    private View add_sys_fragment_author_v;
    private EditText add_sys_fragment_refer_et;
    private View add_sys_fragment_refer_v;
    private EditText add_sys_fragment_descr_et;
    private View add_sys_fragment_descr_v;

    private View add_sys_fragment_select_block_v;
    private TextView add_sys_fragment_select_block_tv;
    private View add_sys_fragment_photo_v;

    /**
     * Absolute paths of compressed files, reset to a new list on each save. Its size plus
     * mJpgFailedSize is compared with mJpgSize to tell when every file has been handled.
     */
    private List<String> mJpgs = new ArrayList<>();
    private RequestOptions mGlideOptions;

    /**
     * Both flags are 0 until their upload branch reports through mHandler. saveData needs both at
     * 1 and sets both back to 0 before it posts.
     */
    private Integer mGifflag = 0;
    private Integer mJpgflag = 0;
    /**
     * mTitle is reused as scratch space: in the jinju branch of saveData it is overwritten first
     * with the author text and then with the refer text.
     */
    private String mTitle;
    private String mDescr;// 发布的内容

    /**
     * mJpgSize is the number of files handed to Luban on this save, and mJpgFailedSize counts the
     * ones whose compression called onError.
     */
    private Integer mJpgSize = 0;
    private Integer mJpgFailedSize = 0;

    /**
     * Upload results parsed from the 2305 and 2307 messages. The JPG and GIF results are appended
     * in whichever order their messages arrive. saveData uses entry 0 as the main image for the
     * jiong and jinju blocks.
     */
    private List<UploadPojo> mUPImgs = new ArrayList<>();

    /**
     * Block key that selects the layout, the picture limit and both endpoints; an empty string
     * means no block is chosen yet.
     */
    private String mCurrentBlock = "";
    /**
     * Most pictures allowed for the current block, set by initBlockInfoPojo: 9 for jiong and sys,
     * 1 for jinju, 0 for the text-only blocks.
     */
    private int mLimit = 9;
    /**
     * Taken from the optional "htId" argument and sent as "htid" by the sys, gx, jiong and shf
     * save requests; it stays 0 when the argument is absent.
     */
    private Integer mHtId = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View oView = inflater.inflate(R.layout.fragment_add_sys,container,false);
        // A non-empty "param" string is parsed as JSON. htId and currentBlock each replace their
        // default only when the key is present, so a param without currentBlock leaves the block
        // empty and the user must pick one.
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            if(mParamJson!=null&&!"".equalsIgnoreCase(mParamJson)){
                JSONObject pJsObj = JSONObject.parseObject(mParamJson);
                Integer tempHtid = pJsObj.getInteger("htId");
                if(tempHtid!=null){
                    mHtId = tempHtid;
                }
                String tempCurrentBlock = pJsObj.getString("currentBlock");
                if(tempCurrentBlock!=null){
                    mCurrentBlock = tempCurrentBlock;
                }
            }
        }else{
            mParamJson = null;
        }

        RequestOptions rOptions = new RequestOptions();
        // Glide options that center-crop, apply GlideCircleTransUtils and keep both the source and
        // the transformed image in the disk cache.
        mGlideOptions = rOptions.centerCrop().transform(new GlideCircleTransUtils()).diskCacheStrategy(DiskCacheStrategy.ALL);

        // Must run after the arguments are read, because initView ends with initBlockInfoPojo,
        // which lays the form out from mCurrentBlock.
        initView(oView);


        return oView;
    }


    /**
     * Bound to the main looper, so results delivered from Weburl calls are handled on the UI
     * thread, where the views and the shared flags and lists are touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            try{
                switch (msg.what){
                    // 2305 and 2307 carry an upload result string in obj, which is parsed and
                    // appended to mUPImgs. 2304 and 2306 only mark their branch done. The save
                    // click also posts 2305 or 2307 itself, after 100 ms, when its branch has no
                    // files.
                    case 2305:
                        mJpgflag= 1;
                        String stmp = (String)msg.obj;
                        mUPImgs.addAll(SysParse.parUploadJsonStr(stmp));
                        saveData();
                        break;
                    // Marks the JPG branch done without adding results, so saveData then judges
                    // only by what mUPImgs already holds.
                    case 2304:
                        mJpgflag  = 1;
                        saveData();
                        break;
                    case 2307:
                        mGifflag = 1;
                        String stmp1 = (String)msg.obj;
                        mUPImgs.addAll(SysParse.parUploadJsonStr(stmp1));
                        saveData();
                        break;
                    case 2306:
                        mGifflag = 1;
                        saveData();
                        break;
                    // 4096 is the failure code passed to every AsynsPost call in saveData, so a
                    // failed save ends here with the loading overlay hidden.
                    case 4096:
                        Toast.makeText(getActivity(), "发布失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        add_sys_fragment_loading_v.setVisibility(View.GONE);
                        break;
                    // 4097 is the success code passed to AsynsPost. It hides the overlay, confirms
                    // the save and then calls dokeyback.
                    case 4097:
                        add_sys_fragment_loading_v.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.save_ok, Toast.LENGTH_SHORT).show();
                        // With the soft keyboard showing, dokeyback is called twice, the second
                        // call 500 ms later; otherwise it is called once.
                        if(ScreenUtils.isSoftShowing(getActivity())){
                            ScreenUtils.dokeyback();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScreenUtils.dokeyback();
                                }
                            },500);
                        }else{
                            ScreenUtils.dokeyback();
                        }
                        break;
                }
            }catch (Exception e){

            }
        }
    };


    /**
     * Looks up every form view, wires the back, block picker, camera, gallery, save and gy
     * buttons, and finally lays the form out for the initial block.
     */
    private void initView(View view){
        View sys_btn_back = view.findViewById(R.id.add_sys_fragment_tool_bar_back);
        sys_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        add_sys_fragment_photo_v = view.findViewById(R.id.add_sys_fragment_photo_v);
        add_sys_fragment_select_block_tv = view.findViewById(R.id.add_sys_fragment_select_block_tv);
        add_sys_fragment_select_block_v = view.findViewById(R.id.add_sys_fragment_select_block_v);
        // The block selector is forced visible only when the running app's key equals the gx base
        // class; in any other case it keeps the layout's own visibility.
        if(AppUtils.APP_CURRENT.equalsIgnoreCase(AppUtils.JIONG_BASE_CLASS_GX)){
            add_sys_fragment_select_block_v.setVisibility(View.VISIBLE);
        }
        add_sys_fragment_title_v = view.findViewById(R.id.add_sys_fragment_title_v);
        add_sys_fragment_author_et = view.findViewById(R.id.add_sys_fragment_author_et);
        add_sys_fragment_author_v = view.findViewById(R.id.add_sys_fragment_author_v);
        add_sys_fragment_refer_et = view.findViewById(R.id.add_sys_fragment_refer_et);
        add_sys_fragment_refer_v = view.findViewById(R.id.add_sys_fragment_refer_v);
        add_sys_fragment_descr_v = view.findViewById(R.id.add_sys_fragment_descr_v);
        add_sys_fragment_descr_et = view.findViewById(R.id.add_sys_fragment_descr_et);
        add_sys_fragment_title_et = view.findViewById(R.id.add_sys_fragment_title_et);
        add_sys_fragment_loading_v = view.findViewById(R.id.add_sys_fragment_loading_v);
        View btn_choose = view.findViewById(R.id.add_sys_fragment_choose_photo);

        View btn_take = view.findViewById(R.id.add_sys_fragment_take_photo);

        add_sys_fragment_gd =  (GridView)view.findViewById(R.id.match_sys_fragment_gd);
        mAddSysListAdapter = new AddSysListAdapter(getActivity(),mImgs);
        add_sys_fragment_gd.setAdapter(mAddSysListAdapter);
        add_new_fragment_tool_bar_save =  view.findViewById(R.id.add_sys_fragment_tool_bar_save);

        // Opens a dialog that lists eight fixed blocks as tags in a FlowLayout. The sys and shf
        // blocks are not among them, so those two can only be reached through the currentBlock
        // argument.
        add_sys_fragment_select_block_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.hideKeyboard(getActivity(),add_sys_fragment_title_et);
                LayoutInflater tagInflater = LayoutInflater.from(getActivity());
                final Dialog dgSelectBlock = new Dialog(getActivity());
                View dgView = View.inflate(getActivity(),R.layout.dialog_select_block,null);
                TextView dialog_select_tv = dgView.findViewById(R.id.dg_select_block_head_title_tv);
                FlowLayout dg_block_fl_container= dgView.findViewById(R.id.dg_select_block_fl_container);
                // Each entry maps "name" to the label shown and "baseClass" to the key stored in
                // mCurrentBlock.
                List<HashMap<String,Object>> tagList = new ArrayList<>();
                HashMap<String, Object> gxBlock = new HashMap<>();
                gxBlock.put("name", "幽默笑话");
                gxBlock.put("baseClass",AppUtils.JIONG_BASE_CLASS_GX);
                tagList.add(gxBlock);
                HashMap<String, Object> jiongBlock = new HashMap<>();
                jiongBlock.put("name", "搞笑趣图");
                jiongBlock.put("baseClass", AppUtils.JIONG_BASE_CLASS_JIONG);
                tagList.add(jiongBlock);
                HashMap<String, Object> xgsBlock = new HashMap<>();
                xgsBlock.put("name", "微故事");
                xgsBlock.put("baseClass", AppUtils.ARTICLE_BASE_CLASS_XGS);
                tagList.add(xgsBlock);
                HashMap<String, Object> dmBlock = new HashMap<>();
                dmBlock.put("name", "猜灯谜");
                dmBlock.put("baseClass", AppUtils.DZH_BASE_CLASS_DM);
                tagList.add(dmBlock);
                HashMap<String, Object> rklBlock = new HashMap<>();
                rklBlock.put("name", "绕口令");
                rklBlock.put("baseClass", AppUtils.DZH_BASE_CLASS_RKL);
                tagList.add(rklBlock);
                HashMap<String, Object> jzwBlock = new HashMap<>();
                jzwBlock.put("name", "脑筋急转弯");
                jzwBlock.put("baseClass", AppUtils.DZH_BASE_CLASS_JZW);
                tagList.add(jzwBlock);
                HashMap<String, Object> xhyBlock = new HashMap<>();
                xhyBlock.put("name", "歇后语");
                xhyBlock.put("baseClass", AppUtils.DZH_BASE_CLASS_XHY);
                tagList.add(xhyBlock);
                HashMap<String, Object> jinjuBlock = new HashMap<>();
                jinjuBlock.put("name", "金句语录");
                jinjuBlock.put("baseClass", AppUtils.JINJU_BASE_CLASS_JINJU);
                tagList.add(jinjuBlock);


                dg_block_fl_container.removeAllViews();
                for(final HashMap<String,Object> block:tagList){
                    View tagView = tagInflater.inflate(R.layout.item_tag_list, null);
                    TextView tagName = tagView.findViewById(R.id.item_tag_tv);
                    tagName.setText((String)block.get("name"));
                    // The block key rides on the tag view under R.string.tag_string_1, so the
                    // shared click listener below can read back which tag was tapped.
                    tagView.setTag(R.string.tag_string_1,block.get("baseClass"));
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tagTextClick = (String)v.getTag(R.string.tag_string_1);
                            // A tag with a null or empty key is ignored and the dialog stays open;
                            // otherwise the block is switched, the form is laid out again and the
                            // dialog closes. Pictures already in mImgs are kept when the block
                            // changes.
                            if(tagTextClick!=null&&!"".equalsIgnoreCase(tagTextClick)){
                                mCurrentBlock = tagTextClick;
                                initBlockInfoPojo();
                                dgSelectBlock.dismiss();
                            }

                        }
                    });
                    dg_block_fl_container.addView(tagView);

                }
                dg_block_fl_container.requestLayout();

                View cancelView = dgView.findViewById(R.id.dg_select_block_bottom_cancle_btn_v);
                dialog_select_tv.setText("选择板块");
                dgSelectBlock.setContentView(dgView);
                // Taps outside do not close the dialog, so it closes only by choosing a block, by
                // the cancel view, or through the back key's default dialog handling.
                dgSelectBlock.setCanceledOnTouchOutside(false);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dgSelectBlock.dismiss();
                    }
                });
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                dgSelectBlock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dgSelectBlock.show();
            }
        });

        // Asks for storage and camera permissions first. Only when they are granted does it create
        // the output file and start the camera, and a non-empty returned path is added with the
        // mLimit cap before the grid is refreshed.
        btn_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils per = new PermissionUtils(getActivity(), new PermissionUtils.PermissionListener() {
                    @Override
                    public void requestBack(boolean flag) {
                        if(!flag){
                            Toast.makeText(getActivity(),"缺少必要权限,无法启用拍照功能!",Toast.LENGTH_SHORT).show();
                        }else{
                            // Stops here once the list already holds more than mLimit entries;
                            // ImageUtils.addImg also receives mLimit when the photo comes back.
                            if(mImgs!=null&&mImgs.size()>mLimit){
                                Toast.makeText(getActivity(),"最多添加"+mLimit+"张图片",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                // 创建File对象，用于存储拍照后的图片
                                String path = IDSFileUtils.getFilePath(getActivity());
                                // The file is named by the current time in milliseconds and
                                // created empty before the camera fills it.
                                File outputImage = new File(path,System.currentTimeMillis()+".jpg");
                                outputImage.createNewFile();

                                // FileProvider.getUriForFile throws when no provider is registered
                                // under this authority or the file lies outside its configured
                                // paths; the catch below turns any such failure into the error
                                // toast.
                                mTakePhotoUri = FileProvider.getUriForFile(getActivity(),getActivity().getPackageName()+".fileprovider",outputImage);


                                PicUtils sPicUtils = new PicUtils(getActivity());
                                sPicUtils.takePhoto(mTakePhotoUri, new PicUtils.TakePhotoListener() {
                                    @Override
                                    public void takeBack(String path) {
                                        if(path!=null&&!"".equalsIgnoreCase(path)){
                                            ImageUtils.addImg(mImgs,path,getActivity(),mLimit);
                                            freshRc();
                                        }
                                    }
                                });
                            }catch (Exception e){
                                Toast.makeText(getActivity(),"拍照失败,请稍后重试!",Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });
                per.requestPerMission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA );
            }
        });

        // Asks only for storage permissions. On grant it opens PicUtils.choosePhoto with at most
        // mLimit items and the JPEG, PNG and GIF types; a null result is ignored.
        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils per = new PermissionUtils(getActivity(), new PermissionUtils.PermissionListener() {
                    @Override
                    public void requestBack(boolean flag) {
                        if(!flag){
                            Toast.makeText(getActivity(),"缺少存储权限,无法选择图片!",Toast.LENGTH_SHORT).show();
                        }else{
                            try{
                                if(mImgs!=null&&mImgs.size()>mLimit){
                                    Toast.makeText(getActivity(),"最多添加"+mLimit+"张图片",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                PicUtils sPicUtils = new PicUtils(getActivity());
                                sPicUtils.choosePhoto(new PicUtils.ChoosePhotoListener() {
                                    @Override
                                    public void chooseBack(List<String> paths) {
                                        if(paths==null){
                                            return;
                                        }
                                        // Each non-empty path goes through addImg with the mLimit
                                        // cap, and the grid is refreshed once after the whole
                                        // batch.
                                        for(String path:paths){
                                            if (path != null&&!"".equalsIgnoreCase(path)) {
                                                ImageUtils.addImg(mImgs,path,getActivity(),mLimit);

                                            }
                                        }
                                        freshRc();
                                    }
                                },mLimit, MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF));
                            }catch (Exception e){
                                Toast.makeText(getActivity(),"选择图片失败,请稍后重试!",Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });

                per.requestPerMission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });

        // Checks the block and the pictures, resets the per-save state, then starts the JPG and
        // GIF branches. When a branch has no files, it is finished by posting its own message
        // after 100 ms.
        add_new_fragment_tool_bar_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No block yet: neither the argument nor the picker has set one.
                if(mCurrentBlock==null||"".equals(mCurrentBlock)){
                    Toast.makeText(getActivity(),"请选择板块",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The jiong and sys blocks are picture posts, so at least one picture is required
                // before anything is uploaded.
                if((mImgs==null||mImgs.size()<=0)&&(AppUtils.JIONG_BASE_CLASS_JIONG.equalsIgnoreCase(mCurrentBlock)||AppUtils.SYS_BASE_CLASS_SYS.equalsIgnoreCase(mCurrentBlock))){
                    Toast.makeText(getActivity(),"请选择要上传的图片",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flags and the result list are reset on every tap, so results from an earlier
                // publish are never counted again.
                mGifflag  = 0;
                mJpgflag = 0;

                mUPImgs = new ArrayList<UploadPojo>();
                final List<String> arrjpg = new ArrayList<>();
                final List<String> arrgif = new ArrayList<>();
                // Sorts by file extension, ignoring case. A path ending in anything other than
                // gif, jpg, jpeg or png goes into neither list and is never uploaded. The picker's
                // MIME filter allows the same three types. A text block (limit 0) takes no
                // pictures, so those picked under an earlier block stay out.
                for(String itemImg:mLimit>0?mImgs:new ArrayList<String>()){
                    if(itemImg.toLowerCase().endsWith("gif")){
                        arrgif.add(itemImg);
                    }else if(itemImg.toLowerCase().endsWith("jpg")||itemImg.toLowerCase().endsWith("jpeg")||itemImg.toLowerCase().endsWith("png")){
                        arrjpg.add(itemImg);
                    }
                }


                // Luban takes File objects, so the sorted JPG, JPEG and PNG paths are wrapped one
                // by one.
                final List<File> arrUploads = new ArrayList<>();
                for(String uploadP:arrjpg){
                    arrUploads.add(new File(uploadP));
                }

                mJpgSize = arrUploads.size();
                mJpgFailedSize = 0;

                mJpgs = new ArrayList<>();

                add_sys_fragment_loading_v.setVisibility(View.VISIBLE);

                // Luban calls onSuccess or onError once per file, and the counters decide when all
                // are handled. For example, with 3 files where 2 compress and 1 fails, the last
                // callback sees 2 + 1 == 3 and uploads the 2 compressed paths. ignoreBy(100) sets
                // the size in kilobytes below which Luban leaves a file uncompressed.
                if(mJpgSize>0){
                    Luban.with(getActivity())
                            .load(arrUploads)                                   // 传人要压缩的图片列表
                            .ignoreBy(100)                                  // 忽略不压缩图片的大小
                            .setTargetDir(IDSFileUtils.getFilePathLuban(getActivity()))                        // 设置压缩后文件存储位置
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    mJpgs.add(file.getAbsolutePath());
                                    // Upload starts only for the sys, jiong and jinju blocks, each
                                    // with its own upload URL; for any other block the JPG branch
                                    // never reports and saveData never goes ahead.
                                    if((mJpgs.size()+mJpgFailedSize)==mJpgSize){
                                        // 全部图片处理完成后上传
                                        if(AppUtils.SYS_BASE_CLASS_SYS.equalsIgnoreCase(mCurrentBlock)){
                                            Weburl sWeburl = new Weburl();
                                            sWeburl.getUploadJPG(HttpUtils.IMG_BASE_URL+"/app/sys/sys_upload.php",mJpgs,mHandler);
                                        }else if(AppUtils.JIONG_BASE_CLASS_JIONG.equalsIgnoreCase(mCurrentBlock)){
                                            Weburl sWeburl = new Weburl();
                                            sWeburl.getUploadJPG(HttpUtils.IMG_BASE_URL+"/app/jiong/jiong_upload.php",mJpgs,mHandler);
                                        }else if(AppUtils.JINJU_BASE_CLASS_JINJU.equalsIgnoreCase(mCurrentBlock)){
                                            Weburl sWeburl = new Weburl();
                                            sWeburl.getUploadJPG(HttpUtils.IMG_BASE_URL+"/app/jinju/jinju_upload.php",mJpgs,mHandler);
                                        }
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 压缩过程出现问题时调用
                                    mJpgFailedSize = mJpgFailedSize+1;
                                    if((mJpgs.size()+mJpgFailedSize)==mJpgSize){
                                        // 全部图片处理完成后上传
                                        if(AppUtils.SYS_BASE_CLASS_SYS.equalsIgnoreCase(mCurrentBlock)){
                                            Weburl sWeburl = new Weburl();
                                            sWeburl.getUploadJPG(HttpUtils.IMG_BASE_URL+"/app/sys/sys_upload.php",mJpgs,mHandler);
                                        }else if(AppUtils.JIONG_BASE_CLASS_JIONG.equalsIgnoreCase(mCurrentBlock)){
                                            Weburl sWeburl = new Weburl();
                                            sWeburl.getUploadJPG(HttpUtils.IMG_BASE_URL+"/app/jiong/jiong_upload.php",mJpgs,mHandler);
                                        }else if(AppUtils.JINJU_BASE_CLASS_JINJU.equalsIgnoreCase(mCurrentBlock)){
                                            Weburl sWeburl = new Weburl();
                                            sWeburl.getUploadJPG(HttpUtils.IMG_BASE_URL+"/app/jinju/jinju_upload.php",mJpgs,mHandler);
                                        }
                                    }
                                }
                            }).launch();    //启动压缩
                }else{

                    // There is nothing to compress, so the completion message is posted with no
                    // result and saveData still sees the JPG flag set. For text-only blocks no
                    // picture is sorted for upload, so this message and the GIF one both fire and
                    // saveData runs without any upload.
                    Message mess = Message.obtain();
                    mess.what=2305;
                    mHandler.sendMessageDelayed(mess,100);

                }

                // GIFs skip compression and go straight to the block's upload URL. Blocks other
                // than sys, jiong and jinju send nothing here, so the GIF flag would stay at 0.
                if(arrgif.size()>0){
                    if(AppUtils.SYS_BASE_CLASS_SYS.equalsIgnoreCase(mCurrentBlock)){
                        Weburl sWeburl = new Weburl();
                        sWeburl.getUploadGIF(HttpUtils.IMG_BASE_URL+"/app/sys/sys_upload.php",arrgif,mHandler);
                    }else if(AppUtils.JIONG_BASE_CLASS_JIONG.equalsIgnoreCase(mCurrentBlock)){
                        Weburl sWeburl = new Weburl();
                        sWeburl.getUploadGIF(HttpUtils.IMG_BASE_URL+"/app/jiong/jiong_upload.php",arrgif,mHandler);
                    }else if(AppUtils.JINJU_BASE_CLASS_JINJU.equalsIgnoreCase(mCurrentBlock)){
                        Weburl sWeburl = new Weburl();
                        sWeburl.getUploadGIF(HttpUtils.IMG_BASE_URL+"/app/jinju/jinju_upload.php",arrgif,mHandler);
                    }
                }else{
                    Message mess = Message.obtain();
                    mess.what=2307;
                    mHandler.sendMessageDelayed(mess,100);
                }
            }
        });

        // Hides the keyboard and asks the host MainBaseActivity to switch to XY_FRAGMENT with a
        // JSON param naming this fragment as the source, type "sqgy" and the current time in
        // milliseconds. The cast throws if the host is any other activity.
        View addGyView = view.findViewById(R.id.add_sys_fragment_gy_v);
        addGyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.hideKeyboard(getActivity(),add_sys_fragment_title_et);
                MainBaseActivity act = (MainBaseActivity) getActivity();
                JSONObject pJsObj = new JSONObject();
                pJsObj.put("from", MainBaseActivity.ADD_SYS_FRAGMENT);
                pJsObj.put("type","sqgy");
                pJsObj.put("time",""+new Date().getTime());
                act.switchFragment(MainBaseActivity.XY_FRAGMENT, pJsObj.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });

        // Lays the form out for a block passed in the arguments; with an empty block the layout's
        // defaults stay as they are.
        initBlockInfoPojo();

    }


    /**
     * For a non-empty key, marks the selector as chosen and then sets mLimit, the visibility of
     * the title, grid, photo, description, author and refer rows, and the label. The gx, xgs, dm,
     * rkl, xhy, jzw and shf keys give a text form with a limit of 0; jiong and sys give title plus
     * pictures with a limit of 9; jinju gives pictures, description, author and refer with a limit
     * of 1 and no title. An unknown key only restyles the selector and leaves mLimit and the rows
     * unchanged.
     */
    private void initBlockInfoPojo(){
        if(mCurrentBlock!=null&&!"".equalsIgnoreCase(mCurrentBlock)){
            add_sys_fragment_select_block_v.setBackgroundResource(R.drawable.shape_select_block_sel);
            add_sys_fragment_select_block_tv.setTextColor(Color.WHITE);
            if(mCurrentBlock.equalsIgnoreCase(AppUtils.JIONG_BASE_CLASS_GX)){
                mLimit = 0;
                add_sys_fragment_title_v.setVisibility(View.VISIBLE);
                add_sys_fragment_gd.setVisibility(View.GONE);
                add_sys_fragment_photo_v.setVisibility(View.GONE);
                add_sys_fragment_descr_v.setVisibility(View.VISIBLE);
                add_sys_fragment_select_block_tv.setText("幽默笑话");
                add_sys_fragment_author_v.setVisibility(View.GONE);
                add_sys_fragment_refer_v.setVisibility(View.GONE);
            }else if(mCurrentBlock.equalsIgnoreCase(AppUtils.JIONG_BASE_CLASS_JIONG)){
                mLimit = 9;
                add_sys_fragment_title_v.setVisibility(View.VISIBLE);
                add_sys_fragment_gd.setVisibility(View.VISIBLE);
                add_sys_fragment_photo_v.setVisibility(View.VISIBLE);
                add_sys_fragment_descr_v.setVisibility(View.GONE);
                add_sys_fragment_select_block_tv.setText("搞笑趣图");
                add_sys_fragment_author_v.setVisibility(View.GONE);
                add_sys_fragment_refer_v.setVisibility(View.GONE);
            }else if(mCurrentBlock.equalsIgnoreCase(AppUtils.SYS_BASE_CLASS_SYS)){
                mLimit = 9;
                add_sys_fragment_title_v.setVisibility(View.VISIBLE);
                add_sys_fragment_gd.setVisibility(View.VISIBLE);
                add_sys_fragment_photo_v.setVisibility(View.VISIBLE);
                add_sys_fragment_descr_v.setVisibility(View.GONE);
                add_sys_fragment_select_block_tv.setText("晒图斗图");
                add_sys_fragment_author_v.setVisibility(View.GONE);
                add_sys_fragment_refer_v.setVisibility(View.GONE);
            }else if(mCurrentBlock.equalsIgnoreCase(AppUtils.ARTICLE_BASE_CLASS_XGS)){
                mLimit = 0;
                add_sys_fragment_title_v.setVisibility(View.VISIBLE);
                add_sys_fragment_gd.setVisibility(View.GONE);
                add_sys_fragment_photo_v.setVisibility(View.GONE);
                add_sys_fragment_descr_v.setVisibility(View.VISIBLE);
                add_sys_fragment_select_block_tv.setText("微故事");
                add_sys_fragment_author_v.setVisibility(View.GONE);
                add_sys_fragment_refer_v.setVisibility(View.GONE);
            }else if(mCurrentBlock.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_DM)){
                mLimit = 0;
                add_sys_fragment_title_v.setVisibility(View.VISIBLE);
                add_sys_fragment_gd.setVisibility(View.GONE);
                add_sys_fragment_photo_v.setVisibility(View.GONE);
                add_sys_fragment_descr_v.setVisibility(View.VISIBLE);
                add_sys_fragment_select_block_tv.setText("猜灯谜");
                add_sys_fragment_author_v.setVisibility(View.GONE);
                add_sys_fragment_refer_v.setVisibility(View.GONE);
            }else if(mCurrentBlock.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_RKL)){
                mLimit = 0;
                add_sys_fragment_title_v.setVisibility(View.VISIBLE);
                add_sys_fragment_gd.setVisibility(View.GONE);
                add_sys_fragment_photo_v.setVisibility(View.GONE);
                add_sys_fragment_descr_v.setVisibility(View.VISIBLE);
                add_sys_fragment_select_block_tv.setText("绕口令");
                add_sys_fragment_author_v.setVisibility(View.GONE);
                add_sys_fragment_refer_v.setVisibility(View.GONE);
            }else if(mCurrentBlock.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_XHY)){
                mLimit = 0;
                add_sys_fragment_title_v.setVisibility(View.VISIBLE);
                add_sys_fragment_gd.setVisibility(View.GONE);
                add_sys_fragment_photo_v.setVisibility(View.GONE);
                add_sys_fragment_descr_v.setVisibility(View.VISIBLE);
                add_sys_fragment_select_block_tv.setText("歇后语");
                add_sys_fragment_author_v.setVisibility(View.GONE);
                add_sys_fragment_refer_v.setVisibility(View.GONE);
            }else if(mCurrentBlock.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_JZW)){
                mLimit = 0;
                add_sys_fragment_title_v.setVisibility(View.VISIBLE);
                add_sys_fragment_gd.setVisibility(View.GONE);
                add_sys_fragment_photo_v.setVisibility(View.GONE);
                add_sys_fragment_descr_v.setVisibility(View.VISIBLE);
                add_sys_fragment_select_block_tv.setText("脑筋急转弯");
                add_sys_fragment_author_v.setVisibility(View.GONE);
                add_sys_fragment_refer_v.setVisibility(View.GONE);
            }else if(mCurrentBlock.equalsIgnoreCase(AppUtils.SHF_BASE_CLASS_SHF)){
                mLimit = 0;
                add_sys_fragment_title_v.setVisibility(View.VISIBLE);
                add_sys_fragment_gd.setVisibility(View.GONE);
                add_sys_fragment_photo_v.setVisibility(View.GONE);
                add_sys_fragment_descr_v.setVisibility(View.VISIBLE);
                add_sys_fragment_select_block_tv.setText("神回复");
                add_sys_fragment_author_v.setVisibility(View.GONE);
                add_sys_fragment_refer_v.setVisibility(View.GONE);
            }else if(mCurrentBlock.equalsIgnoreCase(AppUtils.JINJU_BASE_CLASS_JINJU)){
                mLimit = 1;
                add_sys_fragment_title_v.setVisibility(View.GONE);
                add_sys_fragment_gd.setVisibility(View.VISIBLE);
                add_sys_fragment_photo_v.setVisibility(View.VISIBLE);
                add_sys_fragment_descr_v.setVisibility(View.VISIBLE);
                add_sys_fragment_select_block_tv.setText("金句语录");
                add_sys_fragment_author_v.setVisibility(View.VISIBLE);
                add_sys_fragment_refer_v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tells the grid adapter to redraw after mImgs was changed in place.
     */
    private void freshRc(){
        mAddSysListAdapter.notifyDataSetChanged();
    }


    /**
     * Called once by each branch's completion message. The first call finds one flag still at 0,
     * hides the overlay and returns; the second call passes the gate and builds the save request
     * for the current block.
     */
    private void saveData(){

        // 图片与动图都上传完成后才保存
        if(mGifflag==0||mJpgflag==0){
            add_sys_fragment_loading_v.setVisibility(View.GONE);
            return;
        }

        // The save click already refuses a null or empty block, so this only matters if the block
        // is cleared between the click and the upload results.
        if(mCurrentBlock == null){
            Toast.makeText(getActivity(),"请选择板块",Toast.LENGTH_SHORT).show();
            add_sys_fragment_loading_v.setVisibility(View.GONE);
            return;
        }

        // Both flags are cleared before validation, so a later message cannot trigger a second
        // save without both branches reporting again.
        mGifflag  = 0;
        mJpgflag = 0;

        mTitle = DataUtils.getEditText(add_sys_fragment_title_et);

        // A title is required for every block except jinju, whose title row initBlockInfoPojo
        // hides.
        if(mTitle==null||"".equalsIgnoreCase(mTitle.trim())){
            if(!AppUtils.JINJU_BASE_CLASS_JINJU.equalsIgnoreCase(mCurrentBlock)){
                Toast.makeText(getActivity(),"请输入作品标题",Toast.LENGTH_SHORT).show();
                add_sys_fragment_loading_v.setVisibility(View.GONE);
                return;
            }
        }

        // For the picture blocks, an empty result list means the uploads returned nothing usable,
        // and the save is abandoned.
        if(((mUPImgs==null||mUPImgs.size()<=0))&&(AppUtils.JIONG_BASE_CLASS_JIONG.equalsIgnoreCase(mCurrentBlock)||AppUtils.SYS_BASE_CLASS_SYS.equalsIgnoreCase(mCurrentBlock))){
            Toast.makeText(getActivity(),"上传失败，请稍后重试",Toast.LENGTH_SHORT).show();
            add_sys_fragment_loading_v.setVisibility(View.GONE);
            return;
        }

        mDescr = DataUtils.getEditText(add_sys_fragment_descr_et);

        // Text is required for the seven text-only blocks and for jinju; jiong and sys, whose
        // description row is hidden, may leave it empty.
        if((mDescr==null||"".equalsIgnoreCase(mDescr.trim()))){
            if(mCurrentBlock.equalsIgnoreCase(AppUtils.JIONG_BASE_CLASS_GX)
                    |mCurrentBlock.equalsIgnoreCase(AppUtils.ARTICLE_BASE_CLASS_XGS)
                    |mCurrentBlock.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_DM)
                    |mCurrentBlock.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_RKL)
                    |mCurrentBlock.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_XHY)
                    |mCurrentBlock.equalsIgnoreCase(AppUtils.DZH_BASE_CLASS_JZW)
                    |mCurrentBlock.equalsIgnoreCase(AppUtils.SHF_BASE_CLASS_SHF)
                    |mCurrentBlock.equalsIgnoreCase(AppUtils.JINJU_BASE_CLASS_JINJU)){
                Toast.makeText(getActivity(),"请填写发布的内容",Toast.LENGTH_SHORT).show();
                add_sys_fragment_loading_v.setVisibility(View.GONE);
                return;
            }
        }

        // The overlay is shown again here because the first completion message hid it while this
        // branch was still pending.
        add_sys_fragment_loading_v.setVisibility(View.VISIBLE);

        // The sys block sends its title and the full result list as one fastjson string under
        // "jst", together with the user id and htid.
        if(AppUtils.SYS_BASE_CLASS_SYS.equalsIgnoreCase(mCurrentBlock)){

            JSONObject pJson = new JSONObject();
            pJson.put("title",mTitle);
            pJson.put("datas",mUPImgs);
            HashMap<String,String> map = new HashMap<>();
            map.put("jst",pJson.toJSONString());
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("htid",""+mHtId);

            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/sys/sys_save_data.php",map,4097,4096,mHandler);

        }
        // The gx block sends the description as "cnt" with "subclass" set to -1 and isactive "0".
        if(AppUtils.JIONG_BASE_CLASS_GX.equalsIgnoreCase(mCurrentBlock)){
            HashMap<String,String> map = new HashMap<>();
            map.put("title",mTitle);
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("isactive","0");
            map.put("cnt",mDescr);
            map.put("baseclass",mCurrentBlock);
            map.put("subclass",""+-1);
            map.put("htid",""+mHtId);

            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/jiong/jiong_save.php",map,4097,4096,mHandler);
        }

        // The jinju block takes its image from the first upload result, if there is one. The
        // author and refer fields are read into mTitle one after the other and sent under their
        // own keys.
        if(AppUtils.JINJU_BASE_CLASS_JINJU.equalsIgnoreCase(mCurrentBlock)){
            HashMap<String,String> map = new HashMap<>();
            String jpg = null;
            String gif = null;
            if(mUPImgs!=null&&mUPImgs.size()>0){
                UploadPojo firstImg = mUPImgs.get(0);
                jpg = firstImg.getJpg();
                gif = firstImg.getGif();
                map.put("jpg",jpg);
                if(gif!=null&&!"".equalsIgnoreCase(gif.trim())){
                    map.put("jpg",gif);
                }
            }
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("isactive","0");
            map.put("baseclass",mCurrentBlock);
            mTitle = DataUtils.getEditText(add_sys_fragment_author_et);
            map.put("author",mTitle);
            mTitle = DataUtils.getEditText(add_sys_fragment_refer_et);
            map.put("refer",mTitle);
            map.put("cnt",""+mDescr);

            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/jinju/jinju_save.php",map,4097,4096,mHandler);
        }

        // get(0) cannot fail here, because the check above returns when mUPImgs is empty for this
        // block. subclass becomes "gif" only when the first result has a non-blank gif value;
        // otherwise it stays "jpg".
        if(AppUtils.JIONG_BASE_CLASS_JIONG.equalsIgnoreCase(mCurrentBlock)){
            UploadPojo firstImg = mUPImgs.get(0);
            String jpg = firstImg.getJpg();
            String gif = firstImg.getGif();
            String subclass = "jpg";
            if(gif!=null&&!"".equalsIgnoreCase(gif.trim())){
                subclass = "gif";
            }
            HashMap<String,String> map = new HashMap<>();
            map.put("title",mTitle);
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("isactive","0");
            map.put("baseclass",mCurrentBlock);
            map.put("subclass",subclass);
            map.put("jpg",jpg);
            map.put("gif",gif);
            map.put("width",""+firstImg.getWidth());
            map.put("height",""+firstImg.getHeight());
            map.put("htid",""+mHtId);

            // 第一张以外的图片放到jst里
            if(mUPImgs.size()>1){
                List<UploadPojo> restImgs = new ArrayList<>();
                for(int i=1;i<mUPImgs.size();i++){
                    restImgs.add(mUPImgs.get(i));
                }
                JSONObject pJson = new JSONObject();
                pJson.put("title","121");
                pJson.put("datas",restImgs);
                map.put("jst",pJson.toJSONString());
            }

            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/jiong/jiong_save.php",map,4097,4096,mHandler);

        }

        // The xgs block posts to the article endpoint, sends the text as "content" rather than
        // "cnt", and sends no htid.
        if(AppUtils.ARTICLE_BASE_CLASS_XGS.equalsIgnoreCase(mCurrentBlock)){
            HashMap<String,String> map = new HashMap<>();
            map.put("title",mTitle);
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("isactive","0");
            map.put("content",mDescr);
            map.put("baseclass",mCurrentBlock);
            map.put("subclass",""+-1);



            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/article/article_txt_save_data.php",map,4097,4096,mHandler);
        }

        // The dm block sends the title twice, as "title" and as "cnt", and the description as
        // "ans".
        if(AppUtils.DZH_BASE_CLASS_DM.equalsIgnoreCase(mCurrentBlock)){
            HashMap<String,String> map = new HashMap<>();
            map.put("title",mTitle);
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("isactive","0");
            map.put("cnt",mTitle);
            map.put("ans",mDescr);
            map.put("baseclass",mCurrentBlock);
            map.put("subclass",""+-1);

            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/dzh/dzh_save.php",map,4097,4096,mHandler);
        }

        // The rkl block posts title and description as "cnt" to the shared dzh endpoint.
        if(AppUtils.DZH_BASE_CLASS_RKL.equalsIgnoreCase(mCurrentBlock)){
            HashMap<String,String> map = new HashMap<>();
            map.put("title",mTitle);
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("isactive","0");
            map.put("cnt",mDescr);
            map.put("baseclass",mCurrentBlock);
            map.put("subclass",""+-1);

            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/dzh/dzh_save.php",map,4097,4096,mHandler);
        }

        // The xhy block uses the same fields and endpoint as rkl, differing only in baseclass.
        if(AppUtils.DZH_BASE_CLASS_XHY.equalsIgnoreCase(mCurrentBlock)){
            HashMap<String,String> map = new HashMap<>();
            map.put("title",mTitle);
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("isactive","0");
            map.put("cnt",mDescr);
            map.put("baseclass",mCurrentBlock);
            map.put("subclass",""+-1);

            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/dzh/dzh_save.php",map,4097,4096,mHandler);
        }

        // The jzw block uses the same question and answer layout as dm: the title as "cnt" and the
        // description as "ans".
        if(AppUtils.DZH_BASE_CLASS_JZW.equalsIgnoreCase(mCurrentBlock)){
            HashMap<String,String> map = new HashMap<>();
            map.put("title",mTitle);
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("isactive","0");
            map.put("cnt",mTitle);
            map.put("ans",mDescr);
            map.put("baseclass",mCurrentBlock);
            map.put("subclass",""+-1);

            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/dzh/dzh_save.php",map,4097,4096,mHandler);
        }

        // The shf block sends its own key as both baseclass and subclass and, unlike the dzh
        // blocks, includes htid.
        if(AppUtils.SHF_BASE_CLASS_SHF.equalsIgnoreCase(mCurrentBlock)){
            HashMap<String,String> map = new HashMap<>();
            map.put("title",mTitle);
            map.put("userid",DataUtils.getUid(getActivity()));
            map.put("isactive","0");
            map.put("cnt",mDescr);
            map.put("baseclass",mCurrentBlock);
            map.put("subclass",mCurrentBlock);
            map.put("htid",""+mHtId);

            Weburl mWeburl = new Weburl();
            mWeburl.AsynsPost(HttpUtils.BASE_URL+"/app/shf/shf_save.php",map,4097,4096,mHandler);
        }

    }

    /**
     * Starts Umeng page tracking under a fixed name; onPause ends it under the same name, so the
     * two calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddSysBaseFragment");
    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddSysBaseFragment");
    }

}
