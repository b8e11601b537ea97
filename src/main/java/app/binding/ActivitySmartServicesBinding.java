package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solletor.gujarat.R;

/**
 * View binding for activity_smart_services: the back arrow and the birth certificate entry.
 */
public class ActivitySmartServicesBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout birthCertificate;

    private ActivitySmartServicesBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.birthCertificate = rootView.findViewById(R.id.birth_certificate);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout with no parent; the caller sets the root as its content.
     */
    @NonNull
    public static ActivitySmartServicesBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_smart_services, null, false);
        return new ActivitySmartServicesBinding((LinearLayout) root);
    }
}
