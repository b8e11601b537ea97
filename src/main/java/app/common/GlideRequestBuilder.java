/*
 * Narrows the return type of Glide's chained request methods, so a chain started from
 * GlideRequests keeps the GlideRequestBuilder type to the end. Each override calls the superclass
 * method and casts its result. The cast holds because those methods return this builder or, for
 * clone, a copy of the same runtime class. Caching, sizing, placeholder and transformation
 * settings build up on the builder until the request is run.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The type parameter is the resource class the load produces, such as Drawable or Bitmap, as
 * chosen through GlideRequests.as.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * The constructor is package-private, so only code in app.common, such as GlideRequests.as,
     * creates these builders.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
                        @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transition(
            @Nullable TransitionOptions<?, ? super TranscodeType> transitionOptions) {

        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges the given options into this builder's own; fields that are set in requestOptions
        // replace earlier values, and the rest keep theirs.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Gives an independent copy, so one base request can branch into variants without changing
        // this builder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Names the resource class the load must decode to.
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy diskCacheStrategy) {
        // The strategy decides whether source data, transformed resources, both or neither are
        // written to and read from the disk cache.
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        // Turns off transition animations for this load.
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        // Controls how a large image is scaled down while decoding, relative to the target size.
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // Drawable resource shown when the load fails.
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);

    }

    /**
     * The Uri, Object and String loaders each accept a null model and pass it to the superclass
     * unchanged.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        // Glide turns off disk caching and memory caching for byte array models unless those
        // options were already set on this builder.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional variants apply the transformation only where one exists for the resource
        // type and skip it otherwise, while a required one such as centerCrop makes the load fail
        // for a type it cannot transform.
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Loads at this width and height in pixels instead of the target's measured size.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int d) {
        // Drawable resource shown while the load is still running.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(d);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        // Sets the order of this load relative to other pending loads.
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        // The type parameter Y ties the value to the option's type, so a value of the wrong type
        // does not compile.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, y);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        // The key becomes part of the cache key, so a new key makes Glide treat the load as
        // different from the entries already cached.
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // For example, 0.5 loads the image at half the target's width and height.
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * The flag is passed straight through.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Adds a required Bitmap transformation to this request.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
}
