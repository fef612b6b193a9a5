/*
 * Wraps Glide's request manager so the builders it hands out are GlideRequestBuilder instances and
 * its stored options are GlideRequestOptions. The asX and loadX methods delegate to
 * RequestManager, whose builders come from the overridden as(), so their downcasts succeed. The
 * loadX methods give typed entry points for drawables, strings and resource ids.
 */
package com.zalnenia.client.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult @NonNull
    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // The inherited asDrawable, asBitmap and load methods obtain their builders through this
        // factory, which is what lets those overrides cast the results.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override @CheckResult @NonNull
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult @NonNull
    public GlideRequestBuilder<Drawable> loadDrawable(
            @Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @CheckResult @NonNull
    public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult @NonNull
    public GlideRequestBuilder<Drawable> loadResourceId(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        // Drawable and raw resource ids both go through this single Integer overload.
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // Options that are already GlideRequestOptions are stored unchanged, while any other
        // RequestOptions are applied onto a fresh GlideRequestOptions so the stored value keeps
        // the subclass type.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
