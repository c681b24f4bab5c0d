package com.pspdfkit.framework;

import java.nio.ByteBuffer;

/**
 * Struct view over a 4-byte value.
 */
public final class VersionEntry extends ByteBufferRef {

  /**
   * Since Flatbuffers uses signed int as value, we don't have access to unsigned
   * numbers. This is a problem when we are trying to get a number we know is
   * unsigned. This problem is workaround by converting the signed int
   * received from Flatbuffers to an unsigned long
   * @return an unsigned long number represented by the data received from Flatbuffers.
   */
  public final long getUnsignedValue() { return buffer.getInt(offset) & 0xFFFFFFFFL; }

  public final VersionEntry init(int _i, ByteBuffer _bb) { offset = _i; buffer = _bb; return this; }
}
