/*
 * Inflates fragment_ds, starts two asynchronous POSTs (a topic list sent with userid "-1" and a
 * list of suggested search keywords) and wires the header, two topic tabs, the search box and
 * several image blocks to MainBaseActivity.switchFragment calls with a JSON param string.
 * Responses come back through mHandler on the main looper, keyed by msg.what. Codes 1285 and 1284
 * replace mHtInfoPojos and have initHtBlocks rebuild the FlowLayout of topic chips, and 1283 turns
 * the keywords into the search hint. Both topic tabs use the same endpoint and codes and differ
 * only in the userid they send, so the list on screen is whichever response was handled last.
 */
package com.dralevo.kong.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.db.DBManager_search_his;
import com.dralevo.kong.fragmentbase.BackHandleFragment;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.HtParse;
import com.dralevo.kong.parse.SysParse;
import com.dralevo.kong.pojo.HtInfoPojo;
import com.dralevo.kong.pojo.UserPojo;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DsFragment extends BackHandleFragment {


    /**
     * Loading placeholder; only initHtBlocks hides it, and nothing here shows it again.
     */
    private View ds_fragment_loading_v;
    /**
     * Holds one chip per topic; initHtBlocks rebuilds it completely each time.
     */
    private FlowLayout ds_fragment_fl_container;
    /**
     * First topic tab: a clickable area, its label and the underline divider shown when active.
     */
    private View ds_fragment_ht1_v;
    private TextView ds_fragment_ht1_tv;
    private View ds_fragment_ht1_div;
    /**
     * Second topic tab, styled as the mirror image of the first: exactly one tab is bold, black
     * and underlined after any tab click.
     */
    private View ds_fragment_ht2_v;
    private TextView ds_fragment_ht2_tv;
    private View ds_fragment_ht2_div;

    private EditText ds_fragment_head_search_et;
    private View ds_fragment_head_search_v;
    /**
     * Latest topic list, replaced on every 1285 or 1284 message and read only by initHtBlocks.
     */
    private List<HtInfoPojo> mHtInfoPojos;

    /**
     * Runs on every view creation, so the requests in initView are re-sent each time the view is
     * rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取传递过来的数据
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_ds, container, false);

        // The "param" string is stored in the inherited mParamJson field, and it is null when no
        // arguments were supplied.
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
        } else {
            mParamJson = null;
        }

        initView(rootview);
        return rootview;
    }

    private void initView(View rootview) {

        // The back arrow reuses the same back handling as a hardware back key, through
        // ScreenUtils.dokeyback.
        rootview.findViewById(R.id.ds_fragment_head_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        ds_fragment_loading_v = rootview.findViewById(R.id.ds_fragment_loading_v);
        ds_fragment_fl_container = (FlowLayout) rootview.findViewById(R.id.ds_fragment_fl_container);
        ds_fragment_ht1_v = rootview.findViewById(R.id.ds_fragment_ht1_v);
        ds_fragment_ht1_tv = (TextView) rootview.findViewById(R.id.ds_fragment_ht1_tv);
        ds_fragment_ht1_div = rootview.findViewById(R.id.ds_fragment_ht1_div);
        ds_fragment_ht2_v = rootview.findViewById(R.id.ds_fragment_ht2_v);
        ds_fragment_ht2_tv = (TextView) rootview.findViewById(R.id.ds_fragment_ht2_tv);
        ds_fragment_ht2_div = rootview.findViewById(R.id.ds_fragment_ht2_div);
        // Initial topic load matches a tap on the first tab: userid "-1", with the handler
        // receiving 1285 for a response to parse and 1284 for an empty result.
        HashMap<String, String> tuijianhtparams = new HashMap<String, String>();
        tuijianhtparams.put("userid", "-1");
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_ht_by_user_new.php", tuijianhtparams, 1285, 1284, mHandler);
        ds_fragment_ht1_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the first tab active and the second inactive, then reloads the "-1" list.
                ds_fragment_ht1_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds_fragment_ht1_div.setVisibility(View.VISIBLE);
                ds_fragment_ht1_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryFontBlack));

                ds_fragment_ht2_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ds_fragment_ht2_div.setVisibility(View.GONE);
                ds_fragment_ht2_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryFontGrey_999999));

                HashMap<String, String> tuijianhtparams = new HashMap<String, String>();
                tuijianhtparams.put("userid", "-1");
                new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_ht_by_user_new.php", tuijianhtparams, 1285, 1284, mHandler);
            }
        });
        ds_fragment_ht2_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the second tab active, then loads the topics for the current user id.
                ds_fragment_ht1_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ds_fragment_ht1_div.setVisibility(View.GONE);
                ds_fragment_ht1_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryFontGrey_999999));

                ds_fragment_ht2_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds_fragment_ht2_div.setVisibility(View.VISIBLE);
                ds_fragment_ht2_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryFontBlack));

                // When getUid returns "", no request is sent: the container is just emptied and
                // the loading view is left as it is.
                if (DataUtils.getUid(getActivity()).equalsIgnoreCase("")) {
                    ds_fragment_fl_container.removeAllViews();
                    ds_fragment_fl_container.requestLayout();
                } else {
                    HashMap<String, String> tuijianhtparams = new HashMap<String, String>();
                    tuijianhtparams.put("userid", DataUtils.getUid(getActivity()));
                    new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_ht_by_user_new.php", tuijianhtparams, 1285, 1284, mHandler);
                }

            }
        });
        ds_fragment_head_search_et = (EditText) rootview.findViewById(R.id.ds_fragment_head_search_et);
        ds_fragment_head_search_v = rootview.findViewById(R.id.ds_fragment_head_search_v);
        // Fires on the IME Send or Search action, or on an Enter key event.
        ds_fragment_head_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener returns true for every action, so the event is always consumed even
                // when nothing else happens.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ds_fragment_head_search_et.clearFocus();
                    String keyword = DataUtils.getEditText(ds_fragment_head_search_et);
                    // A null or whitespace-only keyword only shows a toast, with no history entry
                    // and no navigation.
                    if (keyword == null || "".equals(keyword.trim())) {
                        Toast.makeText(getActivity(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    DBManager_search_his dbManager_search_his = new DBManager_search_his(getActivity());
                    // History stores the trimmed keyword, but the untrimmed text is sent onward: "
                    // cat " is saved as "cat" and passed to the result page as "  cat ".
                    dbManager_search_his.add(keyword.trim());

                    ScreenUtils.hideKeyboard(getActivity(), ds_fragment_head_search_et);
                    MainBaseActivity activity = (MainBaseActivity) getActivity();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", MainBaseActivity.DS_FRAGMENT);
                    // "time" is the current epoch milliseconds as a string, set on each navigation
                    // from this screen.
                    jsonObject.put("time", "" + new Date().getTime());
                    jsonObject.put("keyword", keyword);
                    // The result page receives from, time and keyword as its JSON param, with a
                    // right-in, left-out slide.
                    activity.switchFragment(MainBaseActivity.SEARCH_RESULT_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
                }
                return true;
            }
        });
        // Same flow as the editor action, except that the text field keeps its focus.
        ds_fragment_head_search_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = DataUtils.getEditText(ds_fragment_head_search_et);
                if (keyword == null || "".equals(keyword.trim())) {
                    Toast.makeText(getActivity(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                DBManager_search_his dbManager_search_his = new DBManager_search_his(getActivity());
                dbManager_search_his.add(keyword.trim());

                ScreenUtils.hideKeyboard(getActivity(), ds_fragment_head_search_et);
                MainBaseActivity activity = (MainBaseActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", MainBaseActivity.DS_FRAGMENT);
                jsonObject.put("time", "" + new Date().getTime());
                jsonObject.put("keyword", keyword);
                activity.switchFragment(MainBaseActivity.SEARCH_RESULT_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
        // The suggested-keyword request is tied to AppUtils.APP_CURRENT; its 1282 code has no case
        // in mHandler, so on that code the hint stays unchanged.
        HashMap<String, String> searchTjParams = new HashMap<String, String>();
        searchTjParams.put("baseclass", AppUtils.APP_CURRENT);
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_search_tj.php", searchTjParams, 1283, 1282, mHandler);
        // The image blocks and the hot container each open a different MainActivity fragment with
        // the same from/time param; these handlers cast to MainActivity, so the host must be that
        // class, while the search and topic paths need only MainBaseActivity.
        rootview.findViewById(R.id.ds_fragment_block_jiong_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", MainActivity.DS_FRAGMENT);
                jsonObject.put("time", "" + new Date().getTime());
                activity.switchFragment(MainActivity.JIONG_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
        rootview.findViewById(R.id.ds_fragment_block_jzw_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", MainActivity.DS_FRAGMENT);
                jsonObject.put("time", "" + new Date().getTime());
                activity.switchFragment(MainActivity.DZH_JZW_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
        rootview.findViewById(R.id.ds_fragment_block_cdm_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", MainActivity.DS_FRAGMENT);
                jsonObject.put("time", "" + new Date().getTime());
                activity.switchFragment(MainActivity.DZH_CDM_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
        rootview.findViewById(R.id.ds_fragment_block_rkl_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", MainActivity.DS_FRAGMENT);
                jsonObject.put("time", "" + new Date().getTime());
                activity.switchFragment(MainActivity.DZH_RKL_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
        rootview.findViewById(R.id.ds_fragment_block_xhy_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", MainActivity.DS_FRAGMENT);
                jsonObject.put("time", "" + new Date().getTime());
                activity.switchFragment(MainActivity.DZH_XHY_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
        rootview.findViewById(R.id.ds_fragment_block_jinju_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", MainActivity.DS_FRAGMENT);
                jsonObject.put("time", "" + new Date().getTime());
                activity.switchFragment(MainActivity.JINJU_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
        rootview.findViewById(R.id.ds_fragment_hot_chg_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", MainActivity.DS_FRAGMENT);
                jsonObject.put("time", "" + new Date().getTime());
                activity.switchFragment(MainActivity.CHG_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });

    }

    /**
     * Bound to the main looper, so every case can touch views whatever thread delivers the
     * message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any exception thrown inside a case is caught here and printed, so it does not escape
            // handleMessage.
            try {
                String response;
                switch (msg.what) {
                    // On 1285 msg.obj carries the response text; if parsing throws, initHtBlocks
                    // is skipped and the old chips and loading view stay as they were.
                    case 1285:
                        // parse errors of the topic list are silently ignored
                        try {
                            response = (String) msg.obj;
                            mHtInfoPojos = HtParse.parseHtInfo(response);
                            initHtBlocks();
                        } catch (Exception e) {
                        }
                        break;
                    // An empty list still goes through initHtBlocks, which clears the chips and
                    // hides the loading view.
                    case 1284:
                        mHtInfoPojos = new ArrayList<HtInfoPojo>();
                        initHtBlocks();
                        break;
                    case 1280:
                        Toast.makeText(getActivity(), R.string.user_info_faile, Toast.LENGTH_SHORT).show();
                        break;
                    // Opens MY_FRAGMENT with the first parsed user's id and image; a null or empty
                    // string or a list with no users leaves user null, and the toast below is
                    // shown instead.
                    case 1281:
                        String userInfo = (String) msg.obj;
                        UserPojo user = null;
                        if (userInfo != null && !"".equals(userInfo)) {
                            List<UserPojo> users = SysParse.parseUserPojoJsonStr(userInfo);
                            if (users.size() > 0) {
                                user = users.get(0);
                                //进入到用户我的页面
                                MainActivity activity = (MainActivity) getActivity();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("from", MainActivity.DS_FRAGMENT);
                                jsonObject.put("time", "" + new Date().getTime());
                                jsonObject.put("userId", user.getUserId());
                                jsonObject.put("userImg", user.getImg());
                                activity.switchFragment(MainActivity.MY_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
                            }
                        }
                        if (user == null) {
                            Toast.makeText(getActivity(), R.string.user_info_faile, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Keywords are joined with " | ", so ["a", "b", "c"] gives the hint "a | b |
                    // c", a single keyword gives just that word and an empty list gives an empty
                    // hint.
                    case 1283:
                        response = (String) msg.obj;
                        List<String> tjKeyWords = SysParse.parSearchTjJsonStr(response);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < tjKeyWords.size(); i++) {
                            sb.append(tjKeyWords.get(i));
                            if (i < (tjKeyWords.size() - 1)) {
                                sb.append(" | ");
                            }
                        }
                        ds_fragment_head_search_et.setHint(sb.toString());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Rebuilds the chip container from mHtInfoPojos, then hides the loading view; a null or empty
     * list leaves the container empty.
     */
    private void initHtBlocks() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ds_fragment_fl_container.removeAllViews();
        if (mHtInfoPojos != null && mHtInfoPojos.size() > 0) {
            for (HtInfoPojo htInfoPojo : mHtInfoPojos) {
                // Inflated with a null parent, so any root layout parameters in item_tag_list are
                // not applied and the FlowLayout uses its defaults when addView is called.
                View ht = inflater.inflate(R.layout.item_tag_list, null);
                TextView htTv = (TextView) ht.findViewById(R.id.item_tag_tv);
                htTv.setText(htInfoPojo.getTitle());
                // The topic is stored on the view under the R.string.tag_string_1 key, and the
                // shared click handler reads it back from whichever chip was tapped.
                ht.setTag(R.string.tag_string_1, htInfoPojo);
                ht.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HtInfoPojo ht = (HtInfoPojo) v.getTag(R.string.tag_string_1);
                        JSONObject param = new JSONObject();
                        param.put("id", ht.getId());
                        // The topic page gets only id and from, with no time field, unlike the
                        // other navigations here.
                        param.put("from", MainBaseActivity.DS_FRAGMENT);
                        ((MainBaseActivity) getActivity()).switchFragment(MainBaseActivity.HT_FRAGMENT, param.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
                    }
                });
                ds_fragment_fl_container.addView(ht);
            }
        }
        // A new layout pass is requested after the chips are replaced, and the loading view is
        // hidden even when no chips were added.
        ds_fragment_fl_container.requestLayout();
        ds_fragment_loading_v.setVisibility(View.GONE);
    }
}
