/*
 * Hosts every screen as a fragment and switches between them by string tag. FRAGMENT_CLASSES maps
 * each tag to a fragment class, and mFragments from the base class holds the one live fragment per
 * tag. switchFragment either reuses that fragment or builds a new one and gives it its JSON
 * parameter and optional item object. It then passes the transaction to the base class overload to
 * show it. onCreate opens the portal screen first.
 */
package com.dralevo.kong.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragment.AddJiongMatchFragment;
import com.dralevo.kong.fragment.AddSysFragment;
import com.dralevo.kong.fragment.CdmFragment;
import com.dralevo.kong.fragment.DsFragment;
import com.dralevo.kong.fragment.GZFragment;
import com.dralevo.kong.fragment.GxFragment;
import com.dralevo.kong.fragment.HtFragment;
import com.dralevo.kong.fragment.ItemDetailFragment;
import com.dralevo.kong.fragment.JdFragment;
import com.dralevo.kong.fragment.JinjuBysFragment;
import com.dralevo.kong.fragment.JinjuFragment;
import com.dralevo.kong.fragment.JiongFragment;
import com.dralevo.kong.fragment.JzwFragment;
import com.dralevo.kong.fragment.LoginFragment;
import com.dralevo.kong.fragment.PicGrdFragment;
import com.dralevo.kong.fragment.PwdFragment;
import com.dralevo.kong.fragment.RklFragment;
import com.dralevo.kong.fragment.ScFragment;
import com.dralevo.kong.fragment.SearchFragment;
import com.dralevo.kong.fragment.SearchResultFragment;
import com.dralevo.kong.fragment.ShfFragment;
import com.dralevo.kong.fragment.UserFragment;
import com.dralevo.kong.fragment.XgsFragment;
import com.dralevo.kong.fragment.XhyFragment;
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
    /**
     * Maps tags to fragment classes for switchFragment. A tag missing here makes a switch do
     * nothing. Each class is created with Class.newInstance, so it needs a public no-argument
     * constructor.
     */
    private static final HashMap<String, Class<? extends BackHandleFragment>> FRAGMENT_CLASSES = new HashMap<>();

    static {
        FRAGMENT_CLASSES.put(MainBaseActivity.GX_FRAGMENT, GxFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.LOGIN_FRAGMENT, LoginFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.ITEM_DETAIL_FRAGMENT, ItemDetailFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.PIC_GRD_FRAGMENT, PicGrdFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.USER_FRAGMENT, UserFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.HT_FRAGMENT, HtFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.SC_FRAGMENT, ScFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.GZ_FRAGMENT, GZFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.PWD_FRAGMENT, PwdFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.SEARCH_FRAGMENT, SearchFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.SEARCH_RESULT_FRAGMENT, SearchResultFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.DS_FRAGMENT, DsFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.XGS_FRAGMENT, XgsFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.JD_FRAGMENT, JdFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.SHF_FRAGMENT, ShfFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.DZH_RKL_FRAGMENT, RklFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.DZH_CDM_FRAGMENT, CdmFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.DZH_JZW_FRAGMENT, JzwFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.DZH_XHY_FRAGMENT, XhyFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.JIONG_FRAGMENT, JiongFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.JINJU_FRAGMENT, JinjuFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.JINJU_BYS_FRAGMENT, JinjuBysFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.ADD_SYS_FRAGMENT, AddSysFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.ADD_JIONG_MATCH_FRAGMENT, AddJiongMatchFragment.class);
        FRAGMENT_CLASSES.put(MainBaseActivity.XY_FRAGMENT, XyFragment.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the portal with isAdd true and no parameter, animations or object. No fragment is
        // current yet, so switchFragment stores the null parameter as it is instead of passing it
        // through rebuildPjson.
        switchFragment(AppUtils.FRAGMENT_PORTAL, null, true, null, null, null);
    }

    @Override
    public void switchFragment(String fragmentTag, String pJson, boolean isAdd, Integer inTag, Integer outTag, ObjBasePojo obj) {
        Class<? extends BackHandleFragment> fragmentClass = FRAGMENT_CLASSES.get(fragmentTag);
        // An unknown tag is ignored silently, before any transaction is begun.
        if (fragmentClass == null) {
            return;
        }
        BackHandleFragment oldFragment = mFragments.get(fragmentTag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BackHandleFragment fragment = oldFragment;
        // A new fragment is built when the tag has none yet or the caller asks for a fresh one.
        // Otherwise the stored fragment is shown again, and pJson and obj are ignored. Example:
        // switching to USER_FRAGMENT with isAdd true while a user page exists replaces that page;
        // with isAdd false the old page comes back with its old parameter.
        if (oldFragment == null || isAdd) {
            try {
                fragment = fragmentClass.newInstance();
            } catch (Exception e) {
                // If the class cannot be created, the switch is dropped and the transaction begun
                // above is never passed on.
                return;
            }
            fragment.mFragmentName = fragmentTag;
            String param = pJson;
            if (mCurrentFragment != null) {
                // rebuildPjson runs only when some fragment is already current. It receives the
                // fragment being replaced if there is one, else the new one.
                param = rebuildPjson(pJson, oldFragment != null ? oldFragment : fragment);
            }
            // The parameter is kept both on the field and in the arguments bundle under "param",
            // so the fragment can read it from either.
            fragment.mParamJson = param;
            Bundle arguments = new Bundle();
            arguments.putString("param", param);
            fragment.setArguments(arguments);
            // Only item detail screens take obj; any other fragment never sees it.
            if (fragment instanceof ItemDetailBaseFragment) {
                ((ItemDetailBaseFragment) fragment).mObjBasePojo = obj;
            }
            if (oldFragment != null) {
                // The old fragment for this tag is removed in the same transaction that will show
                // its replacement. mCurrentFragment is cleared if it pointed at it, so it never
                // refers to a fragment being removed.
                transaction.remove(oldFragment);
                if (oldFragment == mCurrentFragment) {
                    mCurrentFragment = null;
                }
            }
            // Overwrites the entry for this tag, keeping one fragment per tag.
            mFragments.put(fragmentTag, fragment);
        }
        // Both paths end here. The overload receives the transaction and the in and out animation
        // ids, either of which may be null.
        switchFragment(transaction, fragment, inTag, outTag);
    }

    @Override
    public void gotoSp() {
        // Starts the full-screen splash on top; this activity is not finished here.
        startActivity(new Intent(MainActivity.this, SplashFullActivity.class));
    }
}
