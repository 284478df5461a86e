/*
 * On create it wires the back view, the keyboard search action and the search button, and posts
 * once for recommended keywords; mHandler joins the reply into the box's hint. search() trims and
 * checks the keyword, adds it to the history database and hides the keyboard. It then switches the
 * host activity to the search-result screen with a JSON param holding the source screen, the
 * current time and the keyword.
 */
package com.dralevo.kong.fragmentbase;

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

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.db.DBManager_search_his;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.SysParse;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.ScreenUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The search page: a search box whose hint shows the most searched keywords; a keyword is kept in
 * the history and opens its results.
 */
public abstract class SearchBaseFragment extends BackHandleFragment {
    private EditText search_fragment_head_search_et;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
        }
        view.findViewById(R.id.search_fragment_head_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        search_fragment_head_search_et = view.findViewById(R.id.search_fragment_head_search_et);
        search_fragment_head_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or a hardware Enter; event is null for
                // most editor actions. It returns true for every action, so no action falls
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                }
                return true;
            }
        });
        view.findViewById(R.id.search_fragment_head_search_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("baseclass", AppUtils.APP_CURRENT);
        // Only the reply with what 1283 is read, and the hint keeps its layout default until it
        // arrives.
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_search_tj.php", params, 1283, 1282, mHandler);
        return view;
    }

    private void search() {
        String keyword = DataUtils.getEditText(search_fragment_head_search_et);
        // Blank and whitespace-only keywords are rejected before anything is stored.
        if (keyword == null || "".equals(keyword.trim())) {
            Toast.makeText(getActivity(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        // History gets the trimmed keyword while the param carries it as typed. For example, "
        // cat " is stored as "cat" but sent as "  cat ".
        new DBManager_search_his(getActivity()).add(keyword.trim());
        ScreenUtils.hideKeyboard(getActivity(), search_fragment_head_search_et);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("from", MainBaseActivity.SEARCH_FRAGMENT);
        // Milliseconds since the epoch, as a string.
        jsonObject.put("time", "" + new Date().getTime());
        jsonObject.put("keyword", keyword);
        ((MainBaseActivity) getActivity()).switchFragment(MainBaseActivity.SEARCH_RESULT_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Ignored once the fragment has no activity, and for any other what value.
            if (msg.what == 1283 && getActivity() != null) {
                List<String> tjKeyWords = SysParse.parSearchTjJsonStr((String) msg.obj);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < tjKeyWords.size(); i++) {
                    // For example, ["a","b","c"] gives "a | b | c", and an empty list gives an
                    // empty hint.
                    sb.append(i > 0 ? " | " : "").append(tjKeyWords.get(i));
                }
                search_fragment_head_search_et.setHint(sb.toString());
            }
        }
    };
}
