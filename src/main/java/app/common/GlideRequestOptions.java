package app.common;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import image.options.l_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import f.j_2;

/**
 * Every override calls the superclass and only narrows the return type, so chained option calls
 * keep the GlideRequestOptions type and its casts.
 */
public final class GlideRequestOptions extends t.f_2 {
    /**
     * The type parameter ties the value's type to the option's type.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions Z(@NonNull c.g_2<Y> option, @NonNull Y y) {
        return (GlideRequestOptions) super.Z(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a0(@NonNull c.f_2 key) {
        return (GlideRequestOptions) super.a0(key);
    }

    /**
     * The annotation limits the multiplier to the range 0.0 to 1.0.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.b0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c0(boolean flag) {
        return (GlideRequestOptions) super.c0(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions d0(@NonNull l_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.d0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions h0(boolean flag) {
        return (GlideRequestOptions) super.h0(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull t.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions e(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.e(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions f(@NonNull j_2 strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions h(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions i(@DrawableRes int id) {
        return (GlideRequestOptions) super.i(id);
    }

    @Override
    @NonNull
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    /**
     * The width and height are passed to the superclass unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions T(int width, int height) {
        return (GlideRequestOptions) super.T(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions U(@DrawableRes int id) {
        return (GlideRequestOptions) super.U(id);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions V(@NonNull Priority priority) {
        return (GlideRequestOptions) super.V(priority);
    }
}
