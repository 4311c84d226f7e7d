/*
 * Lets Java call Kotlin's string functions and get the same defaults a Kotlin call would. Each
 * method works out its optional arguments from the mask and then makes a single delegating call,
 * and no fields are kept between calls.
 */
package app.text;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Every method here is a static pass-through to kotlin.text.StringsKt. The trailing int is Kotlin's
 * default-argument mask: bit n set means value parameter n after the receiver takes its Kotlin
 * default. Java cannot call Kotlin's synthetic $default methods, so the mask is applied here; the
 * trailing Object is unused. Any behaviour on null, empty or out-of-range input is whatever the
 * target does. Further helpers are in kotlin.text.StringsKt itself.
 */
public final class StringUtilsKt {
    public static int indexOfChar(java.lang.CharSequence receiver$0, char c, int i, boolean z, int i2, java.lang.Object obj) {
        // Mask 2 resets the start index to 0 and mask 4 forces a case-sensitive search. With mask
        // 6, indexOfChar("Abc", 'b', 9, true, 6, null) searches "Abc" from 0 case-sensitively and
        // returns 1.
        return StringsKt.indexOf(receiver$0, c, (i2 & 2) != 0 ? 0 : i, (i2 & 4) == 0 && z);
    }

    public static int indexOfString(java.lang.CharSequence receiver$0, java.lang.String other, int i, boolean z, int i2, java.lang.Object obj) {
        return StringsKt.indexOf(receiver$0, other, (i2 & 2) != 0 ? 0 : i, (i2 & 4) == 0 && z);
    }

    public static int lastIndexOfString(java.lang.CharSequence receiver$0, java.lang.String other, int i, boolean z, int i2, java.lang.Object obj) {
        // The default start is the last index. For "abcab" with mask 2, the backward search begins
        // at 4, and looking for "ab" returns 3.
        return StringsKt.lastIndexOf(receiver$0, other, (i2 & 2) != 0 ? StringsKt.getLastIndex(receiver$0) : i, (i2 & 4) == 0 && z);
    }

    public static java.lang.String padStart(java.lang.String receiver$0, int length, char padChar, int i, java.lang.Object obj) {
        // padStart("7", 3, '0', 0, null) gives "007"; with mask 2 the pad becomes a space and the
        // result is "  7".
        return StringsKt.padStart(receiver$0, length, (i & 2) != 0 ? ' ' : padChar);
    }

    public static java.util.List split(java.lang.CharSequence receiver$0, java.lang.String[] delimiters, boolean z, int i, int i2, java.lang.Object obj) {
        // Here the boolean is parameter 1 and the limit is parameter 2. A defaulted limit of 0
        // means no limit, so splitting "a,b,c" on "," gives three parts.
        return StringsKt.split(receiver$0, delimiters, (i2 & 2) == 0 && z, (i2 & 4) != 0 ? 0 : i);
    }

    public static java.lang.String substringAfterChar(java.lang.String receiver$0, char c, java.lang.String str, int i, java.lang.Object obj) {
        // With mask 2, the fallback for a missing delimiter is the receiver itself: "a=b" after
        // '=' gives "b", while "ab" gives "ab".
        return StringsKt.substringAfter(receiver$0, c, (i & 2) != 0 ? receiver$0 : str);
    }

    public static java.lang.String substringAfterString(java.lang.String receiver$0, java.lang.String str, java.lang.String str2, int i, java.lang.Object obj) {
        return StringsKt.substringAfter(receiver$0, str, (i & 2) != 0 ? receiver$0 : str2);
    }

    public static java.lang.String substringBeforeChar(java.lang.String receiver$0, char c, java.lang.String str, int i, java.lang.Object obj) {
        return StringsKt.substringBefore(receiver$0, c, (i & 2) != 0 ? receiver$0 : str);
    }

    public static void appendElement(java.lang.Appendable receiver$0, java.lang.Object element, Function1 transform) throws java.io.IOException {
        StringsKt.appendElement(receiver$0, element, transform);
    }

    public static java.lang.Integer toIntOrNull(java.lang.String receiver$0) {
        // Returns null instead of throwing on unparsable input: "42" gives 42, and "4x" gives
        // null.
        return StringsKt.toIntOrNull(receiver$0);
    }

    public static java.lang.String substringBeforeLastChar(java.lang.String receiver$0, char c, java.lang.String str, int i, java.lang.Object obj) {
        // Cuts at the last match, so "a.b.c" before the last '.' gives "a.b".
        return StringsKt.substringBeforeLast(receiver$0, c, (i & 2) != 0 ? receiver$0 : str);
    }

    public static java.lang.String substringBeforeLastString(java.lang.String receiver$0, java.lang.String delimiter, java.lang.String str, int i, java.lang.Object obj) {
        return StringsKt.substringBeforeLast(receiver$0, delimiter, (i & 2) != 0 ? receiver$0 : str);
    }

    public static java.lang.Long toLongOrNull(java.lang.String receiver$0) {
        return StringsKt.toLongOrNull(receiver$0);
    }

    public static java.lang.CharSequence trimText(java.lang.CharSequence receiver$0) {
        return StringsKt.trim(receiver$0);
    }

    public static boolean startsWithDefaults(java.lang.String receiver$0, java.lang.String prefix, boolean z, int i, java.lang.Object obj) {
        return StringsKt.startsWith(receiver$0, prefix, (i & 2) == 0 && z);
    }

    /**
     * Unlike startsWithDefaults, this method takes ignoreCase directly, with no mask.
     */
    public static boolean startsWith(java.lang.String receiver$0, java.lang.String prefix, boolean z) {
        return StringsKt.startsWith(receiver$0, prefix, z);
    }

    public static boolean isBlankText(java.lang.CharSequence receiver$0) {
        return StringsKt.isBlank(receiver$0);
    }

    public static java.lang.String replaceChar(java.lang.String receiver$0, char c, char c2, boolean z, int i, java.lang.Object obj) {
        // The boolean is parameter 2 after the two chars, hence bit 4. replaceChar("a-b", '-',
        // '_', false, 0, null) gives "a_b".
        return StringsKt.replace(receiver$0, c, c2, (i & 4) == 0 && z);
    }

    public static java.lang.String replaceString(java.lang.String receiver$0, java.lang.String str, java.lang.String str2, boolean z, int i, java.lang.Object obj) {
        return StringsKt.replace(receiver$0, str, str2, (i & 4) == 0 && z);
    }

    public static boolean endsWith(java.lang.String receiver$0, java.lang.String suffix, boolean z, int i, java.lang.Object obj) {
        return StringsKt.endsWith(receiver$0, suffix, (i & 2) == 0 && z);
    }

    public static boolean containsText(java.lang.CharSequence receiver$0, java.lang.CharSequence other, boolean z, int i, java.lang.Object obj) {
        // Mask 2 forces a case-sensitive check, so "Hello" containing "hell" is false then, and
        // true when z is true with mask 0.
        return StringsKt.contains(receiver$0, other, (i & 2) == 0 && z);
    }
}
