/*
 * Accumulates appended byte arrays in call order; getBuffer returns a new array holding everything
 * appended so far.
 */
package com.rennemex.util;

import java.io.ByteArrayOutputStream;

public class ByteBuffer {

  private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

  public void appendBytes(byte[] bytes) {
    buffer.write(bytes, 0, bytes.length);
  }

  public byte[] getBuffer() {
    return buffer.toByteArray();
  }
}
