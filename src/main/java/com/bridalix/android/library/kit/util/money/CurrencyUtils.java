/*
 * Converts amounts held as whole cents (hundredths of a yuan) into display strings, and parses
 * display strings back into cents. Every formatter ends in formatAmount, which adds the symbol,
 * decides whether zero prints, and either fixes two decimals or trims trailing zeros.
 * formatSecondary and formatRange are built on those formatters, and the two parse methods share
 * one recipe that differs only in the width of its result.
 */
package com.bridalix.android.library.kit.util.money;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 用于格式化金额
 *
 */
public class CurrencyUtils {
    /**
     * Trims trailing zeros, so 1250 cents prints as "12.5" and 1200 cents prints as "12".
     */
    private static final DecimalFormat trimmedFormat = new DecimalFormat("#0.##");
    /**
     * Always shows two decimals, so 1250 cents prints as "12.50".
     */
    private static final DecimalFormat fixedFormat = new DecimalFormat("#0.00");

    private static final String ZERO = "0";

    //分转元，带¥符号
    public static String formatYuan(long amount) {
        return formatWithSymbol(amount, "¥", false);
    }

    //分转元
    private static String formatWithSymbol(long amount, String symbol, boolean explicitZero) {
        return formatAmount(amount, symbol, explicitZero, false);
    }

    private static String formatAmount(long amount, String symbol, boolean explicitZero, boolean fixed2) {
        // Zero gives "" unless explicitZero is set; with it set, the result is the symbol plus
        // "0", or plus "0.00" when fixed2 is set.
        if (amount == 0) {
            return explicitZero ? symbol + (fixed2 ? ZERO + "." + ZERO + ZERO : ZERO) : "";
        }
        BigDecimal cashBig = new BigDecimal(amount);
        BigDecimal divBig = new BigDecimal(100);
        // Whole cents divided by 100 at scale 2 is exact, so the rounding mode never changes a
        // digit here; for example, 12345 becomes 123.45.
        BigDecimal result = cashBig.divide(divBig, 2, BigDecimal.ROUND_HALF_UP);
        return symbol + (fixed2 ? fixedFormat : trimmedFormat).format(result.doubleValue());
    }

    public static String formatYuanOptional(long amount, boolean explicitZero) {
        return formatWithSymbol(amount, "¥", explicitZero);
    }

    public static String formatYuanStyled(long amount, boolean explicitZero, boolean fixed2) {
        return formatAmount(amount, "¥", explicitZero, fixed2);
    }

    public static String formatPlain(long amount) {
        return formatWithSymbol(amount, "", false);
    }

    public static String formatPlainOptional(long amount, boolean explicitZero) {
        return formatWithSymbol(amount, "", explicitZero);
    }

    public static String formatPlainStyled(long amount, boolean explicitZero, boolean fixed2) {
        return formatAmount(amount, "", explicitZero, fixed2);
    }

    public static String formatSecondaryYuan(long primary, long target) {
        return formatSecondary(primary, target, false, true);
    }

    public static String formatSecondary(long primary, long target, boolean explicitZero, boolean asYuan) {
        // Any one of these conditions returns "": explicitZero set, a target of zero or less, a
        // zero primary, or a target equal to primary. For example, primary 1000 and target 1200 in
        // yuan mode give "¥12".
        if (explicitZero || target <= 0 || primary == 0 || target == primary) {
            return "";
        }
        return asYuan ? formatYuan(target) : formatPlain(target);
    }

    public static String formatRange(long min, long max) {
        // Only min carries the ¥ sign, and it prints even at zero. For example, min 1000 and max
        // 2500 give "¥10-25", while equal values or a zero max print only min.
        return min == max || max == 0 ? formatYuanOptional(min, true) : formatYuanOptional(min, true) + "-" + formatPlain(max);
    }

    //元转分
    public static int parseCents(String amount) {
        BigDecimal cashBig = new BigDecimal("0.00");
        try {
            // For example, "¥12.345" loses the sign, becomes 12.35 at scale 2, and then 1235 after
            // multiplying. Any failure, including unparsable text or a null amount, is caught, and
            // the result stays 0.
            String value = amount.replace("¥", "");
            cashBig = new BigDecimal(value);
            cashBig = cashBig.setScale(2, BigDecimal.ROUND_HALF_UP);
            cashBig = cashBig.multiply(new BigDecimal(100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // intValue keeps only the low 32 bits, so a cent count outside the int range wraps.
        return cashBig.intValue();
    }

    public static long parseCentsLong(String amount) {
        BigDecimal cashBig = new BigDecimal("0.00");
        try {
            // Uses the same steps as parseCents but returns a long.
            String value = amount.replace("¥", "");
            cashBig = new BigDecimal(value);
            cashBig = cashBig.setScale(2, BigDecimal.ROUND_HALF_UP);
            cashBig = cashBig.multiply(new BigDecimal(100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cashBig.longValue();
    }
}
