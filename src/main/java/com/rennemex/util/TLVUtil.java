/*
 * Encodes and decodes length-prefixed byte fields whose length header uses a BER-style short or
 * long form. getDataLenAsBytes writes that header and getDataLenAsInt reads it; the LV and TLV
 * builders and the LV-array splitter rely on them. getLVArrayFromMultipleData joins values into a
 * run of LV fields that getAllDataFromLVArray splits back apart. All methods are static and keep
 * no state.
 */
package com.rennemex.util;

import java.util.ArrayList;

public class TLVUtil {

  public static byte[] getLV(byte[] value, int beg, int length) {
    byte ret[] = null;
    // A null value encodes as one zero byte, which reads back as an empty LV field.
    if (value == null) ret = new byte[1];
    else {
      byte[] len = getDataLenAsBytes(length);
      ret = new byte[length + len.length];
      System.arraycopy(len, 0, ret, 0, len.length);
      System.arraycopy(value, beg, ret, len.length, length);
    }
    return ret;
  }

  public static byte[] getLV(byte[] value) {
    return getLV(value, 0, value.length);
  }

  public static byte[] getTLV(byte[] tag, byte[] value) {
    byte[] len = getDataLength(value);
    byte[] tlv = new byte[tag.length + len.length + value.length];
    int offset = 0;
    System.arraycopy(tag, 0, tlv, offset, tag.length);
    offset += tag.length;
    System.arraycopy(len, 0, tlv, offset, len.length);
    offset += len.length;
    System.arraycopy(value, 0, tlv, offset, value.length);
    return tlv;
  }

  /**
   * Copies the slice first so getTLV can size the length header from the slice length.
   */
  public static byte[] getTLV(byte[] tag, byte[] value, int beg, int length) {
    byte[] newValue = new byte[length];
    System.arraycopy(value, beg, newValue, 0, length);
    return getTLV(tag, newValue);
  }

  public static byte[] getDataLength(byte[] input) {
    return getDataLenAsBytes(input.length);
  }

  // Lengths above 127 use the long form: 0x80 | byte count, then the length big-endian.
  public static byte[] getDataLenAsBytes(int inputLength) {
    byte ret[];
    // Example: 300 counts two bytes (300/256=1, then 1/256=0), giving 0x82 0x01 0x2C; 127 stays
    // the single byte 0x7F.
    if (inputLength > 127) {
      int len = inputLength;
      int i = 0;
      while (len > 0) {
        len /= 256;
        i++;
      }
      ret = new byte[i + 1];
      ret[0] = (byte) (0x80 | i);
      for (int j = 1; j <= i; j++) {
        ret[j] = (byte) ((inputLength >> (((i - j) * 8)) & 0xFF));
      }
      return ret;
    } else {
      ret = new byte[1];
      ret[0] = (byte) inputLength;
      return ret;
    }
  }

  public static int getDataLenAsInt(byte[] data, int lenOffset) {
    int len = 0;
    if ((data[lenOffset] & 0x80) == 0x80) {
      // long form: the low 7 bits give the number of following length bytes
      int lenOfLen = data[lenOffset] & 0x7F;
      for (int i = 1; i <= lenOfLen; i++) {
        len = (len << 8) | (data[lenOffset + i] & 0xFF);
      }
      return len;
    } else {
      // Short form: the high bit is clear, so the byte is 0 to 127 and its sign does not matter.
      len = data[lenOffset];
    }
    return len;
  }

  /**
   * Reads four bytes big-endian; 01 00 00 00 gives 16777216.
   */
  public static int bufferToInt(byte[] data, short offset) {
    int ret = 0x00;
    ret |= (0xFF & data[offset]);
    ret = ret << 8;
    ret = ret | (0xFF & data[offset + 1]);
    ret = ret << 8;
    ret = ret | (0xFF & data[offset + 2]);
    ret = ret << 8;
    ret = ret | (0xFF & data[offset + 3]);
    return ret;
  }

  /**
   * Reads two bytes big-endian; bytes FF FE give -2 because the result is a signed short.
   */
  public static short bufferToShort(byte[] data, int offset) {
    short ret = 0x00;
    ret |= (0xFF & data[offset]);
    ret = (short) (ret << 8);
    ret = (short) (ret | (0xFF & data[offset + 1]));
    return ret;
  }

  public static byte[][] getAllDataFromLVArray(byte[] inputData, int offset) {
    ArrayList<byte[]> list = new ArrayList<byte[]>();
    while (offset < inputData.length) {
      int lenOfDataLen = 1;
      if ((inputData[offset] & 0x80) == 0x80) {
        lenOfDataLen = (inputData[offset] & 0x7F) + 1;
      }
      int dataLen = TLVUtil.getDataLenAsInt(inputData, offset);
      byte[] data = new byte[dataLen];
      System.arraycopy(inputData, offset + lenOfDataLen, data, 0, dataLen);
      list.add(data);
      // Skips the header and the payload; 02 AA BB 01 CC yields {AA BB} and then {CC}.
      offset = offset + dataLen + lenOfDataLen;
    }
    byte[][] ret = new byte[list.size()][];
    for (int i = 0; i < list.size(); i++) {
      ret[i] = list.get(i);
    }
    return ret;
  }

  public static byte[] getLVArrayFromMultipleData(byte[][] data) {
    ByteBuffer buffer = new ByteBuffer();
    for (int i = 0; i < data.length; i++) {
      // Each entry gets its own length header, so getAllDataFromLVArray can split the result from
      // offset 0.
      buffer.appendBytes(getLV(data[i]));
    }
    return buffer.getBuffer();
  }
}
