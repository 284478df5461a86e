package com.dralevo.kong.utils;

import android.app.Activity;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that preloads express native ads for the portrait slot
 * (ADS_YS_PORTRAIT_POS_ID) for callers of getPortraitAdViewList.
 */
public class ADSPortraitNativeManager implements NativeExpressAD.NativeExpressADListener {

    private static ADSPortraitNativeManager mADSPortraitNativeManager = null;
    private final List<NativeExpressADView> mPortraitAdViewList = new ArrayList<>();
    public List<NativeExpressADView> getPortraitAdViewList() {
        return mPortraitAdViewList;
    }

    private NativeExpressAD mPortraitNativeExpressAD;
    private Integer mCount = 5;

    /**
     * Lazy and unsynchronized, so the first call must come from a single thread.
     */
    public static ADSPortraitNativeManager getInstance()
    {
        if(mADSPortraitNativeManager == null)
        {
            mADSPortraitNativeManager = new ADSPortraitNativeManager();
        }
        return mADSPortraitNativeManager;
    }

    public void refreshAd(Activity ctx)
    {

        // Created with the Activity given, on the first call and again after destroy. Unlike the
        // CP and landscape managers, no video options are set before loading.
        if (mPortraitNativeExpressAD == null) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
            mPortraitNativeExpressAD = new NativeExpressAD(ctx, adSize, AppUtils.ADS_YS_PORTRAIT_POS_ID, this); // 这里的Context必须为Activity
        }

        // No load starts once 10 views are held. A request asks for mCount (5), so the list can
        // reach 14 (9 + 5).
        if(mPortraitAdViewList.size() < 10)
        {
            mPortraitNativeExpressAD.loadAD(mCount);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Returned views are only ever appended here; destroy removes them.
        if (adList != null) {
            for( NativeExpressADView ADView:adList)
            {
                mPortraitAdViewList.add(ADView);
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }


    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    /**
     * Destroys the held views and drops them and the ad object, so the next refreshAd builds a new
     * one with the Activity it is given.
     */
    public void destroy()
    {
        try{
            for( NativeExpressADView ADView:mPortraitAdViewList)
            {
                ADView.destroy();
            }
        }catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
        mPortraitAdViewList.clear();
        mPortraitNativeExpressAD = null;


    }


}
