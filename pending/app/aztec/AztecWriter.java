/*
 * Encodes a string as an Aztec symbol and scales it into a BitMatrix at least as large as
 * requested. encode reads the charset, error correction percentage and layer count from hints.
 * encodeBytes turns the string into bytes and hands them to Encoder. renderCode then enlarges each
 * module by one whole-number factor and centres the symbol.
 */
package app.aztec;

import app.common.BitMatrix;
import app.encoder.AztecCode;
import app.encoder.Encoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Renders an Aztec code as a {@link BitMatrix}.
 *
 */
public final class AztecWriter implements Writer {

  /**
   * Used when no CHARACTER_SET hint is given; during getBytes, characters this charset cannot
   * represent are replaced with its replacement byte.
   */
  private static final Charset LATIN1_CHARSET = Charset.forName("ISO-8859-1");

  private static BitMatrix encodeBytes(String contents,
                                                      BarcodeFormat format,
                                                      int width,
                                                      int height,
                                                      Charset charset,
                                                      int eccPercent,
                                                      int layers) {
    // Any format other than AZTEC is rejected before encoding starts.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderCode(aztec, width, height);
  }

  private static BitMatrix renderCode(AztecCode aztec, int width, int height) {
    BitMatrix input = aztec.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // The output is never smaller than the symbol: a requested size below the symbol's size is
    // raised to it, which gives a scale factor of 1.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    // One integer factor is used for both axes so modules stay square, and the leftover pixels are
    // split as padding, with an odd pixel going right or bottom. Example: a 15x15 symbol asked for
    // at 100x80 gives multiple min(6,5)=5, a 75x75 code, leftPadding (100-75)/2=12 and topPadding
    // (80-75)/2=2.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY)) {
          // Each set module becomes a filled multiple-by-multiple square at its scaled, padded
          // offset.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  /**
   * Error correction defaults to 33 percent and the layer count to 0 unless hints override them.
   * CHARACTER_SET must be a String naming a charset Charset.forName accepts, and ERROR_CORRECTION
   * and AZTEC_LAYERS must be Numbers; otherwise the cast or the charset lookup throws.
   */
  @Override
  public BitMatrix encode(String contents,
                                         BarcodeFormat format,
                                         int width,
                                         int height,
                                         Map<EncodeHintType,?> hints) {
    // Default error correction percentage
    int eccPercent = 33;
    // Default layer count
    int layers = 0;
    Charset charset = LATIN1_CHARSET;
    if (hints != null) {
      String charsetName = (String) hints.get(EncodeHintType.CHARACTER_SET);
      if (charsetName != null) {
        charset = Charset.forName(charsetName);
      }
      Number ecPercentHint = (Number) hints.get(EncodeHintType.ERROR_CORRECTION);
      if (ecPercentHint != null) {
        eccPercent = ecPercentHint.intValue();
      }
      Number layersHint = (Number) hints.get(EncodeHintType.AZTEC_LAYERS);
      if (layersHint != null) {
        layers = layersHint.intValue();
      }
    }
    return encodeBytes(contents, format, width, height, charset, eccPercent, layers);
  }

}
