/*
 * onCreateView reads "type" from the param and hands the inflated view to the static initView.
 * initView can also be called on any view holding the fragment_xy layout. It makes the WebView fit
 * the page to the screen width, sets the title and loads the page for type, with each URL carrying
 * AppUtils.APP_CURRENT as its app query value. Last, it makes the back view pop the screen.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.ScreenUtils;

/**
 * The page XYActivity shows, as a screen of the host on the same layout: the param's "type" picks
 * it, and the back button returns to the param's "from".
 */
public abstract class XyBaseFragment extends BackHandleFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xy, container, false);
        // Stays null for a missing or blank param, and initView then loads nothing.
        String type = null;
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                type = JSONObject.parseObject(mParamJson).getString("type");
            }
        } else {
            mParamJson = null;
        }
        initView(view, type);
        return view;
    }

    /**
     * Titles the layout fragment_xy under view and loads the page of the type. type is matched
     * case-insensitively; another type leaves the layout's default title and loads nothing.
     */
    public static void initView(View view, String type) {
        WebView xy_fragment_wv = view.findViewById(R.id.xy_fragment_wv);
        TextView titleTv = view.findViewById(R.id.xy_fragment_head_title_tv);
        WebSettings webSettings = xy_fragment_wv.getSettings();
        // 设置加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Three separate ifs rather than else-if, but the types differ, so at most one matches.
        // For example, "YSZC" matches the second and loads yszc.php with app set to APP_CURRENT.
        if ("yhxy".equalsIgnoreCase(type)) {
            titleTv.setText("用户协议");
            xy_fragment_wv.loadUrl(HttpUtils.BASE_URL + "/app/all/yhxy.php?app=" + AppUtils.APP_CURRENT);
        }
        if ("yszc".equalsIgnoreCase(type)) {
            titleTv.setText("隐私政策");
            xy_fragment_wv.loadUrl(HttpUtils.BASE_URL + "/app/all/yszc.php?app=" + AppUtils.APP_CURRENT);
        }
        if ("sqgy".equalsIgnoreCase(type)) {
            titleTv.setText("社区公约");
            xy_fragment_wv.loadUrl(HttpUtils.BASE_URL + "/app/all/sqgy.php?app=" + AppUtils.APP_CURRENT);
        }
        // The back view is wired whatever the type, so an unknown type still leaves a way back.
        view.findViewById(R.id.xy_fragment_head_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
    }
}
