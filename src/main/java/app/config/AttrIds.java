package app.config;

import com.solletor.gujarat.R;

/**
 * Attribute sets read by the app's custom views with obtainStyledAttributes.
 */
public final class AttrIds {
    /** CustomEditText: index 0 is its default error message. */
    public static final int[] attrIdSet50 = R.styleable.CustomEditText;

    private AttrIds() {
    }
}
