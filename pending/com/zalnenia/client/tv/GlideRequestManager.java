/*
 * A RequestManager subclass that hands out GlideRequestBuilder instances and keeps its default
 * options as GlideRequestOptions. Overrides b() and c() and the load helpers cast the superclass
 * results to GlideRequestBuilder, so callers can chain the narrowed methods.
 */
package com.zalnenia.client.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import r1.h_2;
import r1.m_2;

import u1.f_2;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide glide, @NonNull h_2 lifecycle, @NonNull m_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void n(@NonNull f_2 requestOptions) {
        // Options of any other f_2 type are passed through a fresh GlideRequestOptions via b()
        // first, so super.n always receives the subclass.
        if (requestOptions instanceof GlideRequestOptions) {
            super.n(requestOptions);
        } else {
            super.n(new GlideRequestOptions().b(requestOptions));
        }
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Passes the inherited fields a and b straight to the builder's constructor; this is the
        // only place in this class where builders are created.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Bitmap> b() {
        return (GlideRequestBuilder<Bitmap>) super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> c() {
        return (GlideRequestBuilder<Drawable>) super.c();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
        // loadDrawable, loadResourceId and loadString call the superclass i, j and k, and each
        // casts the result to GlideRequestBuilder<Drawable>.
        return (GlideRequestBuilder<Drawable>) super.i(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadResourceId(@Nullable @DrawableRes @RawRes Integer resourceId){
        return (GlideRequestBuilder<Drawable>) super.j(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.k(string);
    }
}
