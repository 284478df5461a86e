/*
 * Keeps one shared pool of express native ads for the ADS_CP_POS_ID slot. refreshAd creates the ad
 * loader on demand with the given Activity, sets muted video autoplay, and requests five more ads
 * while fewer than ten are held. onADLoaded appends each delivered view to the list that
 * getPagerAdViewList hands out. destroy releases the views and the loader so the next refreshAd
 * starts over, and the remaining listener callbacks do nothing.
 */
package com.dralevo.kong.utils;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class ADSCPNativeManager implements NativeExpressAD.NativeExpressADListener {

    /**
     * Created lazily by getInstance, so its list and loader persist for the life of the process
     * until destroy.
     */
    private static ADSCPNativeManager mADSCPNativeManager = null;
    private final List<NativeExpressADView> mCPAdViewList = new ArrayList<>();
    /**
     * Returns the live list, not a copy, so callers see later additions and the clear done by
     * destroy.
     */
    public List<NativeExpressADView> getPagerAdViewList() {
        return mCPAdViewList;
    }

    private NativeExpressAD mCPNativeExpressAD;
    /**
     * Number of ads asked for in each loadAD call.
     */
    private Integer mCount = 5;

    public static ADSCPNativeManager getInstance()
    {
        if(mADSCPNativeManager == null)
        {
            mADSCPNativeManager = new ADSCPNativeManager();
        }
        return mADSCPNativeManager;
    }

    public void refreshAd(Activity ctx)
    {

        if (mCPNativeExpressAD == null) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
            // Created with the Activity passed in, on the first call and again after destroy.
            mCPNativeExpressAD = new NativeExpressAD(ctx, adSize, AppUtils.ADS_CP_POS_ID, this); // 这里的Context必须为Activity
        }
        mCPNativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0) // WIFI network auto play video,可不填写
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        // The size is checked before loading and a load can add five, so the list can pass ten,
        // e.g. 9 held plus 5 gives 14.
        if(mCPAdViewList.size() < 10)
        {
            mCPNativeExpressAD.loadAD(mCount);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // A null delivery is ignored; views are appended in delivery order and never removed here.
        if (adList != null) {
            for( NativeExpressADView ADView:adList)
            {
                mCPAdViewList.add(ADView);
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
        // An exception from one view's destroy stops the loop, but the list is still cleared and
        // the loader dropped afterwards.
        try{
            for( NativeExpressADView ADView:mCPAdViewList)
            {
                ADView.destroy();
            }
        }catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
        mCPAdViewList.clear();
        mCPNativeExpressAD = null;
    }


}
