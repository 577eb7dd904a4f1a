/*
 * Covers small value helpers: a countdown in days, hours, minutes and seconds driven by the main
 * looper, currency formatting and parsing in cents, and an amount InputFilter. It also covers list
 * encoding round trips and the Kotlin or-default extensions as called from Java.
 */
package com.bridalix.android.library.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableStringBuilder;

import com.bridalix.android.library.kit.util.DHMSCountdownTimer;
import com.bridalix.android.library.kit.util.akc.StringUtils;
import com.bridalix.android.library.kit.util.akc.kt.KtUtilsKt;
import com.bridalix.android.library.kit.util.money.CashierInputFilter;
import com.bridalix.android.library.kit.util.money.CurrencyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KitValueTest {

    @Test
    public void countdownSplitsTheGapAndTicksEverySecondUntilCancelled() {
        List<String> shown = new ArrayList<>();
        // The callback receives the values already padded to two digits; the test joins them as d
        // h:m:s.
        DHMSCountdownTimer timer = new DHMSCountdownTimer((d, h, m, s) -> shown.add(d + " " + h + ":" + m + ":" + s));
        // 1 day 1 h 1 min 1 s (+0.5 s slack) ahead: hours include the whole days
        timer.start(System.currentTimeMillis() + 90_061_500L);
        // The first value is shown inside start itself, before any looper time has passed.
        assertEquals("01 25:01:01", shown.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time add one tick per second after the first value, three entries
        // in all.
        assertEquals(3, shown.size());
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After cancel, further looper time adds no ticks.
        assertEquals(3, shown.size());

        timer.start(System.currentTimeMillis() - 61_500L); // after the target it counts up
        // A target 61,500 ms in the past shows 1 min 1 s. The same timer restarts after cancel and
        // again shows a value at once.
        assertEquals("00 00:01:01", shown.get(3));
        timer.cancel();
    }

    @Test
    public void currencyFormatsAndParsesCents() {
        // Amounts are in cents: 1250 is 12.50, and formatYuan drops the trailing zero.
        assertEquals("¥12.5", CurrencyUtils.formatYuan(1250));
        assertEquals("12.50", CurrencyUtils.formatPlainStyled(1250, false, true));
        // Zero gives an empty string from formatYuan, while formatYuanStyled with these flags
        // still prints ¥0.00.
        assertEquals("", CurrencyUtils.formatYuan(0));
        assertEquals("¥0.00", CurrencyUtils.formatYuanStyled(0, true, true));
        assertEquals("¥10-20", CurrencyUtils.formatRange(1000, 2000));
        // The third decimal is rounded: 12.345 is 1234.5 cents, which becomes 1235. Text that is
        // not a number gives 0.
        assertEquals(1235, CurrencyUtils.parseCents("¥12.345"));
        assertEquals(0, CurrencyUtils.parseCents("abc"));
        // 5,000,000,000 yuan is 500,000,000,000 cents, past the int range, hence the long variant.
        assertEquals(500_000_000_000L, CurrencyUtils.parseCentsLong("5000000000"));
    }

    @Test
    public void cashierFilterKeepsAValidAmount() {
        // Caps the amount at 100. Each case below types the second string at the end of the first,
        // and an empty result means the input is refused.
        CashierInputFilter filter = new CashierInputFilter().setMaxAmount(100);
        assertEquals("5", type(filter, "", "5"));
        assertEquals("", type(filter, "", "."));      // no leading point
        assertEquals("", type(filter, "0", "5"));     // no "05"
        assertEquals("", type(filter, "1.2", "."));   // one point only
        assertEquals("", type(filter, "1.23", "4"));  // two decimals at most
        assertEquals("", type(filter, "99", "9"));    // above the maximum
        assertEquals("", type(filter, "", "a"));
        // With the constructor flag false, a point is refused even after a digit.
        assertEquals("", type(new CashierInputFilter(false), "1", "."));
        // an amount above the minimum is typed through smaller ones
        CashierInputFilter atLeastTen = new CashierInputFilter().setMinAmount(10);
        assertEquals("1", type(atLeastTen, "", "1"));
        assertEquals("5", type(atLeastTen, "1", "5"));
    }

    @Test
    public void encodedListsKeepPlainTextThatStartsLikeATag() {
        Map<String, Object> person = new HashMap<>();
        person.put("name", "Mia");
        List<Object> list = Arrays.asList("Lee", "Mary", person, Arrays.asList("Max"));
        // Encoding then decoding must return an equal list, keeping the nested map and list
        // intact.
        assertEquals(list, StringUtils.decodeList(StringUtils.encodeList(list)));
    }

    /**
     * Calls filter the way an EditText does for text typed at the end: dest holds the current text
     * and the replaced range is empty at its end. The filter's return value is handed back as a
     * string.
     */
    private static String type(CashierInputFilter filter, String current, String typed) {
        SpannableStringBuilder dest = new SpannableStringBuilder(current);
        return filter.filter(typed, 0, typed.length(), dest, current.length(), current.length()).toString();
    }

    @Test
    public void orDefaultExtensionsKeepTheirReceiver() {
        // Non-null values pass through unchanged; null becomes 0, -1 for intOrMinusOne, or the
        // empty string.
        assertEquals(7, KtUtilsKt.byteOrZero((byte) 7));
        assertEquals(0, KtUtilsKt.byteOrZero(null));
        assertEquals(5, KtUtilsKt.intOrMinusOne(5));
        assertEquals(-1, KtUtilsKt.intOrMinusOne(null));
        assertEquals(9L, KtUtilsKt.longOrZero(9L));
        assertEquals(0L, KtUtilsKt.longOrZero(null));
        assertEquals(1.5f, KtUtilsKt.floatOrZero(1.5f), 0f);
        assertEquals(0f, KtUtilsKt.floatOrZero(null), 0f);
        assertEquals(2.5, KtUtilsKt.doubleOrZero(2.5), 0);
        assertEquals(0.0, KtUtilsKt.doubleOrZero(null), 0);
        assertEquals("a", KtUtilsKt.stringOrEmpty("a"));
        assertEquals("", KtUtilsKt.stringOrEmpty(null));
    }
}
