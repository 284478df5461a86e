/*
 * Portal screen of jokes. A MagicIndicator heads a ViewPager of GxTabBaseFragment pages, which the
 * subclass builds through initTabs. The pages share this screen's bottom sheet and its loading
 * view, since the screen passes itself as their IPagerLoadingListener. A page listener records the
 * selected position, and the refresh button uses it to refresh only the visible page while the
 * button spins. The search button switches the host to the search screen, passing this screen as
 * the origin along with its base class.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.listener.HomeFreshListener;
import com.dralevo.kong.listener.IPagerLoadingListener;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.RotateUtils;

import com.dralevo.kong.widget.TitleNavigator;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The portal: the gx joke pages under a MagicIndicator, sharing one bottom sheet and one loading
 * view, with search and refresh buttons.
 */
public abstract class GxBaseFragment extends BackHandleFragment implements IPagerLoadingListener {

    private View gx_fragment_refresh_iv;
    private View gx_fragment_loading;
    private MagicIndicator gx_fragment_tablayout;
    private ViewPager gx_fragment_vp;
    public BottomSheetLayout gx_fragment_bottomsheet;
    /**
     * Filled by the subclass in initTabs; its index must match the pager position, because refresh
     * picks a page by mCurrentPos.
     */
    public List<GxTabBaseFragment> mFragments = new ArrayList<>();
    /**
     * Seven tab titles, bound to the indicator in this order.
     */
    public String[] mTitles = {"推荐", "笑话广场", "趣事大全", "冷笑话", "儿童笑话", "校园笑话", "爆笑全民"};
    /**
     * Sent to search as baseClass, so the search can run within this section.
     */
    public String mBaseClass = AppUtils.JIONG_BASE_CLASS_GX;
    /**
     * Sent to search as "from", which BackHandleFragment turns into the screen Back returns to.
     */
    public String mCurrentFragment = MainBaseActivity.GX_FRAGMENT;//当前所在的fragment
    /**
     * Starts at 0, the first page, and changes only when the pager reports a selected page.
     */
    private int mCurrentPos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gx,
                container, false);
        // The param is kept raw for BackHandleFragment; no argument means no origin, so Back goes
        // to the host's exit prompt.
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
        } else {
            mParamJson = null;
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        gx_fragment_loading = view.findViewById(R.id.gx_fragment_loading);
        gx_fragment_bottomsheet = view.findViewById(R.id.gx_fragment_bottomsheet);
        gx_fragment_tablayout = view.findViewById(R.id.gx_fragment_tablayout);
        gx_fragment_vp = view.findViewById(R.id.gx_fragment_vp);

        // Only page selection matters here; the scroll callbacks are left empty.
        gx_fragment_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Passing this as the listener routes every page's loading display to the one loading view
        // on this screen.
        initTabs(gx_fragment_tablayout, gx_fragment_vp, this);
        // The titles come from mTitles, so their order has to match the order in which initTabs
        // adds the pages.
        TitleNavigator.bind(getActivity(), gx_fragment_tablayout, gx_fragment_vp, mTitles);

        view.findViewById(R.id.gx_fragment_head_right_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainBaseActivity mainBaseActivity = (MainBaseActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", mCurrentFragment);
                jsonObject.put("baseClass", mBaseClass);
                // The current time in milliseconds, as a string.
                jsonObject.put("time", "" + new Date().getTime());
                mainBaseActivity.switchFragment(MainBaseActivity.SEARCH_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });

        gx_fragment_refresh_iv = view.findViewById(R.id.gx_fragment_refresh_iv);
        gx_fragment_refresh_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible page, taken from the position the page listener last recorded.
                GxTabBaseFragment fragment = mFragments.get(mCurrentPos);
                if (fragment != null) {
                    // The spin stops only when the page reports that its refresh is done.
                    fragment.fresh(new HomeFreshListener() {
                        @Override
                        public void afterFresh() {
                            gx_fragment_refresh_iv.clearAnimation();
                        }
                    });
                    RotateUtils.setAnimate(gx_fragment_refresh_iv);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("GxBaseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GxBaseFragment");
    }

    @Override
    public void showLoading() {
        // Called by any of the pages through IPagerLoadingListener.
        gx_fragment_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        gx_fragment_loading.setVisibility(View.GONE);
    }

    abstract public void initTabs(MagicIndicator tablayout, ViewPager vp, IPagerLoadingListener iPagerLoadingListener);
}
