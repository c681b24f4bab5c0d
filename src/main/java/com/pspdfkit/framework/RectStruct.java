/*
 * Writes a 16-byte struct of four floats into the builder in the order top, left, bottom, right,
 * the reverse of the parameter list. It then returns builder.offset().
 */
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class RectStruct extends ByteBufferRef {
  public static int createRect(FlatBufferBuilder builder, float right, float bottom, float left, float top) {
    builder.prep(4, 16);
    builder.putFloat(top);
    builder.putFloat(left);
    builder.putFloat(bottom);
    builder.putFloat(right);
    return builder.offset();
  }
  public final RectStruct init(int _i, ByteBuffer _bb) { offset = _i; buffer = _bb; return this; }
}
