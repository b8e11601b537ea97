/*
 * One-method callback that hands over a boxed Boolean, which may be null.
 */
package callback;

/**
 * Tells the opener of the profile editor whether the profile was changed.
 */
public interface BooleanCallback {
    void onResult(Boolean result);
}
