/*
 * Encodes a text with AztecWriter, checks the bare matrix's centre rings and the scaled output's
 * size and placement, then renders the scaled matrix to pixels and decodes it with ZXing's
 * AztecReader to prove the encoding round-trips.
 */
package app.barcode.aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

public class AztecWriterTest {

    @Test
    public void encodedMatrixHasTheBullseyeAndReadsBack() throws Exception {
        AztecWriter writer = new AztecWriter();
        // A requested size of 0 by 0 yields the unscaled symbol, one cell per module; its width is
        // the reference size for every check below.
        BitMatrix code = writer.encode("GC-BOOKING-004211", BarcodeFormat.AZTEC, 0, 0);
        int size = code.getWidth();
        assertEquals(size, code.getHeight());
        // The finder pattern: dark centre, then light and dark rings out to distance 4.
        int c = size / 2;
        for (int d = 0; d <= 4; d++) {
            // Even distances are dark and odd ones light, checked along one horizontal and one
            // vertical arm from the centre.
            assertEquals("ring " + d, d % 2 == 0, code.get(c + d, c));
            assertEquals("ring " + d, d % 2 == 0, code.get(c, c - d));
        }

        // Scaled by a whole multiple and centred in the requested 3.5x-by-4.5x area.
        int width = size * 7 / 2, height = size * 9 / 2;
        BitMatrix image = writer.encode("GC-BOOKING-004211", BarcodeFormat.AZTEC, width, height, null);
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
        // The whole multiple is 3: the width fits 3.5 symbols and the height 4.5, and the smaller
        // ratio rounded down wins. For a 15-module symbol the area is 52 by 67, so the left margin
        // is (52-45)/2 = 3 and the top (67-45)/2 = 11.
        int left = (width - size * 3) / 2, top = (height - size * 3) / 2;
        // Sampling one pixel inside each 3-pixel module avoids its edges: the centre module is
        // dark and the one to its right, ring 1, is light.
        assertTrue(image.get(left + c * 3 + 1, top + c * 3 + 1));
        assertTrue(!image.get(left + (c + 1) * 3 + 1, top + c * 3 + 1));

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set bits become opaque black and clear bits opaque white, as ARGB ints for
                // RGBLuminanceSource.
                pixels[y * width + x] = image.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        assertEquals("GC-BOOKING-004211", new AztecReader().decode(bitmap).getText());
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlyAztecIsEncoded() {
        new AztecWriter().encode("x", BarcodeFormat.QR_CODE, 10, 10);
    }
}
