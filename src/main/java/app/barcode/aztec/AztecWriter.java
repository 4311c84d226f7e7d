/*
 * Implements the ZXing Writer interface for Aztec codes. It reads optional hints for charset,
 * error-correction percentage and layer count, then encodes the text's bytes with ZXing's Aztec
 * Encoder. The resulting module matrix is scaled into a BitMatrix at least as large as the
 * requested size. Both encode overloads meet in encodeText, which rejects any format other than
 * AZTEC before encoding.
 */
package app.barcode.aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

/**
 * Renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

	public AztecWriter() {}

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
		return encode(contents, format, width, height, null);
	}

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format,
			int width, int height, Map<EncodeHintType,?> hints) {

		// Defaults used when no hints are given: ISO-8859-1, 33 percent error correction, and
		// layers 0.
		Charset charset = StandardCharsets.ISO_8859_1;
		int eccPercent = 33;
		int layers = 0;
		if (hints != null) {
			if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
				// Hint values are read through toString, so either a String or a Number works. An
				// unknown charset name or non-numeric text throws instead of falling back to the
				// default.
				charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
			}
			if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
				eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
			}
			if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
				layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
			}
		}
		return encodeText(contents, format, width, height, charset, eccPercent, layers);
	}

	private static BitMatrix encodeText(String contents,
			BarcodeFormat format,
			int width,
			int height,
			Charset charset,
			int eccPercent,
			int layers) {

		if (format != BarcodeFormat.AZTEC) {
			throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
		}

		// String.getBytes replaces characters the charset cannot represent rather than failing.
		byte[] bytes = contents.getBytes(charset);

		AztecCode aztec = Encoder.encode(bytes, eccPercent, layers);

		return renderMatrix(aztec, width, height);
	}

	// Scales the code matrix by a whole multiple and centers it in the requested size.
    private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
		BitMatrix input = code.getMatrix();
		if (input == null) {
			throw new IllegalStateException();
		}
		int inputWidth = input.getWidth();
		int inputHeight = input.getHeight();
		// The output is never smaller than the code itself. A requested width of 10 for a
		// 23-module code gives width 23.
		int outputWidth = Math.max(width, inputWidth);
		int outputHeight = Math.max(height, inputHeight);

		// The scale is the largest whole factor that fits both axes. For a 23x23 code at 100x80:
		// multiple = min(4, 3) = 3, leftPadding = (100-69)/2 = 15, topPadding = (80-69)/2 = 5.
		int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
		int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
		int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

		BitMatrix output = new BitMatrix(outputWidth, outputHeight);

		// Each set module becomes a filled multiple-by-multiple block. Unset modules and the
		// padding stay clear because a new BitMatrix starts empty.
		for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
			// Write the contents of this row of the barcode
			for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
				if (input.get(inputX, inputY)) {
					output.setRegion(outputX, outputY, multiple, multiple);
				}
			}
		}

		return output;
	}

}
