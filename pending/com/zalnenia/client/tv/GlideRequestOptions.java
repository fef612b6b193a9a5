/*
 * A subclass of f_2 whose overrides each call the superclass method and cast the result back to
 * GlideRequestOptions, so chained option calls keep this type. GlideRequestManager.n wraps any
 * options that are not of this class in a fresh instance through b() before storing them.
 */
package com.zalnenia.client.tv;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import d1.c_2;
import d1.d_2;
import d1.g_2;

import u1.a_2;
import u1.f_2;

/**
 * Final, so no further subclass can widen what these casts return.
 */
public final class GlideRequestOptions extends f_2 {

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions W(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.W(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions X(@NonNull Priority priority) {
        return (GlideRequestOptions) super.X(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestOptions b0(@NonNull d_2<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.b0(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions c0(@NonNull c_2 signature) {
        return (GlideRequestOptions) super.c0(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions d0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideRequestOptions) super.d0(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions e0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.e0(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions g0(@NonNull g_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.g0(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions j0(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.j0(isTransformationRequired);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions b(@NonNull a_2<?> requestOptions) {
        return (GlideRequestOptions) super.b(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions f(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions g(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.g(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions h(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.h(downsampleStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions i(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.i(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestOptions L() {
        return (GlideRequestOptions) super.L();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions R(int width, int height) {
        return (GlideRequestOptions) super.R(width, height);
    }
}
