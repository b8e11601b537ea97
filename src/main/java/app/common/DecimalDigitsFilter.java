/*
 * Blocks typing in a field whose current text is not a number with limited whole and fraction
 * digits.
 */
package app.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsFilter implements InputFilter {

    Pattern pattern;

    public DecimalDigitsFilter(int decimalDigits, int fractionDigit) {
        pattern = Pattern.compile("[0-9]{0,"+(decimalDigits-1)+"}+((\\.[0-9]{0,"+(fractionDigit-1)+"})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The pattern is matched against dest, the text before the edit. With (5, 3), "1234"
        // passes, so a fifth digit is accepted; after that, "12345" fails.
        Matcher matcher = pattern.matcher(dest);
        if(!matcher.matches()){
            // An empty replacement drops the inserted text, while null keeps the edit as typed.
            return "";
        }

        return null;
    }
}
