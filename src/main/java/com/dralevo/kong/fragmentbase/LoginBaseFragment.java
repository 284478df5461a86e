/*
 * The send button checks the phone and hands it to the subclass's sendYzm. The submit button
 * checks both phone and code, stores the phone in mPhone and hands both to checkYzm. When the
 * subclass calls submit(), the stored phone is posted to the login endpoint. The reply comes back
 * on mHandler on the main thread: on success it saves the uid through DataUtils and pops back, and
 * otherwise it shows a toast. The page's start and end are reported to MobclickAgent on resume and
 * pause.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

/**
 * Login by phone and text code. The subclass sends the code (sendYzm) and checks it (checkYzm);
 * once the code checks out it calls submit(), which logs in the phone the code was checked for,
 * keeps the uid and goes back to the screen that opened the login.
 */
public abstract class LoginBaseFragment extends BackHandleFragment {

    private View login_fragment_head_back_v;
    private EditText login_fragment_phone_ed;
    private EditText login_fragment_yzm_ed;
    private View login_fragment_send_yzm_v;
    private View login_fragment_submit_v;
    /**
     * The phone whose code was last sent for checking.
     */
    private String mPhone = "";
    /**
     * Any exception while reading the reply, such as a missing code or data field, is printed and
     * swallowed, and the user then sees no toast.
     */
    private Handler mHandler = new Handler(
            Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // This what value means no reply could be read. Only a login-failed toast is
                    // shown, and the user stays on the page.
                    case 1280:
                        //出现异常
                        Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 1281:
                        JSONObject message_json = JSONObject.parseObject((String) msg.obj);
                        int resultCode = message_json.getInteger("code");
                        // Only code 1 counts as success. Any other code shows the reply's msg
                        // text.
                        if (resultCode == 1) {
                            // The uid is data.id of the reply. It is stored before going back.
                            String uid = message_json.getJSONObject("data").getString("id");
                            DataUtils.setUid(getActivity(), uid);
                            Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                            ScreenUtils.dokeyback();
                        } else {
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
        View view = inflater.inflate(R.layout.fragment_login,
                container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
        } else {
            mParamJson = null;
        }
        initView(view);
        return view;
    }


    private void initView(View view) {
        login_fragment_head_back_v = view.findViewById(R.id.login_fragment_head_back_v);
        login_fragment_phone_ed = view.findViewById(R.id.login_fragment_phone_ed);
        login_fragment_yzm_ed = view.findViewById(R.id.login_fragment_yzm_ed);
        login_fragment_send_yzm_v = view.findViewById(R.id.login_fragment_send_yzm_v);
        login_fragment_submit_v = view.findViewById(R.id.login_fragment_submit_v);

        login_fragment_head_back_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenUtils.dokeyback();
            }
        });

        login_fragment_send_yzm_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending a code checks only the phone, so the code field may still be empty.
                String phone = DataUtils.getEditText(login_fragment_phone_ed);
                if (!isPhone(phone)) {
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendYzm(phone);
            }
        });

        login_fragment_submit_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = DataUtils.getEditText(login_fragment_phone_ed);
                String yzm = DataUtils.getEditText(login_fragment_yzm_ed);
                // The phone is checked before the code, so a bad phone with an empty code shows
                // only the phone message.
                if (!isPhone(phone)) {
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(yzm)) {
                    Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before checkYzm so that submit() logs in the phone whose code was checked.
                // Editing the phone field afterwards does not change it.
                mPhone = phone;
                checkYzm(phone, yzm);
            }
        });
    }

    /**
     * 11 digits, e.g. "13800000001".
     */
    private boolean isPhone(String phone) {
        // matches needs the whole string to be 11 digits. For example, "1380000000" (10 digits)
        // and "+8613800000001" both fail.
        return phone.matches("\\d{11}");
    }

    public abstract void sendYzm(String phone);

    public abstract void checkYzm(String phone, String yzm);

    /**
     * Logs in the phone the code was checked for. Called by the subclass once the code is right.
     */
    public void submit() {
        // Only the phone is posted; the code was already checked through the subclass's checkYzm.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_login_phone.php", map, 1281, 1280, mHandler);
    }


    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("LoginBaseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each time the page is
        // visible counts once.
        MobclickAgent.onPageEnd("LoginBaseFragment");
    }
}
