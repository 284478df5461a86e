/*
 * Keeps one shared pool of express native ads for the ADS_YS_SMALL_POS_ID slot. refreshAd builds
 * the loader from a Context on demand and, while fewer than ten views are held, asks for five more
 * with no video options set. onADLoaded adds delivered views to the list. getSmallAdView lends out
 * the first view that is not yet attached to a parent, and destroy releases every view and the
 * loader.
 */
package com.dralevo.kong.utils;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class ADSSmallNativeManager implements NativeExpressAD.NativeExpressADListener {

    /**
     * Created lazily in getInstance and kept for the life of the process.
     */
    private static ADSSmallNativeManager mADSSmallNativeManager = null;
    private final List<NativeExpressADView> mSmallAdViewList = new ArrayList<>();
    /**
     * Returns the live list, so it reflects views attached elsewhere, as getSmallAdView's parent
     * check relies on.
     */
    public List<NativeExpressADView> getSmallAdViewList() {
        return mSmallAdViewList;
    }

    private NativeExpressAD mSmallNativeExpressAD;
    /**
     * Number of ads requested per loadAD call.
     */
    private Integer mCount = 5;

    public static ADSSmallNativeManager getInstance()
    {
        if(mADSSmallNativeManager == null)
        {
            mADSSmallNativeManager = new ADSSmallNativeManager();
        }
        return mADSSmallNativeManager;
    }

    /**
     * Takes a Context rather than an Activity; the ad object is built with the one passed in, on
     * the first call and again after destroy.
     */
    public void refreshAd(Context ctx)
    {

        if (mSmallNativeExpressAD == null) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
            mSmallNativeExpressAD = new NativeExpressAD(ctx, adSize, AppUtils.ADS_YS_SMALL_POS_ID, this);
        }

        // The size is checked before the request, so one load can push the count past ten, e.g. 9
        // plus 5 gives 14.
        if(mSmallAdViewList.size() < 10)
        {
            mSmallNativeExpressAD.loadAD(mCount);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Views are only appended here; destroy removes them.
        if (adList != null) {
            for( NativeExpressADView ADView:adList)
            {
                mSmallAdViewList.add(ADView);
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // Only logs at info level; the failed view stays in the list and getSmallAdView can still
        // return it.
        Log.i("", "onADOpenOverlay: ");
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
     * one with the Context it is given.
     */
    public void destroy()
    {
        // An exception from any view's destroy ends the loop early, yet the list is still cleared
        // and the loader set to null afterwards.
        try{
            for( NativeExpressADView ADView:mSmallAdViewList)
            {
                ADView.destroy();
            }
        }catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
        mSmallAdViewList.clear();
        mSmallNativeExpressAD = null;
    }

    // 返回第一个尚未挂到父布局上的广告View
    public NativeExpressADView getSmallAdView()
    {
        // Scans in load order, so the oldest detached view is reused first, and a view removed
        // from its parent becomes available again.
        for( int i=0; i<mSmallAdViewList.size(); ++i)
        {

            NativeExpressADView ADView = mSmallAdViewList.get(i);
            if(ADView.getParent() == null)
            {
                return ADView;
            }
        }

        // Null when the list is empty or every view already has a parent.
        return null;
    }

}
