/*
 * Shows the agreement page in a full-screen activity, delegating view setup to
 * XyBaseFragment.initView with the "type" passed by the caller. Closing it plays the reverse slide
 * animation.
 */
package com.dralevo.kong.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dralevo.kong.R;
import com.dralevo.kong.fragmentbase.XyBaseFragment;
import com.dralevo.kong.utils.ScreenUtils;

public class XYActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setStatusBarFullTransparent(XYActivity.this);
        setContentView(R.layout.fragment_xy);
        Bundle bundle = getIntent().getExtras();
        // Requires the launching Intent to carry extras holding a "type" string, because
        // getExtras() returns null when there are none.
        String type=bundle.getString("type");
        // The activity's content root is passed in, so the static initView finds its views inside
        // the fragment_xy layout.
        XyBaseFragment.initView(findViewById(android.R.id.content), type);
    }
    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish() so that the exit slide replaces the default close animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
