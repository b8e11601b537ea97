/*
 * A data-binding string field whose getter turns null into "", with helpers for the value and its
 * length after surrounding whitespace is removed.
 */
package app.common;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

public class ObservableTrimmedString extends ObservableField<String> {

    public ObservableTrimmedString() {
    }

    public ObservableTrimmedString(String value) {
        set(value);
    }

    @Override
    public String get() {
        return super.get() == null ? "" : super.get();
    }

    public String getTrimmedValue() {
        // A value of only spaces, such as "  ", trims to empty and so gives "", with a length of
        // 0.
        if (!TextUtils.isEmpty(get()) && !TextUtils.isEmpty(get().trim()))
            return get().trim();
        else
            return "";
    }

    public int getTrimmedLength() {
        if (!TextUtils.isEmpty(getTrimmedValue()))
            return getTrimmedValue().length();
        else
            return 0;
    }
}
