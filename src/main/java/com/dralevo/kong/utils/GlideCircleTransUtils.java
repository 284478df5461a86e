/*
 * A Glide bitmap transformation that cuts images to a circle. All instances are interchangeable,
 * so the cache key, equals and hashCode are all derived from one constant id.
 */
package com.dralevo.kong.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops an image to the largest centred circle; the corners outside it become transparent.
 */
public class GlideCircleTransUtils extends BitmapTransformation {

    private static final String ID = "com.dralevo.kong.utils.GlideCircleTransUtils";
    /**
     * CHARSET comes from Glide's key support, so the same bytes go into the digest on every run
     * and the disk cache key stays stable.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop draws into a bitmap taken from pool, so Glide can reuse memory; outWidth and
        // outHeight are the requested target size.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Every instance crops the same way, so they all share one cache key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // This agrees with the shared disk key: any two instances are equal and hash alike, so
        // Glide can reuse results made by another instance.
        return o instanceof GlideCircleTransUtils;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
