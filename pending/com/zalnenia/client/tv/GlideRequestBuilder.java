/*
 * A Glide RequestBuilder subclass whose overrides change only the return type. Each one calls the
 * superclass method of the same name and casts the result back to GlideRequestBuilder, so chained
 * calls keep this type and the methods declared here. GlideRequestManager.a creates these
 * builders, and its b(), c() and load methods cast the superclass results to this class. Each cast
 * succeeds only if the superclass returns this builder or a copy of it; any other type throws
 * ClassCastException at the call site.
 */
package com.zalnenia.client.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import d1.c_2;
import d1.d_2;
import d1.g_2;

import u1.a_2;
import u1.e_2;

public class GlideRequestBuilder<TranscodeType>  extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so only code in this package, such as GlideRequestManager.a, can construct
     * one.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass,
                        @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> k0(@Nullable e_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> b(@NonNull a_2<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> autoClone() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> f(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> g(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> h(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(downsampleStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> i(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.i(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> withRequestListener(@Nullable e_2<TranscodeType>
                                                                          requestListener) {
        // Takes the same listener type as k0 but calls x0.
        return (GlideRequestBuilder<TranscodeType>) super.x0(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> y0(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> z0(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> A0(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> B0(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> M() {
        return (GlideRequestBuilder<TranscodeType>) super.M();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> N() {
        return (GlideRequestBuilder<TranscodeType>) super.N();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>) super.O();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> R(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.R(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> W(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.W(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> X(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.X(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> b0(@NonNull d_2<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.b0(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> c0(@NonNull c_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> d0(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> e0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> g0(@NonNull g_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> j0(boolean isTransformationRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(isTransformationRequired);
    }
}
