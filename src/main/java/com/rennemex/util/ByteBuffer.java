package com.rennemex.util;

public class ByteBuffer {

  private byte[] buffer = new byte[0];

  public void appendBytes(byte[] bytes) {
    byte[] newBuffer = new byte[buffer.length + bytes.length];
    System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
    System.arraycopy(bytes, 0, newBuffer, buffer.length, bytes.length);
    buffer = newBuffer;
  }

  public byte[] getBuffer() {
    return buffer;
  }
}
