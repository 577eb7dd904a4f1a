package com.bridalix.android.library.kit.util.money;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filters typing in an amount field: digits only, plus at most one decimal point when decimals are
 * accepted, and at most two digits after it. The value must also stay within max. The minimum is
 * not checked while typing, since every amount is typed through smaller ones.
 * Returning "" drops the typed text, and returning the dest slice keeps the old text.
 */
public class CashierInputFilter implements InputFilter {
    private Pattern pattern;
    private static final int decimalDigits = 2;
    private double maxAmount = 9999999.99;
    private double minAmount = 0;
    private static final String decimalPoint = ".";
    private static final String zeroDigit = "0";

    public CashierInputFilter() {
        this(true);
    }

    public CashierInputFilter(boolean acceptDecimal) {
        pattern = Pattern.compile(acceptDecimal ? "([0-9]|\\.)*" : "([0-9])*");
    }

    public CashierInputFilter setMaxAmount(double setMaxAmount) {
        this.maxAmount = setMaxAmount;
        return this;
    }

    public CashierInputFilter setMinAmount(double setMinAmount) {
        this.minAmount = setMinAmount;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        if (TextUtils.isEmpty(sourceText)) return "";
        Matcher matcher = pattern.matcher(source);
        if (destText.contains(decimalPoint)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (decimalPoint.equals(source.toString())) {
                    //已经输入小数点又要输入，无效
                    return "";
                }
                //小数点后的位数
                String result = new StringBuilder(destText).replace(dstart, dend, sourceText).toString();
                if (result.contains(decimalPoint)
                        && result.length() - result.indexOf(decimalPoint) - 1 > decimalDigits) {
                    // Limits digits after the point, counted in the text as it would read after the input.
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A point cannot be the first character of an empty field.
                if (decimalPoint.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                // A lone "0" may only be followed by a point, so "05" never forms.
                if (!decimalPoint.equals(source.toString()) && zeroDigit.equals(destText)) {
                    return "";
                }
            }
        }

        // No text starting with zero may go in front of existing text.
        if (!TextUtils.isEmpty(dest) && dstart == 0 && sourceText.startsWith(zeroDigit)) {
            return "";
        }

        StringBuilder builder = new StringBuilder(destText);
        builder.replace(dstart, dend, sourceText);
        double value = 0;
        try {
            // Checks the text as it would read with the input replacing dstart to dend. A parse
            // failure keeps the old text.
            value = Double.parseDouble(builder.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return dest.subSequence(dstart, dend);
        }
        if (value > maxAmount) {
            return dest.subSequence(dstart, dend);
        }

        return sourceText;
    }
}
