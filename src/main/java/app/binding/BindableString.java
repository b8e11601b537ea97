package app.binding;

import app.common.ObservableTrimmedString;

/**
 * An observable text held by a screen for a picker dialog. It is an ObservableTrimmedString, so
 * the dialogs that take one take it too.
 */
public class BindableString extends ObservableTrimmedString {

    public BindableString(String value) {
        super(value);
    }
}
