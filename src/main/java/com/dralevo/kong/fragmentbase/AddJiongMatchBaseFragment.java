/*
 * Lets the user pick or photograph up to mLimit images, upload them and save them as one
 * submission under a title and master id. Images are kept as local paths in mImgs, which the grid
 * adapter shares. On save, they are split into jpg-type and gif lists that upload along two
 * parallel paths. JPG, JPEG and PNG files are compressed with Luban and then uploaded, while GIFs
 * upload as they are. Each path reports through mHandler and sets its flag. saveData posts the
 * save request only once both flags are set.
 */
package com.dralevo.kong.fragmentbase;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.adapter.AddSysListAdapter;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.SysParse;
import com.dralevo.kong.pojo.UploadPojo;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.GlideCircleTransUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.IDSFileUtils;
import com.dralevo.kong.utils.ImageUtils;
import com.dralevo.kong.utils.PermissionUtils;
import com.dralevo.kong.utils.PicUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class AddJiongMatchBaseFragment extends BackHandleFragment {

    /**
     * Local image paths shown in the grid; the adapter holds this same list, so additions only
     * need freshRc().
     */
    private List<String> mImgs = new ArrayList<>();
    /**
     * Absolute paths of compressed jpg-type files, rebuilt on every save.
     */
    private List<String> mJpgs = new ArrayList<>();

    private AddSysListAdapter mAddSysMatchListAdapter;
    private GridView match_sys_fragment_gd;
    private String mTitle;
    /**
     * mGifflag and mJpgflag become 1 when each upload path has reported; saveData needs both.
     */
    private Integer mGifflag = 0;
    private Integer mJpgflag = 0;
    /**
     * mJpgSize is the number of jpg-type files sent to compression, and mJpgFailedSize counts
     * those whose compression failed; their sum decides when the upload starts.
     */
    private Integer mJpgSize = 0;
    private Integer mJpgFailedSize = 0;
    /**
     * Upload results parsed from server replies, sent as "datas" in the save request.
     */
    private List<UploadPojo> mUPImgs = new ArrayList<>();
    private Uri mTakePhotoUri;
    private RequestOptions mGlideOptions;
    private View match_sys_fragment_loading_v;
    /**
     * Maximum image count, passed to ImageUtils.addImg and to the photo chooser.
     */
    private int mLimit = 9;
    private int mMasterId = 0;
    private String mUserImg = "";
    private String mUserName = "";
    private TextView match_sys_fragment_title_tv;
    private TextView match_sys_fragment_tool_bar_save;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_sys_match, container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            // Reads masterId, title, userImg and userName from the "param" JSON; if it is absent
            // or empty, the defaults stay.
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson)) {
                JSONObject jo = JSONObject.parseObject(mParamJson);
                mMasterId = jo.getInteger("masterId");
                mTitle = jo.getString("title");
                mUserImg = jo.getString("userImg");
                mUserName = jo.getString("userName");
            }
        } else {
            mParamJson = null;
        }
        // Circle-cropped, fully disk-cached options used for the user avatar.
        mGlideOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransUtils())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.match_sys_fragment_tool_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        final ImageView userIv = view.findViewById(R.id.match_sys_fragment_user_iv);
        Glide.with(getActivity())
                .asDrawable()
                .load(mUserImg)
                .apply(mGlideOptions)
                .into(userIv);
        match_sys_fragment_title_tv = view.findViewById(R.id.match_sys_fragment_title_tv);
        match_sys_fragment_title_tv.setText(mTitle);
        TextView userNameTv = view.findViewById(R.id.match_sys_fragment_user_name_tv);
        userNameTv.setText(mUserName);
        match_sys_fragment_loading_v = view.findViewById(R.id.match_sys_fragment_loading_v);
        View match_sys_fragment_choose_photo = view.findViewById(R.id.match_sys_fragment_choose_photo);
        View match_sys_fragment_take_photo = view.findViewById(R.id.match_sys_fragment_take_photo);
        match_sys_fragment_gd = view.findViewById(R.id.match_sys_fragment_gd);
        mAddSysMatchListAdapter = new AddSysListAdapter(getActivity(), mImgs);
        match_sys_fragment_gd.setAdapter(mAddSysMatchListAdapter);
        match_sys_fragment_tool_bar_save = view.findViewById(R.id.match_sys_fragment_tool_bar_save);
        match_sys_fragment_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils permissionUtils = new PermissionUtils(getActivity(), new PermissionUtils.PermissionListener() {
                    @Override
                    public void requestBack(boolean success) {
                        if (!success) {
                            Toast.makeText(getActivity(), "缺少必要权限,无法启用拍照功能!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Checked before the camera opens.
                        if (mImgs.size() > mLimit) {
                            Toast.makeText(getActivity(), "最多添加" + mLimit + "张图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            String path = IDSFileUtils.getFilePath(getActivity());
                            // The file is named after the current time in milliseconds and created
                            // empty, so it can be exposed through FileProvider as the camera's
                            // output URI.
                            File f = new File(path, System.currentTimeMillis() + ".jpg");
                            f.createNewFile();
                            mTakePhotoUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", f);
                            new PicUtils(getActivity()).takePhoto(mTakePhotoUri, new PicUtils.TakePhotoListener() {
                                @Override
                                public void takeBack(String imageUrl) {
                                    // An empty or null path adds nothing.
                                    if (imageUrl == null || "".equalsIgnoreCase(imageUrl)) {
                                        return;
                                    }
                                    ImageUtils.addImg(mImgs, imageUrl, getActivity(), mLimit);
                                    freshRc();
                                }
                            });
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "拍照失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                // The listener above runs only after this permission request returns.
                permissionUtils.requestPerMission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
            }
        });
        match_sys_fragment_choose_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils permissionUtils = new PermissionUtils(getActivity(), new PermissionUtils.PermissionListener() {
                    @Override
                    public void requestBack(boolean success) {
                        if (!success) {
                            Toast.makeText(getActivity(), "缺少存储权限,无法选择图片!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            if (mImgs.size() > mLimit) {
                                Toast.makeText(getActivity(), "最多添加" + mLimit + "张图片", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The chooser gets the limit and allows only JPEG, PNG and GIF.
                            new PicUtils(getActivity()).choosePhoto(new PicUtils.ChoosePhotoListener() {
                                @Override
                                public void chooseBack(List<String> imageUrl) {
                                    if (imageUrl == null) {
                                        return;
                                    }
                                    for (String imgUrl : imageUrl) {
                                        if (imgUrl != null && !"".equalsIgnoreCase(imgUrl)) {
                                            ImageUtils.addImg(mImgs, imgUrl, getActivity(), mLimit);
                                        }
                                    }
                                    freshRc();
                                }
                            }, mLimit, MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF));
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "缺少相关权限,无法选择图片!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                permissionUtils.requestPerMission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        match_sys_fragment_tool_bar_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one image.
                if (mImgs == null || mImgs.size() <= 0) {
                    Toast.makeText(getActivity(), "请选择要上传的图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Resets the flags and the results list so a new save doesn't mix with an earlier
                // one.
                mGifflag = 0;
                mJpgflag = 0;
                mUPImgs = new ArrayList<>();
                List<String> jpgs = new ArrayList<>();
                List<String> gifs = new ArrayList<>();
                for (String imgUrl : mImgs) {
                    // Sorts by lowercase suffix, so "a.PNG" goes to jpgs and "b.GIF" to gifs;
                    // paths with other suffixes are left out of the upload.
                    if (imgUrl.toLowerCase().endsWith("gif")) {
                        gifs.add(imgUrl);
                    } else if (imgUrl.toLowerCase().endsWith("jpg") || imgUrl.toLowerCase().endsWith("jpeg") || imgUrl.toLowerCase().endsWith("png")) {
                        jpgs.add(imgUrl);
                    }
                }
                List<File> files = new ArrayList<>();
                for (String path : jpgs) {
                    files.add(new File(path));
                }
                mJpgSize = files.size();
                mJpgFailedSize = 0;
                mJpgs = new ArrayList<>();
                match_sys_fragment_loading_v.setVisibility(View.VISIBLE);
                // Luban compresses into its own target directory, with 100 passed to ignoreBy;
                // each file reports success or error separately.
                if (mJpgSize > 0) {
                    Luban.with(getActivity())
                            .load(files)
                            .ignoreBy(100)
                            .setTargetDir(IDSFileUtils.getFilePathLuban(getActivity()))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    mJpgs.add(file.getAbsolutePath());
                                    // The upload starts when every file has reported: for 3 files
                                    // with 2 successes and 1 failure, 2 + 1 = 3, so the 2
                                    // compressed paths are uploaded.
                                    if ((mJpgs.size() + mJpgFailedSize) == mJpgSize) {
                                        new Weburl().getUploadJPG(HttpUtils.IMG_BASE_URL + "/app/jiong/jiong_upload.php", mJpgs, mHandler);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mJpgFailedSize++;
                                    // The same completion check as in onSuccess, so the last file
                                    // to report starts the upload whether it succeeded or failed.
                                    if ((mJpgs.size() + mJpgFailedSize) == mJpgSize) {
                                        new Weburl().getUploadJPG(HttpUtils.IMG_BASE_URL + "/app/jiong/jiong_upload.php", mJpgs, mHandler);
                                    }
                                }
                            }).launch();
                } else {
                    // With no jpg-type files, a 2305 message with no obj is posted after 100 ms,
                    // marking the jpg side done so saveData can proceed once the gif side reports.
                    Message message = Message.obtain();
                    message.what = 2305;
                    mHandler.sendMessageDelayed(message, 100);
                }

                if (gifs.size() > 0) {
                    // GIFs are uploaded from their original paths, in parallel with jpg
                    // compression.
                    new Weburl().getUploadGIF(HttpUtils.IMG_BASE_URL + "/app/jiong/jiong_upload.php", gifs, mHandler);
                } else {
                    Message message = Message.obtain();
                    // Marks the gif side done when there are no GIFs, mirroring 2305 on the jpg
                    // side.
                    message.what = 2307;
                    mHandler.sendMessageDelayed(message, 100);
                }
            }
        });
        view.findViewById(R.id.match_sys_fragment_gy_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens XY_FRAGMENT with a JSON argument; the current time in "time" makes each
                // argument string different.
                MainBaseActivity activity = ((MainBaseActivity) getActivity());
                JSONObject jo = new JSONObject();
                jo.put("from", MainBaseActivity.ADD_JIONG_MATCH_FRAGMENT);
                jo.put("type", "sqgy");
                jo.put("time", new Date().getTime() + "");
                activity.switchFragment(MainBaseActivity.XY_FRAGMENT, jo.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
    }

    //刷新列表
    private void freshRc() {
        mAddSysMatchListAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to the main looper, so upload and save results are handled on the UI thread, where the
     * views are changed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String jsonstr = "";
                // 2304-2307: jpg/gif upload results, 4097/4096: save result
                switch (msg.what) {
                    // 2304 and 2306 only mark their side done, while 2305 and 2307 also add the
                    // parsed upload results from msg.obj; each case then calls saveData.
                    case 2304:
                        mJpgflag = 1;
                        saveData();
                        break;
                    case 2305:
                        mJpgflag = 1;
                        jsonstr = (String) msg.obj;
                        mUPImgs.addAll(SysParse.parUploadJsonStr(jsonstr));
                        saveData();
                        break;
                    case 2306:
                        mGifflag = 1;
                        saveData();
                        break;
                    case 2307:
                        mGifflag = 1;
                        jsonstr = (String) msg.obj;
                        mUPImgs.addAll(SysParse.parUploadJsonStr(jsonstr));
                        saveData();
                        break;
                    // A successful save hides the loading view, shows a toast and goes back.
                    case 4097:
                        match_sys_fragment_loading_v.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.save_ok, Toast.LENGTH_SHORT).show();
                        ScreenUtils.dokeyback();
                        break;
                    case 4096:
                        Toast.makeText(getActivity(), "发布失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        match_sys_fragment_loading_v.setVisibility(View.GONE);
                        break;
                    default:
                        break;

                }

            } catch (Exception e) {
            }
        }
    };


    /**
     * Waits for both sides. For example, if 2307 arrives first, mJpgflag is still 0 and this
     * returns; the later 2305 finds both flags at 1 and continues.
     */
    private void saveData() {
        if (mGifflag == 0 || mJpgflag == 0) {
            return;
        }
           // Clearing the flags before posting means a later stray message can't start a second
           // save.
           mGifflag = 0;
           mJpgflag = 0;
        // If neither upload produced results, for example when only 2304 and 2306 came back,
        // nothing is posted and a failure toast is shown.
        if (mUPImgs != null && mUPImgs.size() > 0) {
            match_sys_fragment_loading_v.setVisibility(View.VISIBLE);
            JSONObject jo = new JSONObject();
            jo.put("title", mTitle);
            jo.put("datas", mUPImgs);
            HashMap<String, String> cmap = new HashMap<>();
            // The title and upload results are sent as a JSON string under "jst", together with
            // the master id and the current user id.
            cmap.put("jst", jo.toJSONString());
            cmap.put("masterid",mMasterId+"");
            cmap.put("userid", DataUtils.getUid(getActivity()));
            // The server reply comes back to mHandler as 4097 on success or 4096 on failure.
            new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/jiong/jiong_save_sub.php", cmap, 4097, 4096, mHandler);
        } else {
            Toast.makeText(getActivity(), "上传失败，请稍后重试。", Toast.LENGTH_SHORT).show();
            match_sys_fragment_loading_v.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is closed by onPageEnd in onPause.
        MobclickAgent.onPageStart("AddJiongMatchBaseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddJiongMatchBaseFragment");
    }
}
