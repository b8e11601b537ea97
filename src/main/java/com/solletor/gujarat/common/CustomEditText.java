/*
 * A text field that checks its own content and returns true only when that content passes.
 * Failures are shown through setError. Each validate method first calls validateNotEmpty, which
 * clears any earlier error and shows the default message read from the theme at construction.
 * Checks for a specific format then replace that message with a string resource or a message
 * passed in by the caller.
 */
package com.solletor.gujarat.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;

import com.solletor.gujarat.R;

import java.util.regex.Pattern;

import app.config.AttrIds;

public class CustomEditText extends EditText {
    private String defaultErrorMessage = "";
    private Context context;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadStyledAttributes(context, attrs);
    }
    private void loadStyledAttributes(Context context, AttributeSet attrs) {
        // Only index 0 of the attribute set is read. If that attribute is not defined, getString
        // returns null, so the default message becomes null.
        final TypedArray attrOptions = context.getTheme().obtainStyledAttributes(attrs, AttrIds.attrIdSet50, 0, 0);
        try {
            defaultErrorMessage = attrOptions.getString(0);
        } finally {
            attrOptions.recycle();
        }
    }

    /**
     * Requires at least six characters, including a digit, an uppercase letter, a lowercase letter
     * and one of the listed symbols, with each pattern matching anywhere in the text. For example,
     * "Abcde1!" passes, while "abcdef1!" fails because it has no uppercase letter.
     */
    private boolean isValidPassword() {
        if (this.getText().toString().length() < 6) {
            return false;
        } else if (!this.getText().toString().matches(".*[0-9].*")) {
            return false;
        } else if (!this.getText().toString().matches(".*[A-Z].*")) {
            return false;
        } else if (!this.getText().toString().matches(".*[a-z].*")) {
            return false;
        } else if (!this.getText().toString().matches(".*\\d.*")) {
            return false;
        } else if (!this.getText().toString().matches(".*[~!@#$%\\^&*()\\-_=+\\|\\[{\\]};:'\",<.>/?].*")) {
            return false;
        }

        return true;
    }

    public boolean validateNotEmpty() {
        // Clearing first removes an earlier error once the field holds non-blank text. Text that
        // is only whitespace counts as empty.
        setError(null);
        if (TextUtils.isEmpty(getText().toString().trim())) {
            setError(defaultErrorMessage);
            return false;
        }
        return true;
    }

    public boolean validatePassword() {
        if (!validateNotEmpty()) {
            return false;
        }
        if (!isValidPassword()) {
            setError(context.getString(R.string.passwordText));
            return false;
        }
        return true;
    }


    public boolean validateMatch(String password , String errorMsg) {
        // An empty reference password returns false without setting any error on this field.
        if(TextUtils.isEmpty(password)){
            return false;
        }
        if (!validateNotEmpty()) {
            return false;
        }
        if (!TextUtils.equals(password, this.getText().toString().trim())) {
            setError(errorMsg);
            return false;
        }
        return true;
    }

    public boolean validateEmail() {
        if (!validateNotEmpty()) {
            return false;
        }
        Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
        if (!EMAIL_ADDRESS_PATTERN.matcher(getText().toString().trim()).matches()) {
            setError(context.getString(R.string.validEmail));
            return false;
        }
        return true;
    }

    public boolean validateMobileNumber() {
        if (!validateNotEmpty()) {
            return false;
        }
        // Compares the length of the untrimmed text and does not check which characters it
        // contains.
        if (this.getText().toString().length() != 10) {
            setError(context.getString(R.string.validMobileNo));
            return false;
        }
        return true;
    }

    public void showDefaultError() {
        this.setError(defaultErrorMessage);
    }

    public void setCustomErrorMessage(String errorMessage) {
        this.setError(null);
        this.setError(errorMessage);
    }
}
