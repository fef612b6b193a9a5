/*
 * Decodes a BitMatrix in three stages: BitMatrixParser reads the codewords, Reed-Solomon
 * correction over GenericGF.MAXICODE_FIELD_64 repairs them in place, and DecodedBitStreamParser
 * reads the corrected data. The first 20 codewords are corrected on their own first, because the
 * mode in codeword 0 decides how the rest are split and how many of them are data.
 */
package app.decode;

import app.common.BitMatrix;
import app.common.DecoderResult;
import app.reedsolomon.GenericGF;
import app.reedsolomon.ReedSolomonDecoder;
import app.reedsolomon.ReedSolomonException;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;

import java.util.Map;

public final class MatrixDecoder {

  private final ReedSolomonDecoder decoder;

  public MatrixDecoder() {
    this.decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * Corrects one block in place, starting at offset blockBitsLength. Only the data codewords are
   * written back, so the error-correction codewords keep the values that were read.
   */
  private void correctBlocks(byte[] blockBits, int blockBitsLength, int dataCodeWords, int ecCodeWords, int blockNumber) throws ChecksumException {
    int length = dataCodeWords + ecCodeWords;
    // blockNumber 0 takes every codeword, 1 and 2 take the even and odd ones
    int divisor = blockNumber == 0 ? 1 : 2;
    int[] intData = new int[length / divisor];
    for (int i = 0; i < length; i++) {
      if (blockNumber == 0 || ((i % 2) == (blockNumber - 1))) {
        // For blockNumber 2, i = 5 goes to intData[2], so each half keeps its data codewords ahead
        // of its check codewords.
        intData[i / divisor] = blockBits[i + blockBitsLength] & 0xFF;
      }
    }
    try {
      // The check codewords are split between the halves too: 40 spread over 124 codewords gives
      // each half 20 of its 62.
      decoder.decode(intData, ecCodeWords / divisor);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    for (int i = 0; i < dataCodeWords; i++) {
      if (blockNumber == 0 || (i % 2) == (blockNumber - 1)) {
        blockBits[i + blockBitsLength] = (byte) intData[i / divisor];
      }
    }
  }

  public DecoderResult decode(BitMatrix bits, Map<DecodeHintType,?> hints)
      throws FormatException, ChecksumException {

    BitMatrixParser parser = new BitMatrixParser(bits);

    byte[] bytes = parser.readCodewords();
    correctBlocks(bytes, 0, 10, 10, 0);
    // This is read only after block 0 is corrected, so a damaged codeword 0 cannot choose the
    // wrong branch.
    int code = bytes[0] & 0x0f;
    byte[] rawBytes;
    switch (code) {
      case 2:
      case 3:
      case 4:
        correctBlocks(bytes, 20, 84, 40, 1);
        correctBlocks(bytes, 20, 84, 40, 2);
        // 94 = 10 data codewords from the first block plus 84 from the rest; likewise 78 = 10 +
        // 68.
        rawBytes = new byte[94];
        break;
      case 5:
        correctBlocks(bytes, 20, 68, 56, 1);
        correctBlocks(bytes, 20, 68, 56, 2);
        rawBytes = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    System.arraycopy(bytes, 0, rawBytes, 0, 10);
    // This skips codewords 10 to 19, the first block's check codewords.
    System.arraycopy(bytes, 20, rawBytes, 10, rawBytes.length - 10);

    return DecodedBitStreamParser.decode(rawBytes, code);
  }

}
