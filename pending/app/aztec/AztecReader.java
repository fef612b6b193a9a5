/*
 * Finds and decodes an Aztec symbol in a binary image. It tries the normal orientation first and a
 * mirrored one second, using one Detector for both attempts. Each detection result, holding the
 * sampled grid and corner points, goes to Decoder. The decoded text, raw bytes and points become a
 * Result tagged AZTEC, with byte segments and error correction level added as metadata when
 * present. Once decoding succeeds, a point callback supplied in the hints is told about each
 * corner point.
 */
package app.aztec;

import app.common.DecoderResult;
import app.decoder.Decoder;
import app.detector.Detector;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.List;
import java.util.Map;

/**
 * This Reader can locate and decode Aztec codes in an image.
 *
 */
public final class AztecReader implements Reader {

  /**
   * Locates and decodes an Aztec code in an image.
   *
   * @return the result decoded from the Aztec code
   * @throws NotFoundException if an Aztec code cannot be found
   * @throws FormatException if an Aztec code cannot be decoded
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {

    // Failures from the first pass are kept so that, if the mirrored retry also fails, the caller
    // sees the first pass's error rather than the retry's.
    NotFoundException notFoundException = null;
    FormatException formatException = null;
    Detector detector = new Detector(image.a());
    ResultPoint[] points = null;
    DecoderResult decoderResult = null;
    try {
      AztecDetectorResult detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      decoderResult = new Decoder().decode(detectorResult);
    } catch (NotFoundException e) {
      notFoundException = e;
    } catch (FormatException e) {
      formatException = e;
    }
    // decoderResult is still null when either detection or decoding threw, so both kinds of
    // failure lead to the mirrored retry, and points from a failed first pass are overwritten.
    if (decoderResult == null) {
      // Retry with a mirrored detection
      try {
        AztecDetectorResult detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        decoderResult = new Decoder().decode(detectorResult);
      } catch (NotFoundException | FormatException e) {
        // A first-pass NotFoundException takes precedence over a first-pass FormatException, and
        // either takes precedence over the retry's own exception.
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (formatException != null) {
          throw formatException;
        }
        throw e;
      }
    }

    if (hints != null) {
      // The hint value must be a ResultPointCallback, or this cast throws ClassCastException.
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    Result result = new Result(decoderResult.getText(),
                                   decoderResult.getRawBytes(),
                                   points,
                                   BarcodeFormat.AZTEC);

    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return result;
  }

  /**
   * No state survives between calls, because each decode builds its own Detector and Decoder, so
   * there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
