package com.dralevo.kong.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralevo.kong.R;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.ScreenUtils;

public class XYActivity extends AppCompatActivity {

    private WebView xy_fragment_wv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setStatusBarFullTransparent(XYActivity.this);
        setContentView(R.layout.fragment_xy);
        // The caller must pass extras; getExtras() returns null without them, and the next line
        // would then throw.
        Bundle bundle = getIntent().getExtras();
        String type=bundle.getString("type");
        xy_fragment_wv=(WebView)findViewById(R.id.xy_fragment_wv);
        TextView titleTv=(TextView)findViewById(R.id.xy_fragment_head_title_tv);
        WebSettings webSettings = xy_fragment_wv.getSettings();
        // 设置加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // type is matched case-insensitively. If it is neither "yhxy" nor "yszc", the title stays
        // at its layout default and nothing is loaded.
        if("yhxy".equalsIgnoreCase(type)){
            titleTv.setText("用户协议");
            xy_fragment_wv.loadUrl(HttpUtils.BASE_URL+"/app/all/yhxy.php?app="+AppUtils.APP_CURRENT);
        }
        if("yszc".equalsIgnoreCase(type)){
            titleTv.setText("隐私政策");
            xy_fragment_wv.loadUrl(HttpUtils.BASE_URL+"/app/all/yszc.php?app="+AppUtils.APP_CURRENT);
        }

        findViewById(R.id.xy_fragment_head_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through ScreenUtils.dokeyback() rather than calling finish() directly
                // here.
                ScreenUtils.dokeyback();
            }
        });
    }
    @Override
    public void finish() {
        super.finish();
        // Put here so that every way of closing the screen plays the reverse slide.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
