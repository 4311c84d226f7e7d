/*
 * Calls StringUtilsKt's helpers, most in the form Kotlin generates for default arguments: the real
 * arguments, then an int mask whose set bits mean use the default for that parameter, then a null
 * marker. Each pair of calls shows the explicit value winning with mask 0 and the default taking
 * over once the bit is set.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StringUtilsKtTest {

    @Test
    public void defaultMaskPicksKotlinDefaults() {
        // Explicit arguments (mask 0) against Kotlin's defaults (their bits set).
        assertEquals(4, StringUtilsKt.indexOfChar("Banana", 'n', 3, false, 0, null));
        // Mask 2 restores the start index default of 0, so the first n at 2 is found instead of
        // the one at 4.
        assertEquals(2, StringUtilsKt.indexOfChar("Banana", 'n', 3, false, 2, null));
        assertEquals(0, StringUtilsKt.indexOfString("Banana", "ban", 0, true, 0, null));
        // Mask 4 restores ignoreCase to false, so the lower-case ban no longer matches the capital
        // B and the result is -1.
        assertEquals(-1, StringUtilsKt.indexOfString("Banana", "ban", 0, true, 4, null));
        // Mask 2 sets the start index to its default, the last index, so the backward search finds
        // the later an at 3.
        assertEquals(3, StringUtilsKt.lastIndexOfString("Banana", "an", 0, false, 2, null));
        assertEquals("0042", StringUtilsKt.padStart("42", 4, '0', 0, null));
        // Mask 2 restores the pad character to a space, giving two spaces before 42.
        assertEquals("  42", StringUtilsKt.padStart("42", 4, '0', 2, null));
        assertEquals(Arrays.asList("a", "b;c"), StringUtilsKt.split("a;b;c", new String[] {";"}, false, 2, 0, null));
        // With limit 2 the rest stays joined as b;c; mask 4 restores the limit to 0, meaning no
        // limit, so all three parts come back.
        assertEquals(Arrays.asList("a", "b", "c"), StringUtilsKt.split("a;b;c", new String[] {";"}, false, 2, 4, null));
        assertEquals("none", StringUtilsKt.substringAfterChar("seat", '-', "none", 0, null));
        // There is no dash, so the missing-delimiter value is returned: the given none with mask
        // 0, and the receiver itself once mask 2 defaults it.
        assertEquals("seat", StringUtilsKt.substringAfterChar("seat", '-', "none", 2, null));
        assertEquals("A12", StringUtilsKt.substringAfterString("row:A12", ":", "", 0, null));
        assertEquals("row", StringUtilsKt.substringBeforeChar("row:A12", ':', "", 0, null));
        assertEquals("a.b", StringUtilsKt.substringBeforeLastChar("a.b.c", '.', "", 0, null));
        assertEquals("a", StringUtilsKt.substringBeforeLastString("a::b", "::", "", 0, null));
        assertTrue(StringUtilsKt.startsWithDefaults("GCapp", "gc", true, 0, null));
        // Mask 2 restores case-sensitive matching, so GCapp no longer starts with gc.
        assertFalse(StringUtilsKt.startsWithDefaults("GCapp", "gc", true, 2, null));
        assertTrue(StringUtilsKt.startsWith("GCapp", "gc", true));
        assertTrue(StringUtilsKt.endsWith("ticket.PDF", ".pdf", true, 0, null));
        assertEquals("x-y-z", StringUtilsKt.replaceChar("x.y.z", '.', '-', false, 0, null));
        assertEquals("obo", StringUtilsKt.replaceString("Aba", "a", "o", true, 0, null));
        // Case-sensitive again under mask 4, so only the lower-case a at the end is replaced.
        assertEquals("Abo", StringUtilsKt.replaceString("Aba", "a", "o", true, 4, null));
        assertTrue(StringUtilsKt.containsText("Cinema", "NEM", true, 0, null));
        // Case-sensitive under mask 2, so NEM is not found in Cinema.
        assertFalse(StringUtilsKt.containsText("Cinema", "NEM", true, 2, null));
    }

    @Test
    public void parsesTrimsAndAppends() throws Exception {
        assertEquals(Integer.valueOf(-17), StringUtilsKt.toIntOrNull("-17"));
        // Any non-digit after the number makes the whole parse null rather than a partial value.
        assertNull(StringUtilsKt.toIntOrNull("17a"));
        // The value is past the int range, so only the long parse holds it.
        assertEquals(Long.valueOf(9000000000L), StringUtilsKt.toLongOrNull("9000000000"));
        // Tabs count as whitespace too; trimText returns a CharSequence, hence toString.
        assertEquals("seat 4", StringUtilsKt.trimText("  seat 4\t").toString());
        assertTrue(StringUtilsKt.isBlankText(" \n"));
        StringBuilder out = new StringBuilder("seats: ");
        // A null transform appends the element's string form; the next call's transform prefixes a
        // slash, giving seats: 7/B.
        StringUtilsKt.appendElement(out, 7, null);
        StringUtilsKt.appendElement(out, 'B', element -> "/" + element);
        assertEquals("seats: 7/B", out.toString());
    }
}
