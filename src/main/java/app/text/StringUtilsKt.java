package app.text;

import app.functions.ElementTransform;

/**
 * Every method here is a static pass-through: its arguments go unchanged to StringOperations,
 * StringMatching, NumberParsing or ElementAppender. The trailing int and Object parameters are
 * forwarded as given and are interpreted by the target, not here. Any behaviour on null, empty or
 * out-of-range input is whatever the target does. Further helpers come from StringFunctions.
 */
public final class StringUtilsKt extends StringFunctions {
    public static int indexOfChar(java.lang.CharSequence receiver$0, char c, int i, boolean z, int i2, java.lang.Object obj) {
        return StringOperations.indexOfChar(receiver$0, c, i, z, i2, obj);
    }

    public static int indexOfString(java.lang.CharSequence receiver$0, java.lang.String other, int i, boolean z, int i2, java.lang.Object obj) {
        return StringOperations.indexOfString(receiver$0, other, i, z, i2, obj);
    }

    public static int lastIndexOfString(java.lang.CharSequence receiver$0, java.lang.String other, int i, boolean z, int i2, java.lang.Object obj) {
        return StringOperations.lastIndexOfString(receiver$0, other, i, z, i2, obj);
    }

    public static java.lang.String padStart(java.lang.String receiver$0, int length, char padChar, int i, java.lang.Object obj) {
        return StringOperations.padStart(receiver$0, length, padChar, i, obj);
    }

    public static java.util.List split(java.lang.CharSequence receiver$0, java.lang.String[] delimiters, boolean z, int i, int i2, java.lang.Object obj) {
        return StringOperations.split(receiver$0, delimiters, z, i, i2, obj);
    }

    public static java.lang.String substringAfterChar(java.lang.String receiver$0, char c, java.lang.String str, int i, java.lang.Object obj) {
        return StringOperations.substringAfterChar(receiver$0, c, str, i, obj);
    }

    public static java.lang.String substringAfterString(java.lang.String receiver$0, java.lang.String str, java.lang.String str2, int i, java.lang.Object obj) {
        return StringOperations.substringAfterString(receiver$0, str, str2, i, obj);
    }

    public static java.lang.String substringBeforeChar(java.lang.String receiver$0, char c, java.lang.String str, int i, java.lang.Object obj) {
        return StringOperations.substringBeforeChar(receiver$0, c, str, i, obj);
    }

    /**
     * The IOException comes from writing to the given Appendable and is passed on to the caller.
     */
    public static void appendElement(java.lang.Appendable receiver$0, java.lang.Object element, ElementTransform transform) throws java.io.IOException {
        ElementAppender.appendElement(receiver$0, element, transform);
    }

    /**
     * The result is a boxed Integer, so unboxing a null result throws.
     */
    public static java.lang.Integer toIntOrNull(java.lang.String receiver$0) {
        return NumberParsing.toIntOrNull(receiver$0);
    }

    public static java.lang.String substringBeforeLastChar(java.lang.String receiver$0, char c, java.lang.String str, int i, java.lang.Object obj) {
        return StringOperations.substringBeforeLastChar(receiver$0, c, str, i, obj);
    }

    public static java.lang.String substringBeforeLastString(java.lang.String receiver$0, java.lang.String delimiter, java.lang.String str, int i, java.lang.Object obj) {
        return StringOperations.substringBeforeLastString(receiver$0, delimiter, str, i, obj);
    }

    /**
     * The result is a boxed Long, so check for null before unboxing.
     */
    public static java.lang.Long toLongOrNull(java.lang.String receiver$0) {
        return NumberParsing.toLongOrNull(receiver$0);
    }

    public static java.lang.CharSequence trimText(java.lang.CharSequence receiver$0) {
        return StringOperations.trimText(receiver$0);
    }

    public static boolean startsWithDefaults(java.lang.String receiver$0, java.lang.String prefix, boolean z, int i, java.lang.Object obj) {
        return StringMatching.startsWithDefaults(receiver$0, prefix, z, i, obj);
    }

    /**
     * This overload takes no trailing int or Object, unlike startsWithDefaults above.
     */
    public static boolean startsWith(java.lang.String receiver$0, java.lang.String prefix, boolean z) {
        return StringMatching.startsWith(receiver$0, prefix, z);
    }

    public static boolean isBlankText(java.lang.CharSequence receiver$0) {
        return StringMatching.isBlankText(receiver$0);
    }

    public static java.lang.String replaceChar(java.lang.String receiver$0, char c, char c2, boolean z, int i, java.lang.Object obj) {
        return StringMatching.replaceChar(receiver$0, c, c2, z, i, obj);
    }

    public static java.lang.String replaceString(java.lang.String receiver$0, java.lang.String str, java.lang.String str2, boolean z, int i, java.lang.Object obj) {
        return StringMatching.replaceString(receiver$0, str, str2, z, i, obj);
    }

    public static boolean endsWith(java.lang.String receiver$0, java.lang.String suffix, boolean z, int i, java.lang.Object obj) {
        return StringMatching.endsWith(receiver$0, suffix, z, i, obj);
    }

    public static boolean containsText(java.lang.CharSequence receiver$0, java.lang.CharSequence other, boolean z, int i, java.lang.Object obj) {
        return StringOperations.containsText(receiver$0, other, z, i, obj);
    }
}
