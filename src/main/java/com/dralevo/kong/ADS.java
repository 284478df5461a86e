/*
 * Hands out ad banners: each call builds a new, unloaded banner for the given activity, tied to
 * the app's banner position id.
 */
package com.dralevo.kong;

import android.app.Activity;

import com.dralevo.kong.utils.AppUtils;
import com.qq.e.ads.banner.BannerView;

public class ADS {
	/**
	 * A banner for the bottom of a screen. The caller adds it to its layout and calls loadAD.
	 */
	public static BannerView getADV(Activity activity) {
		return new BannerView(activity, AppUtils.ADS_BANNER_POS_ID);
	}
}
