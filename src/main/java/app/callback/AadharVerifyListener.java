package app.callback;

/**
 * Receives the answer of an Aadhaar (UID) check.
 */
public interface AadharVerifyListener {
    void onUidChecked(boolean verified, String message);
}
