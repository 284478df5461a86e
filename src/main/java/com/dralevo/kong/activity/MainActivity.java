package com.dralevo.kong.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragment.AddJiongMatchFragment;
import com.dralevo.kong.fragment.AddSysFragment;
import com.dralevo.kong.fragment.GxFragment;
import com.dralevo.kong.fragment.HtFragment;
import com.dralevo.kong.fragment.ItemDetailFragment;
import com.dralevo.kong.fragment.LoginFragment;
import com.dralevo.kong.fragment.PicGrdFragment;
import com.dralevo.kong.fragment.UserFragment;
import com.dralevo.kong.fragment.XyFragment;
import com.dralevo.kong.fragmentbase.BackHandleFragment;
import com.dralevo.kong.fragmentbase.ItemDetailBaseFragment;
import com.dralevo.kong.pojo.ObjBasePojo;
import com.dralevo.kong.utils.AppUtils;

import java.util.HashMap;

/**
 * The fragment host: opens the portal and switches screens by their tag constants.
 */
public class MainActivity extends MainBaseActivity {
    private static final HashMap<String, Class<? extends BackHandleFragment>> FRAGMENT_CLASSES = new HashMap<>();

    static {
        FRAGMENT_CLASSES.put(MainBaseActivity.GX_FRAGMENT, GxFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.LOGIN_FRAGMENT, LoginFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.ITEM_DETAIL_FRAGMENT, ItemDetailFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.PIC_GRD_FRAGMENT, PicGrdFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.USER_FRAGMENT, UserFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.HT_FRAGMENT, HtFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.ADD_SYS_FRAGMENT, AddSysFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.ADD_JIONG_MATCH_FRAGMENT, AddJiongMatchFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.XY_FRAGMENT, XyFragment.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchFragment(AppUtils.FRAGMENT_PORTAL, null, true, null, null, null);
    }

    @Override
    public void switchFragment(String fragmentTag, String pJson, boolean isAdd, Integer inTag, Integer outTag, ObjBasePojo obj) {
        Class<? extends BackHandleFragment> fragmentClass = FRAGMENT_CLASSES.get(fragmentTag);
        if (fragmentClass == null) {
            return;
        }
        BackHandleFragment oldFragment = mFragnents.get(fragmentTag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BackHandleFragment fragment = oldFragment;
        if (oldFragment == null || isAdd) {
            try {
                fragment = fragmentClass.newInstance();
            } catch (Exception e) {
                return;
            }
            fragment.mFragmentName = fragmentTag;
            String param = pJson;
            if (mCurrentFragment != null) {
                param = rebuildPjson(pJson, oldFragment != null ? oldFragment : fragment);
            }
            fragment.mParamJson = param;
            Bundle arguments = new Bundle();
            arguments.putString("param", param);
            fragment.setArguments(arguments);
            if (fragment instanceof ItemDetailBaseFragment) {
                ((ItemDetailBaseFragment) fragment).mObjBasePojo = obj;
            }
            if (oldFragment != null) {
                transaction.remove(oldFragment);
                if (oldFragment == mCurrentFragment) {
                    mCurrentFragment = null;
                }
            }
            mFragnents.put(fragmentTag, fragment);
        }
        switchFragment(transaction, fragment, inTag, outTag);
    }

    @Override
    public void gotoSp() {
        startActivity(new Intent(MainActivity.this, SplashFullActivity.class));
    }
}
