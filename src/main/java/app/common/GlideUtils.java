/*
 * Gets Glide's request manager for an activity as GlideRequests; the cast fails unless Glide
 * builds that type.
 */
package app.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public final class GlideUtils {
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }
}
