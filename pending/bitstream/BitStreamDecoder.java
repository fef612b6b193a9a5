/*
 * Decodes a row of bits into text using three modes: numeric blocks that each yield two digits, a
 * five- or six-bit alphanumeric set, and a five-, seven- or eight-bit mixed set. The reader holds
 * both the current position and the current mode. Each mode's segment method reads characters
 * while its run test passes, then looks for a latch pattern that switches the mode. decodeSegment
 * repeats these steps until one reports a finished segment or the position stalls. decodeAll
 * chains segments, feeds each one's text to TextCodec.parse, and carries any leftover digit into
 * the next segment.
 */
package bitstream;

import bits.BitRow;
import com.google.zxing.FormatException;
import com.google.zxing.l_2;

final class BitStreamDecoder {

  /**
   * Shared cursor whose position and mode persist across decodeSegmentWith calls, so a segment
   * starts in whatever mode the previous one ended in.
   */
  private final BitReader reader = new BitReader();
  /**
   * Characters of the segment being built; it is cleared and reseeded at the start of each
   * decodeSegmentWith call.
   */
  private final StringBuilder result = new StringBuilder();
  private final BitRow bits;

  BitStreamDecoder(BitRow bits) {
    this.bits = bits;
  }

  /**
   * Five-bit values 5 to 14 give digits (7 gives '2') and 15 gives '$'. Otherwise six bits are
   * read: 32 to 57 are shifted by 33 onto 'A' to 'Z', and 58 to 62 give punctuation. isAlphaRun
   * accepts exactly these values, so the throw is not reached when this is called from
   * decodeAlphaSegment.
   */
  private CharStep decodeAlphanumeric(int pos) {
    int value = readBits(pos, 5);
    if (value == 15) {
      return new CharStep(pos + 5, '$');
    }
    if (value >= 5 && value < 15) {
      return new CharStep(pos + 5, (char) ('0' + value - 5));
    }
    value = readBits(pos, 6);
    if (value >= 32 && value < 58) {
      return new CharStep(pos + 6, (char) (value + 33));
    }
    char entry;
    switch (value) {
      case 58:
        entry = '*';
        break;
      case 59:
        entry = ',';
        break;
      case 60:
        entry = '-';
        break;
      case 61:
        entry = '.';
        break;
      case 62:
        entry = '/';
        break;
      default:
        throw new IllegalStateException("Decoding invalid alphanumeric value: " + value);
    }
    return new CharStep(pos + 6, entry);
  }

  /**
   * The first step uses the same five-bit digits and '$' as the alphanumeric set. Next, seven bits
   * 64 to 89 plus one give 'A' to 'Z', and 90 to 115 plus seven give 'a' to 'z' (90 gives 'a').
   * Last, eight bits 232 to 252 give punctuation and space; isMixedRun accepts the same ranges.
   */
  private CharStep decodeMixed(int pos) throws FormatException {
    char entry;
    int mixedValue = readBits(pos, 5);
    if (mixedValue == 15) {
      return new CharStep(pos + 5, '$');
    }
    if (mixedValue >= 5 && mixedValue < 15) {
      return new CharStep(pos + 5, (char) ('0' + mixedValue - 5));
    }
    mixedValue = readBits(pos, 7);
    if (mixedValue >= 64 && mixedValue < 90) {
      return new CharStep(pos + 7, (char) (mixedValue + 1));
    }
    if (mixedValue >= 90 && mixedValue < 116) {
      return new CharStep(pos + 7, (char) (mixedValue + 7));
    }
    switch (readBits(pos, 8)) {
      case 232:
        entry = '!';
        break;
      case 233:
        entry = '\"';
        break;
      case 234:
        entry = '%';
        break;
      case 235:
        entry = '&';
        break;
      case 236:
        entry = '\'';
        break;
      case 237:
        entry = '(';
        break;
      case 238:
        entry = ')';
        break;
      case 239:
        entry = '*';
        break;
      case 240:
        entry = '+';
        break;
      case 241:
        entry = ',';
        break;
      case 242:
        entry = '-';
        break;
      case 243:
        entry = '.';
        break;
      case 244:
        entry = '/';
        break;
      case 245:
        entry = ':';
        break;
      case 246:
        entry = ';';
        break;
      case 247:
        entry = '<';
        break;
      case 248:
        entry = '=';
        break;
      case 249:
        entry = '>';
        break;
      case 250:
        entry = '?';
        break;
      case 251:
        entry = '_';
        break;
      case 252:
        entry = ' ';
        break;
      default:
        throw FormatException.getFormatInstance();
    }
    return new CharStep(pos + 8, entry);
  }

