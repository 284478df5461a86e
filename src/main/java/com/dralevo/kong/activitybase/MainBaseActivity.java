/*
 * Base host activity that keeps one fragment visible in main_fragment_layout and switches between
 * fragments named by the tag strings below. Fragments pass JSON parameters whose "from" key
 * records the fragment that opened them; rebuildPjson and getFirstFrom follow these links to set
 * the right "from" when navigating back up. The activity also shows a splash ad through gotoSp
 * when it returns to the foreground after more than two minutes. On creation it reports a login to
 * the server, and a double back press within two seconds exits the app.
 */
package com.dralevo.kong.activitybase;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.dralevo.kong.R;
import com.dralevo.kong.cach.GlobalCachManage;
import com.dralevo.kong.fragmentbase.BackHandleFragment;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.pojo.ObjBasePojo;
import com.dralevo.kong.utils.ADSCPNativeManager;
import com.dralevo.kong.utils.ADSLandNativeManager;
import com.dralevo.kong.utils.ADSPortraitNativeManager;
import com.dralevo.kong.utils.ADSSmallNativeManager;
import com.dralevo.kong.utils.AdsUtils;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.IDSFileUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MainBaseActivity extends AppCompatActivity {

    /**
     * Holds the grantResults of the latest REQUEST_PERMISSION callback; it is null until that
     * callback arrives and is shared statically across instances.
     */
    public static int[] REQUEST_PERMISSION_RS;
    /**
     * Tag strings name fragments for the abstract switchFragment; MyApplication uses GX_FRAGMENT
     * as the start fragment.
     */
    public static String GX_FRAGMENT="GX_FRAGMENT";
    public static String GZ_FRAGMENT="GZ_FRAGMENT";
    public static String ADD_JIONG_MATCH_FRAGMENT="ADD_JIONG_MATCH_FRAGMENT";
    public static String ADD_SYS_MATCH_FRAGMENT="ADD_SYS_MATCH_FRAGMENT";
    public static String ADD_SYS_FRAGMENT="ADD_SYS_FRAGMENT";
    public static int WINDOWS_HEIGHT=0;
    //作品
    public static String ZUOPIN_FRAGMENT="ZUOPIN_FRAGMENT";
    public static String CHG_FRAGMENT="CHG_FRAGMENT";
    public static String HT_FRAGMENT="HT_FRAGMENT";
    public static String SHF_FRAGMENT="SHF_FRAGMENT";
    //我的详细信息
    public static String MY_FRAGMENT="MY_FRAGMENT";
    public static String MY_COMMENT_FRAGMENT="MY_COMMENT_FRAGMENT";
    public static String MY_ZAN_FRAGMENT="MY_ZAN_FRAGMENT";
    //消息
    public static String MSG_FRAGMENT="MSG_FRAGMENT";
    public static String DS_FRAGMENT="DS_FRAGMENT";
    public static String JD_FRAGMENT="JD_FRAGMENT";
    //搜索界面
    public static String SEARCH_FRAGMENT="SEARCH_FRAGMENT";
    //搜索结果界面
    public static String SEARCH_RESULT_FRAGMENT="SEARCH_RESULT_FRAGMENT";
    public static String PIC_DETAIL_FRAGMENT="PIC_DETAIL_FRAGMENT";
    public static String PIC_GRD_FRAGMENT="PIC_GRD_FRAGMENT";
    public static String ITEM_DETAIL_FRAGMENT="ITEM_DETAIL_FRAGMENT";
    public static String SYS_DETAIL_FRAGMENT="SYS_DETAIL_FRAGMENT";
    public static String SYS_FRAGMENT="SYS_FRAGMENT";
    //用户界面
    public static String USER_FRAGMENT="USER_FRAGMENT";
    //用户资料界面
    public static String USERINFO_FRAGMENT="USERINFO_FRAGMENT";
    public static String JINJU_FRAGMENT="JINJU_FRAGMENT";
    public static String JINJU_BYS_FRAGMENT="JINJU_BYS_FRAGMENT";
    //收藏
    public static String SC_FRAGMENT="SC_FRAGMENT";
    //安全
    public static String AQ_FRAGMENT="AQ_FRAGMENT";
    //设置
    public static String SETTING_FRAGMENT="SETTING_FRAGMENT";
    //网页小游戏
    public static String WEB_GAME_FRAGMENT="WEB_GAME_FRAGMENT";
    //网页详细
    public static String WEB_DETAIL_FRAGMENT="WEB_DETAIL_FRAGMENT";
    //管理表情
    public static String MANAGE_EMOJI_FRAGMENT="MANAGE_EMOJI_FRAGMENT";
    //管理板块
    public static String SELECT_BLOCK_FRAGMENT="SELECT_BLOCK_FRAGMENT";
    //密码输入文本
    public static String PWD_FRAGMENT="PWD_FRAGMENT";
    public static String WARNING_FRAGMENT="WARNING_FRAGMENT";
    public static String XGS_FRAGMENT="XGS_FRAGMENT";
    //登录注册界面
    public static String LOGIN_FRAGMENT="LOGIN_FRAGMENT";
    //用户协议隐私政策
    public static String XY_FRAGMENT="XY_FRAGMENT";
    //cdm
    public static String DZH_CDM_FRAGMENT="DZH_CDM_FRAGMENT";
    //jzw
    public static String DZH_JZW_FRAGMENT="DZH_JZW_FRAGMENT";
    //rkl
    public static String DZH_RKL_FRAGMENT="DZH_RKL_FRAGMENT";
    //xhy
    public static String DZH_XHY_FRAGMENT="DZH_XHY_FRAGMENT";
    public static String JIONG_FRAGMENT="JIONG_FRAGMENT";
    public static final int REQUEST_PERMISSION = 1020;

    //是否已按过一次返回键
    private static boolean mBackKeyPressed = false;
    //保存所有的fragment
    public HashMap<String, BackHandleFragment> mFragments=new HashMap<>();
    //记录当前高亮的fragment
    public BackHandleFragment mCurrentFragment;
    //获取返回参数
    public String mBackParamJson;
    /**
     * The stored JSON is read by onBackPressed, which switches to the fragment named under its
     * "to" key.
     */
    public void setBackParamJson(String backParamJson){
        mBackParamJson=backParamJson;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the static bottom-sheet flag on resume, so a stale value does not make the back
        // key try to dismiss a sheet.
        BottomSheetLayout.IS_SHOW=false;
    }
    /**
     * Time of the last stop (or creation), used by canShowAD to measure how long the app was in
     * the background.
     */
    private Long mLastADTime=System.currentTimeMillis();
    @Override
    protected void onStart() {
        super.onStart();
        // Because onCreate resets mLastADTime, the first onStart after creation sees about 0 ms
        // elapsed and shows no ad.
        if(canShowAD()){
            gotoSp();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records when the activity left the foreground; the next onStart compares against this
        // value.
        mLastADTime=System.currentTimeMillis();
    }

    private boolean canShowAD(){
        // The threshold is 2*60*1000 = 120000 ms; for example, returning after 90 s shows nothing,
        // while returning after 150 s calls gotoSp if AdsUtils allows splash ads.
        return AdsUtils.showSpAds(MainBaseActivity.this) && (System.currentTimeMillis()-mLastADTime>2*60*1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The four native-ad managers are singletons, so their ads are released here when the host
        // activity is destroyed.
        ADSCPNativeManager.getInstance().destroy();
        ADSSmallNativeManager.getInstance().destroy();
        ADSPortraitNativeManager.getInstance().destroy();
        ADSLandNativeManager.getInstance().destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ScreenUtils.setStatusBarFullTransparent(MainBaseActivity.this);
        // The device id, channel and version code are posted without waiting for a response.
        String mDeviceId = IDSFileUtils.getDeviceId(MainBaseActivity.this);
        HashMap hashMap=new HashMap();
        hashMap.put("userid",mDeviceId);
        hashMap.put("channel",AppUtils.CHANNEL);
        hashMap.put("versioncode",DataUtils.getAppVersionCode(MainBaseActivity.this)+"");
        new Weburl().AsynsPostWithNoResponse(HttpUtils.BASE_URL+"/app/all/app_update_user_login.php",hashMap);
        // Starting the ad timer at creation stops onStart from showing a splash ad right after
        // launch.
        mLastADTime=System.currentTimeMillis();
        //内存设置为较低
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        //加载cp广告
        ADSCPNativeManager.getInstance().refreshAd(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Results of other request codes are ignored.
            REQUEST_PERMISSION_RS=grantResults;
        }
    }


    public abstract void switchFragment(String fragmentTag, String pJson, boolean isAdd, Integer inTag, Integer outTag, ObjBasePojo obj);

    /***
     * 执行切换fragment操作
     * @param transaction
     * @param fragment
     * @param inTag
     * @param outTag
     * @return
     */
    public FragmentTransaction switchFragment(FragmentTransaction transaction, BackHandleFragment fragment,Integer inTag,Integer outTag){
        // Custom animations are applied only when both ids are given; passing null for either
        // keeps the default transition.
        if(inTag!=null && outTag!=null){
            transaction.setCustomAnimations(inTag,outTag);
        }
        // A fragment that is new to the manager is added under its class name as tag, and the
        // current one is hidden. An already added fragment is shown while the current one is
        // hidden, so fragments stay alive rather than being replaced.
        if(!fragment.isAdded()){
            if(mCurrentFragment!=null){
                transaction.hide(mCurrentFragment);
            }
            transaction.add(R.id.main_fragment_layout, fragment,fragment.getClass().getName());
        }else{
            transaction.hide(mCurrentFragment).show(fragment);
        }
        // mCurrentFragment is updated before commit, and the returned transaction has already been
        // committed.
        mCurrentFragment=fragment;
        transaction.commit();
        return transaction;
    }

    /**
     * 第一级基类的from
     */
    String mFfrom="";
    /**
     * Rewrites the "from" key of pJson for navigation to the given fragment and returns pJson
     * unchanged when it is empty or has no "from". mCurrentFragment must be non-null, because its
     * name and parameters are read in every other case.
     */
    public String rebuildPjson(String pJson,BackHandleFragment fragment){
        if(pJson==null || "".equalsIgnoreCase(pJson.trim())) return pJson;
        JSONObject jsonObject=JSONObject.parseObject(pJson);
        String fromColumn=jsonObject.getString("from");
        if(fromColumn==null || "".equalsIgnoreCase(fromColumn)) return pJson;
        // Case 1: the target has the same name as the current fragment, so the current fragment's
        // own "from" (the level above it) is carried over.
        if(mCurrentFragment.mFragmentName.equalsIgnoreCase(fragment.mFragmentName)){//获取前一级别的from
            String nowParamJson=mCurrentFragment.mParamJson;
            if(nowParamJson==null || "".equalsIgnoreCase(nowParamJson.trim())){
                jsonObject.put("from",null);
            }else{
                JSONObject parseObject = JSONObject.parseObject(nowParamJson);
                String parseFrom=parseObject.getString("from");
                jsonObject.put("from",parseFrom);
            }
            return jsonObject.toJSONString();
        }else{
            String nowParamJson=mCurrentFragment.mParamJson;
            if(nowParamJson==null || "".equalsIgnoreCase(nowParamJson.trim())){
                return pJson;
            }
            JSONObject nowParseObject = JSONObject.parseObject(nowParamJson);
            String nowParseFrom=nowParseObject.getString("from");
            // Case 2: going back to the fragment that opened the current one, so the target gets
            // the "from" it was originally opened with. For example, if B has from=A, the current
            // fragment is C with from=B, and the target is B, then the result carries from=A.
            if(fragment.mFragmentName.equalsIgnoreCase(nowParseFrom)){  //获取目标界面的from
                String fromParamJson=fragment.mParamJson;
                if(fromParamJson==null || "".equalsIgnoreCase(fromParamJson.trim())){
                    jsonObject.put("from",null);
                }else{
                    JSONObject parseObject = JSONObject.parseObject(fromParamJson);
                    String parseFrom=parseObject.getString("from");
                    jsonObject.put("from",parseFrom);
                }
                return jsonObject.toJSONString();
            }else{//向上查找第一级的from
                // Case 3 resets mFfrom because getFirstFrom reports its result only through this
                // field. For example, with A→B→C and C navigating to A, the walk goes
                // C(from=B)→B(from=A), matches A, and uses A's stored "from".
                mFfrom="";
                getFirstFrom(fragment.mFragmentName,mCurrentFragment);
                // Only "" leaves pJson untouched; a null set by getFirstFrom is not equal to "",
                // so it is written as a null "from".
                if("".equalsIgnoreCase(mFfrom)) return pJson;
                jsonObject.put("from",mFfrom);
                return jsonObject.toJSONString();
            }
        }
    }


    /**
     * Follows "from" links through mFragments until it reaches strToFind, then stores that
     * fragment's "from" in mFfrom. For example, with C.from=B and B.from=A, searching for A from C
     * reads A's params. A link to an unknown fragment stops the walk with mFfrom left at "".
     */
    private void getFirstFrom(String strToFind,BackHandleFragment fragmentStart){
        String fromParamJson=fragmentStart.mParamJson;
        if(fromParamJson==null || "".equalsIgnoreCase(fromParamJson)){
            mFfrom="";
            return;
        }
        JSONObject jsonObject=JSONObject.parseObject(fromParamJson);
        String fromColumn=jsonObject.getString("from");
        if(fromColumn==null || "".equalsIgnoreCase(fromColumn)){
            mFfrom="";
            return;
        }
        if(strToFind.equalsIgnoreCase(fromColumn)){
            BackHandleFragment backHandleFragment=mFragments.get(strToFind);
            if(backHandleFragment==null){
                // null, unlike "", tells rebuildPjson to write a null "from" because the matched
                // fragment is not registered or has no parameters.
                mFfrom=null;
                return;
            }
            String fParamJson=backHandleFragment.mParamJson;
            if(fParamJson==null || "".equalsIgnoreCase(fParamJson.trim())){
                mFfrom=null;
                return;
            }
            JSONObject parseObject = JSONObject.parseObject(fParamJson);
            String parseFrom=parseObject.getString("from");
            mFfrom = parseFrom;
            return;
        }else{
            BackHandleFragment backHandleFragment=mFragments.get(fromColumn);
            // When the link names a fragment missing from mFragments, the walk stops with mFfrom
            // still "" as set by the caller.
            if(backHandleFragment!=null){
               getFirstFrom(strToFind,backHandleFragment);
            }
            return;

        }
    }

    /**
     * 多次点击退出
     */
    @Override
    public void onBackPressed() {
        // An open bottom sheet takes the back press first.
        if(BottomSheetLayout.IS_SHOW){
            BottomSheetLayout.dismissShown();
        } else if(mCurrentFragment!=null && mCurrentFragment.onBackPressed()){
            if(getSupportFragmentManager().getBackStackEntryCount()==0){
                if(mBackParamJson!=null){
                    JSONObject jsonObject=JSONObject.parseObject(mBackParamJson);
                    String to=jsonObject.getString("to");//去往哪里
                    // The switch passes null parameters and no object, with the reverse slide
                    // animations.
                    switchFragment(to,null,false,R.anim.slide_left_in, R.anim.slide_right_out,null);
                }
            }
        } else {
            // First press: show a toast and set the flag. A Timer thread clears the flag after
            // 2000 ms, so only a second press within two seconds exits.
            if (!mBackKeyPressed) {
                Toast.makeText(MainBaseActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mBackKeyPressed = true;
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mBackKeyPressed = false;
                    }
                }, 2000);
            } else {
                // Exit clears the global cache, finishes the activity and then ends the process.
                GlobalCachManage.clearAll();
                finish();
                System.exit(0);
            }
        }

    }
    /**
     * Called from onStart when canShowAD allows a splash ad; subclasses decide how it is shown.
     */
    public abstract void gotoSp();
}
