/*
 * Points a reference at an offset within a buffer; init returns the same object for chaining.
 */
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class ResetTable extends ByteBufferRef {
  public final ResetTable init(int _i, ByteBuffer _bb) {
    offset = _i;
    buffer = _bb;
    return this;
  }
}