  /**
   * A full block is seven bits: the value minus 8, divided by 11 and taken modulo 11, gives two
   * digits, so 30 yields 2 and 0. With fewer than seven bits left, only four bits are read, the
   * position jumps to the end of the row, and the second value is 10.
   */
  private PairStep readBlock(int pos) throws FormatException {
    int backup = 10;
    int next = pos + 7;
    if (next > bits.getSize()) {
      int lastDigits = 4;
      int lastVal = readBits(pos, lastDigits);
      // Tail example: four bits reading 0 give a first value of 10, while 5 gives 4.
      if (lastVal == 0) {
        return new PairStep(bits.getSize(), backup, 10);
      } else {
        return new PairStep(bits.getSize(), --lastVal, 10);
      }
    }
    int value = readBits(pos, 7);
    int value1 = (value - 8) / 11;
    int value2 = (value - 8) % 11;
    return new PairStep(next, value1, value2);
  }

  /**
   * Reads count bits, most significant first, so bits 1,0,1 give 5.
   */
  static int readBitsFrom(BitRow rawbits, int pos, int count) {
    int value = 0;
    for (int i = 0; i < count; i++) {
      if (rawbits.get(pos + i)) {
        value |= 1 << (count - i - 1);
      }
    }
    return value;
  }

  /**
   * Matches three zero bits and returns false when fewer than three remain.
   */
  private boolean isPadding(int pos) {
    if (pos + 3 > bits.getSize()) {
      return false;
    }
    for (int i = pos; i < pos + 3; i++) {
      if (bits.get(i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Matches the pattern 0 0 1 0 0 but stops checking at the end of the row, so a truncated tail
   * that matches the prefix also counts, as long as one bit remains.
   */
  private boolean isMixedLatch(int pos) {
    if (pos + 1 > bits.getSize()) {
      return false;
    }
    for (int i = 0; i < 5; i++) {
      if (i + pos >= bits.getSize()) {
        break;
      }

      if (i == 2) {
        if (!bits.get(pos + 2)) {
          return false;
        }
      } else {
        if (bits.get(pos + i)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Matches four zero bits, likewise truncated at the end of the row; the numeric segment switches
   * to alpha mode on it.
   */
  private boolean isPunctLatch(int pos) {
    if (pos + 1 > bits.getSize()) {
      return false;
    }
    for (int i = 0; i < 4; i++) {
      if (i + pos >= bits.getSize()) {
        break;
      }

      if (bits.get(pos + i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Accepts five-bit 5 to 15 or six-bit 16 to 62; six-bit 16 to 31 already begin with five-bit 8
   * to 15, so the six-bit path in effect admits only 32 to 62.
   */
  private boolean isAlphaRun(int pos) {
    if (pos + 5 > bits.getSize()) {
      return false;
    }
    int chunk = readBits(pos, 5);
    if (chunk >= 5 && chunk < 16) {
      return true;
    }
    if (pos + 6 > bits.getSize()) {
      return false;
    }
    chunk = readBits(pos, 6);
    return chunk >= 16 && chunk < 63;
  }

  /**
   * Each width is tested only when enough bits remain for it.
   */
  private boolean isMixedRun(int pos) {
    if (pos + 5 > bits.getSize()) {
      return false;
    }
    int chunk = readBits(pos, 5);
    if (chunk >= 5 && chunk < 16) {
      return true;
    }
    if (pos + 7 > bits.getSize()) {
      return false;
    }
    chunk = readBits(pos, 7);
    if (chunk >= 64 && chunk < 116) {
      return true;
    }
    if (pos + 8 > bits.getSize()) {
      return false;
    }
    chunk = readBits(pos, 8);
    return chunk >= 232 && chunk < 253;
  }

  // True unless the next four bits are all zero; near the end, true while four bits remain
  private boolean isNumericRun(int pos) {
    if (pos + 7 > bits.getSize()) {
      return (pos + 4 <= bits.getSize());
    }
    for (int i = pos; i < pos + 3; i++) {
      if (bits.get(i)) {
        return true;
      }
    }

    return bits.get(pos + 3);
  }

  /**
   * If neither padding nor a latch follows the run, position and mode stay unchanged, and
   * decodeSegment treats that as a stall.
   */
  private SegmentResult decodeAlphaSegment() {
    while (isAlphaRun(reader.getPosition())) {
      CharStep step = decodeAlphanumeric(reader.getPosition());
      reader.setPosition(step.getPosition());
      if (step.isEnd()) {
        final Segment segment = new Segment(reader.getPosition(), result.toString());
        return new SegmentResult(segment, true);
      }
      result.append(step.getValue());
    }

    if (isPadding(reader.getPosition())) {
      reader.advance(3);
      reader.setNumeric();
    } else if (isMixedLatch(reader.getPosition())) {
      // With five or fewer bits left, the latch is taken as running to the end of the row.
      if (reader.getPosition() + 5 < bits.getSize()) {
        reader.advance(5);
      } else {
        reader.setPosition(bits.getSize());
      }
      reader.setMixed();
    }

    return new SegmentResult(false);
  }

  private Segment decodeSegment() throws FormatException {
    boolean complete;
    SegmentResult segment;

    // Each pass dispatches on the reader's mode; a latch changes that mode and the next pass picks
    // the matching method.
    do {
      final int pos = reader.getPosition();
      if (reader.isAlpha()) {
        segment = decodeAlphaSegment();
        complete = segment.isFinished();
      } else if (reader.isMixed()) {
        segment = decodeMixedSegment();
        complete = segment.isFinished();
      } else {
        segment = decodeNumericSegment();
        complete = segment.isFinished();
      }

      // If the position doesn't change, we will enter an
      // infinite loop!
      if (pos == reader.getPosition() && !complete) {
        break;
      }
    } while (!complete);

    // After a stall this comes from an unfinished result, which is why decodeSegmentWith checks it
    // for null.
    return segment.getSegment();
  }

  /**
   * Works like decodeAlphaSegment but uses the mixed set, and the same 0 0 1 0 0 latch leads back
   * to alpha mode.
   */
  private SegmentResult decodeMixedSegment() throws FormatException {
    while (isMixedRun(reader.getPosition())) {
      CharStep step = decodeMixed(reader.getPosition());
      reader.setPosition(step.getPosition());
      if (step.isEnd()) {
        final Segment segment = new Segment(reader.getPosition(), result.toString());
        return new SegmentResult(segment, true);
      }
      result.append(step.getValue());
    }

    if (isPadding(reader.getPosition())) {
      reader.advance(3);
      reader.setNumeric();
    } else if (isMixedLatch(reader.getPosition())) {
      if (reader.getPosition() + 5 < bits.getSize()) {
        reader.advance(5);
      } else {
        reader.setPosition(bits.getSize());
      }
      reader.setAlpha();
    }

    return new SegmentResult(false);
  }

  private SegmentResult decodeNumericSegment() throws FormatException {
    while (isNumericRun(reader.getPosition())) {
      PairStep step = readBlock(reader.getPosition());
      reader.setPosition(step.getPosition());
      // When the first digit ends the segment, the second digit is not appended; unless it also
      // ends, it is kept as the remaining value for the next segment.
      if (step.isFirstEnd()) {
        final Segment segment;
        if (step.isSecondEnd()) {
          segment = new Segment(reader.getPosition(), result.toString());
        } else {
          segment = new Segment(reader.getPosition(), result.toString(), step.getSecond());
        }
        return new SegmentResult(segment, true);
      }

      result.append(step.getFirst());

      // If the second digit ends the segment, the segment stops after appending one digit.
      if (step.isSecondEnd()) {
        final Segment segment = new Segment(reader.getPosition(), result.toString());
        return new SegmentResult(segment, true);
      }
      result.append(step.getSecond());
    }

    if (isPunctLatch(reader.getPosition())) {
      reader.setAlpha();
      reader.advance(4);
    }

    return new SegmentResult(false);
  }

    /**
     * Appends each segment's parsed text to debugTrace and returns its whole contents, including
     * anything it held before. The loop stops when a segment ends at its own start position, so it
     * cannot spin in place.
     */
    String decodeAll(StringBuilder debugTrace, int startPos) throws l_2, FormatException {
    String prev = null;
    for (;;) {
        Segment segment = decodeSegmentWith(startPos, prev);
        String value = TextCodec.parse(segment.getText());
        if (value != null) {
            debugTrace.append(value);
        }

        // The leftover digit becomes the seed text of the next segment's buffer.
        if (segment.hasRemaining()) {
            prev = String.valueOf(segment.getRemaining());
        } else {
            prev = null;
        }

        if (startPos == segment.getPosition()) {
            break;
        }

        startPos = segment.getPosition();
    }

    return debugTrace.toString();
  }

  /**
   * The parameter shadows the field and holds seed text that goes in front of the new characters.
   * The returned position is the reader's, not the inner segment's, and the remaining value is
   * carried over when present.
   */
  Segment decodeSegmentWith(int startPos, String result) throws FormatException {
    this.result.setLength(0);
    if (result != null) {
      this.result.append(result);
    }

    reader.setPosition(startPos);
    Segment segment = decodeSegment();
    if (segment != null && segment.hasRemaining()) {
      return new Segment(reader.getPosition(), this.result.toString(), segment.getRemaining());
    }
    return new Segment(reader.getPosition(), this.result.toString());
  }

  /**
   * Reads from this decoder's own row in the same most-significant-first order as readBitsFrom.
   */
  int readBits(int pos, int n) {
    return readBitsFrom(bits, pos, n);
  }

}
