/*
 * Holds the data-bound state of a registration form and checks it field by field. Each field has a
 * trimmed value, an error flag and an error message string resource, where 0 means no message.
 * validate clears every error and then checks email, mobile and password in that order. The
 * required flags decide whether the email and mobile checks run, while the password check always
 * runs. canSubmit adds the in-progress guard on top of validate.
 */
package app.registration.validation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.solletor.gujarat.R;

import app.common.ObservableTrimmedString;
import app.util.AppPreferences;

public class RegistrationValidator {

    public ObservableBoolean submitting = new ObservableBoolean(false);

    public ObservableTrimmedString email = new ObservableTrimmedString();
    public ObservableBoolean emailError = new ObservableBoolean();
    public ObservableInt emailErrorMessage = new ObservableInt();

    public ObservableTrimmedString mobile = new ObservableTrimmedString();
    public ObservableBoolean mobileError = new ObservableBoolean();
    public ObservableInt mobileErrorMessage = new ObservableInt();

    public ObservableTrimmedString secondary = new ObservableTrimmedString();
    public ObservableBoolean secondaryError = new ObservableBoolean();
    public ObservableInt secondaryErrorMessage = new ObservableInt();

    public ObservableTrimmedString password = new ObservableTrimmedString();
    public ObservableBoolean passwordError = new ObservableBoolean();
    public ObservableInt passwordErrorMessage = new ObservableInt();

    /**
     * By default email is required and mobile and secondary are optional; callers can flip these
     * flags before validating.
     */
    public ObservableBoolean emailRequired = new ObservableBoolean(true);
    public ObservableBoolean mobileRequired = new ObservableBoolean(false);
    public ObservableBoolean secondaryRequired = new ObservableBoolean(false);

    public AppPreferences apiClient;

    public RegistrationValidator(Context ctx) {
        apiClient = new AppPreferences(ctx);
    }

    private void clearErrors() {
        emailError.set(false);
        emailErrorMessage.set(0);

        mobileError.set(false);
        mobileErrorMessage.set(0);

        secondaryError.set(false);
        secondaryErrorMessage.set(0);

        passwordError.set(false);
        passwordErrorMessage.set(0);
    }

    public boolean canSubmit() {
        // Short-circuits while submitting is set, so validate does not run and the error flags
        // stay as they were.
        return !submitting.get() && validate();
    }

    // Stops at the first failing field and flags only that one
    public boolean validate() {
        // Without this reset, a field fixed since the last call would keep showing its old error.
        clearErrors();

        if (emailRequired.get() && TextUtils.isEmpty(email.getTrimmedValue())) {
            emailErrorMessage.set(R.string.error_blank_applicant_email);
            emailError.set(true);
            return false;
        }
        // The format check runs only on a non-empty value, so a blank email gets the blank message
        // rather than the invalid-format one.
        if (emailRequired.get() && !TextUtils.isEmpty(email.getTrimmedValue()) && !Patterns.EMAIL_ADDRESS.matcher(email.getTrimmedValue()).matches()) {
            emailErrorMessage.set(R.string.error_valid_email);
            emailError.set(true);
            return false;
        }

        if (mobileRequired.get() && TextUtils.isEmpty(mobile.getTrimmedValue())) {
            mobileErrorMessage.set(R.string.emptyMobileNo);
            mobileError.set(true);
            return false;
        }

        // Length is taken on the trimmed value, so a 9-character number fails here with
        // validMobileNo.
        if (mobileRequired.get() && !TextUtils.isEmpty(mobile.getTrimmedValue()) && mobile.getTrimmedLength() != 10) {
            mobileErrorMessage.set(R.string.validMobileNo);
            mobileError.set(true);
            return false;
        }

        // Password is checked whatever the required flags say.
        if (TextUtils.isEmpty(password.getTrimmedValue())) {
            passwordErrorMessage.set(R.string.error_blank_password);
            passwordError.set(true);
            return false;
        }

        return true;
    }


}
