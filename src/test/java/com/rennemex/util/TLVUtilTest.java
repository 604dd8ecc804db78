/*
 * Unit tests for LV and TLV building with an optional offset and count, and for length encoding:
 * one byte up to 127, otherwise 0x80 plus a count n, followed by n big-endian length bytes. They
 * also cover decoding lengths and big-endian numbers at an offset, and round trips through LV
 * arrays. The bytes helper narrows ints so that values above 0x7F can be written directly.
 */
package com.rennemex.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class TLVUtilTest {

  private static byte[] bytes(int... values) {
    byte[] ret = new byte[values.length];
    for (int i = 0; i < values.length; i++) ret[i] = (byte) values[i];
    return ret;
  }

  @Test
  public void encodesLV() {
    assertArrayEquals(bytes(3, 1, 2, 3), TLVUtil.getLV(bytes(1, 2, 3)));
    // Offset 1 and count 2 select the values 2 and 3, so the length prefix is 2.
    assertArrayEquals(bytes(2, 2, 3), TLVUtil.getLV(bytes(1, 2, 3, 4), 1, 2));
    // A null source with count 0 still yields a single zero length byte.
    assertArrayEquals(bytes(0), TLVUtil.getLV(null, 0, 0));
  }

  @Test
  public void encodesTLV() {
    assertArrayEquals(bytes(0x9F, 0x1A, 2, 1, 2), TLVUtil.getTLV(bytes(0x9F, 0x1A), bytes(1, 2)));
    // Offset 2 and count 1 take only the value 3.
    assertArrayEquals(bytes(0x5A, 1, 3), TLVUtil.getTLV(bytes(0x5A), bytes(1, 2, 3), 2, 1));
    byte[] tlv = TLVUtil.getTLV(bytes(0x5A), new byte[200]);
    // 200 exceeds 127, so the length is 0x81 then 200, and the total is 1 tag + 2 length + 200
    // data = 203.
    assertArrayEquals(bytes(0x5A, 0x81, 200), java.util.Arrays.copyOf(tlv, 3));
    assertEquals(203, tlv.length);
  }

  @Test
  public void encodesLengthInShortAndLongForm() {
    assertArrayEquals(bytes(0x7F), TLVUtil.getDataLenAsBytes(127));
    assertArrayEquals(bytes(0x81, 0x80), TLVUtil.getDataLenAsBytes(128));
    // 0x012345 needs three bytes, so 0x83 precedes them in big-endian order.
    assertArrayEquals(bytes(0x83, 0x01, 0x23, 0x45), TLVUtil.getDataLenAsBytes(0x012345));
    assertArrayEquals(bytes(0x81, 0xC8), TLVUtil.getDataLength(new byte[200]));
  }

  @Test
  public void decodesLengthAtOffset() {
    // Offset 1 skips the leading 0xFF, which is not part of the length.
    assertEquals(127, TLVUtil.getDataLenAsInt(bytes(0xFF, 0x7F), 1));
    assertEquals(0x012345, TLVUtil.getDataLenAsInt(bytes(0xFF, 0x83, 0x01, 0x23, 0x45), 1));
  }

  @Test
  public void readsBigEndianNumbersWithHighBytes() {
    // High bytes such as 0x80 and 0xFF must not sign-extend into the assembled value.
    assertEquals(0x80FF7FC8, TLVUtil.bufferToInt(bytes(0, 0x80, 0xFF, 0x7F, 0xC8), (short) 1));
    assertEquals((short) 0xFFFE, TLVUtil.bufferToShort(bytes(0, 0xFF, 0xFE), 1));
  }

  @Test
  public void buildsLVArray() {
    byte[] big = new byte[130];
    big[129] = 7;
    byte[] array = TLVUtil.getLVArrayFromMultipleData(new byte[][] {bytes(1, 2), big, bytes()});
    // The prefixes take 1, 2 and 1 bytes, so big's last byte lands at index 134 and the empty
    // item's zero length at 135.
    assertEquals(3 + 2 + 130 + 1, array.length);
    assertArrayEquals(bytes(2, 1, 2, 0x81, 130), java.util.Arrays.copyOf(array, 5));
    assertEquals(7, array[134]);
    assertEquals(0, array[135]);
  }

  @Test
  public void parsesLVArrayFromOffset() {
    byte[] big = new byte[130];
    big[0] = 5;
    ByteBuffer array = new ByteBuffer();
    // Two filler bytes come before offset 2, where item 9 of length 1 is followed by a long-form
    // length of 130.
    array.appendBytes(bytes(0xEE, 0xEE, 1, 9, 0x81, 130));
    array.appendBytes(big);
    array.appendBytes(bytes(0));
    byte[][] items = TLVUtil.getAllDataFromLVArray(array.getBuffer(), 2);
    assertEquals(3, items.length);
    assertArrayEquals(bytes(9), items[0]);
    assertArrayEquals(big, items[1]);
    assertArrayEquals(bytes(), items[2]);
  }
}
