/*
 * Decides whether ads may be shown, based on the channel and cut-off date held in AppUtils and,
 * for one channel, on the device's last known location. Both decision methods fall back to showing
 * ads when anything throws.
 */
package com.dralevo.kong.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdsUtils {
    /**
     * yyyyMMdd output is all digits, so two days compare as numbers in the same order as the dates
     * they format.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    public static boolean showAds() {
        try {
            // Only one channel is date-gated; any other channel, or an empty cut-off, shows ads.
            if(AppUtils.CHANNEL.equalsIgnoreCase("huawei"))
                if(AppUtils.ADS_EXLUDE_DATE!=null&&!"".equalsIgnoreCase(AppUtils.ADS_EXLUDE_DATE)){
                    String now = sdf.format(new Date());
                    // Ads stay off until the current day reaches the cut-off day, and from that
                    // day on they are shown.
                    if(Long.parseLong(now)<Long.parseLong(AppUtils.ADS_EXLUDE_DATE)){
                        return false;
                    }
                }
            return true;
        }catch(Exception e){
            return true;
        }
    }

    /**
     * For one channel, the splash decision depends on location; every other channel defers to
     * showAds.
     */
    public static boolean showSpAds(Activity context) {
        try {
            if(AppUtils.CHANNEL.equalsIgnoreCase("vivvo")){
                Double[] location = getlocation(context);
                // With no known location, splash ads are not shown.
                if(location==null)
                    return false;
                // Returns false only when latitude is within 20..25 and longitude within 109..117,
                // bounds included.
                return location[0]<20||location[0]>25||location[1]<109||location[1]>117;
            }else{
                return showAds();
            }
        }catch (Exception e){
            return true;
        }
    }

    /**
     * Prefers GPS over the network provider among enabled providers and returns the last cached
     * fix as {latitude, longitude} without requesting a new one. Returns null when neither
     * provider is enabled, no fix is cached, or a call throws, for example a SecurityException
     * without location permission.
     */
    public static Double[] getlocation(Activity context) {
        Double[] locations = new Double[2];
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            String locationProvider;
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else {
                return null;
            }
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if(location==null){
                return null;
            }
            locations[0] = location.getLatitude();
            locations[1] = location.getLongitude();
            return locations;
        } catch (Exception e) {
            return null;
        }
    }
}
