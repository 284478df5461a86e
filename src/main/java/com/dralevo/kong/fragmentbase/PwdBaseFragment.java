/*
 * Provides a change-password screen: two fields accept only letters and digits, and the submit
 * view's background shows whether both are filled. A click checks that the entries match and are
 * at least six characters long, then posts the user id and the new password. The reply comes back
 * through mHandler on the main thread, as message 1281 with a JSON string or 1280 on failure. A
 * code of 1 shows success and navigates back. Page timing is reported to analytics between
 * onResume and onPause.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PwdBaseFragment extends BackHandleFragment {

    private View pwd_fragment_head_back_v;
    private EditText pwd_fragment_pwd_ed;
    private View pwd_fragment_submit_v;
    private EditText pwd_fragment_pwd_ed2;
    /**
     * Bound to the main looper so the Toasts and back navigation it triggers run on the UI thread
     * whatever thread posts the reply; 1281 and 1280 are the two codes handed to AsynsPost in the
     * submit click.
     */
    private Handler mHandler = new Handler(
            Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1280:
                        //出现异常
                        Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 1281:
                        // msg.obj is expected to be the response body as a JSON string; a body
                        // that isn't JSON or lacks code throws here, and the catch below only
                        // prints the trace, so the user sees no Toast in that case.
                        JSONObject message_json = JSONObject.parseObject((String) msg.obj);
                        int resultCode = message_json.getInteger("code");
                        if (resultCode == 1) {
                            Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                            ScreenUtils.dokeyback();
                        } else {
                            // Any code other than 1 shows the server's msg text and leaves the
                            // user on this screen to try again.
                            Toast.makeText(getActivity(), message_json.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_up_pwd,
                container, false);
        // mParamJson ends up as the "param" argument, or null when the fragment was created
        // without arguments.
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject jsonObject = JSONObject.parseObject(mParamJson);
            }
        } else {
            mParamJson = null;
        }
        initView(view);
        return view;
    }


    private void initView(View view) {
        pwd_fragment_head_back_v = view.findViewById(R.id.pwd_fragment_head_back_v);
        pwd_fragment_pwd_ed = view.findViewById(R.id.pwd_fragment_pwd_ed);
        pwd_fragment_submit_v = view.findViewById(R.id.pwd_fragment_submit_v);
        pwd_fragment_pwd_ed2 = view.findViewById(R.id.pwd_fragment_pwd_ed2);

        pwd_fragment_head_back_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenUtils.dokeyback();
            }
        });

        pwd_fragment_pwd_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps only ASCII letters and digits and trims, e.g. "ab#1" becomes "ab1"; when
                // that changed the text it is written back with the cursor at the end (position
                // 3). setText re-enters this watcher, but the second pass finds nothing to strip,
                // so the rewrite happens only once.
                String str = DataUtils.getEditText(pwd_fragment_pwd_ed);

                String regEx = "[^a-zA-Z0-9]";                    // 清除掉所有特殊字符

                Pattern p = Pattern.compile(regEx);

                Matcher m = p.matcher(str);

                String newstr = m.replaceAll("").trim();

                if (!str.equals(newstr)) {
                    pwd_fragment_pwd_ed.setText(newstr);
                    pwd_fragment_pwd_ed.setSelection(newstr.length());
                    Toast.makeText(getActivity(), "只支持数字和字母", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after every edit, including the rewrite above, so the button background
                // follows the cleaned text.
                check();
            }
        });

        pwd_fragment_pwd_ed2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = DataUtils.getEditText(pwd_fragment_pwd_ed2);

                String regEx = "[^a-zA-Z0-9]";                    // 清除掉所有特殊字符

                Pattern p = Pattern.compile(regEx);

                Matcher m = p.matcher(str);

                String newstr = m.replaceAll("").trim();

                if (!str.equals(newstr)) {
                    pwd_fragment_pwd_ed2.setText(newstr);
                    pwd_fragment_pwd_ed2.setSelection(newstr.length());
                    Toast.makeText(getActivity(), "只支持数字和字母", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                check();
            }
        });

        pwd_fragment_submit_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd_2 = DataUtils.getEditText(pwd_fragment_pwd_ed2);
                String pwd_1 = DataUtils.getEditText(pwd_fragment_pwd_ed);
                // Equality is tested before length, so two empty fields pass it and are then
                // rejected by the six-character rule; check() only recolours the button and never
                // disables it, so these two tests are what stop a bad submit.
                if (!pwd_2.equals(pwd_1)) {
                    Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwd_2==null|| "".equals(pwd_2) || pwd_2.length()<6){
                    Toast.makeText(getActivity(), "密码长度至少为6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", DataUtils.getUid(getActivity()));
                map.put("pwd", pwd_1);
                // The password sent is the cleaned text of the first field, and the reply is
                // routed to mHandler as 1281 or 1280.
                new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_update_pwd.php", map, 1281, 1280, mHandler);
            }
        });
    }

    /**
     * Chooses the active drawable only when both fields are non-empty; length and equality are
     * left to the submit click.
     */
    private void check() {
        String pwd_2 = DataUtils.getEditText(pwd_fragment_pwd_ed2);
        String pwd_1 = DataUtils.getEditText(pwd_fragment_pwd_ed);

        if (pwd_2!=null && !"".equals(pwd_2) && pwd_1!=null&&!"".equals(pwd_1)){
            pwd_fragment_submit_v.setBackgroundResource(R.drawable.select_button);
        }else
            pwd_fragment_submit_v.setBackgroundResource(R.drawable.shape_button_disable);
    }


    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("PwdBaseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one given to onPageStart in onResume so the two calls pair
        // into one page visit.
        MobclickAgent.onPageEnd("PwdBaseFragment");
    }
}
