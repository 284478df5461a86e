/*
 * Keeps one shared pool of express native ads for the ADS_YS_LAND_POS_ID slot. refreshAd creates
 * the loader on demand with the given Activity, sets muted video autoplay and requests five more
 * ads while fewer than ten are held. onADLoaded fills the list that getLandAdViewList returns.
 * destroy releases every held view and the loader, and the other listener callbacks are empty.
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

public class ADSLandNativeManager implements NativeExpressAD.NativeExpressADListener {

    /**
     * Created lazily by getInstance; its state lasts for the whole process until destroy resets
     * the list and loader.
     */
    private static ADSLandNativeManager mLandADSNativeManager = null;
    private final List<NativeExpressADView> mLandAdViewList = new ArrayList<>();
    /**
     * Hands out the live list itself, so views a caller takes stay in it and are still destroyed
     * by destroy.
     */
    public List<NativeExpressADView> getLandAdViewList() {
        return mLandAdViewList;
    }

    private NativeExpressAD mLandNativeExpressAD;
    /**
     * Number of ads requested per loadAD call.
     */
    private Integer mCount = 5;

    public static ADSLandNativeManager getInstance()
    {
        if(mLandADSNativeManager == null)
        {
            mLandADSNativeManager = new ADSLandNativeManager();
        }
        return mLandADSNativeManager;
    }

    public void refreshAd(Activity ctx)
    {

        if (mLandNativeExpressAD == null) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
            // Built with the Activity passed in, on the first call and again after destroy.
            mLandNativeExpressAD = new NativeExpressAD(ctx, adSize, AppUtils.ADS_YS_LAND_POS_ID, this); // 这里的Context必须为Activity
        }
        // Video options are reapplied on every refresh, not only when the loader is first built.
        mLandNativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0) // WIFI network auto play video,可不填写
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        // Checked before loading while a load can add five more, so the held count can exceed ten,
        // e.g. 8 plus 5 makes 13.
        if(mLandAdViewList.size() < 10)
        {
            mLandNativeExpressAD.loadAD(mCount);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Every returned view is appended; destroy removes them.
        if (adList != null) {
            for( NativeExpressADView ADView:adList)
            {
                mLandAdViewList.add(ADView);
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
        // If one view's destroy throws, the remaining views are skipped, but the clear and the
        // reset of the loader below still run.
        try{
            for( NativeExpressADView ADView:mLandAdViewList)
            {
                ADView.destroy();
            }
        }catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
        mLandAdViewList.clear();
        mLandNativeExpressAD = null;


    }


}
