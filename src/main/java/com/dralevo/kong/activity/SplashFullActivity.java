/*
 * Full-screen splash variant that opens MainActivity with a slide-in from the right and then
 * closes itself.
 */
package com.dralevo.kong.activity;

import android.content.Intent;

import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.SplashFullBaseActivity;

public  class SplashFullActivity extends SplashFullBaseActivity {

    @Override
    public void gotoNext() {
        startActivity(new Intent(SplashFullActivity.this,MainActivity.class));
        // Must follow startActivity so that the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }
}
