package com.pspdfkit.framework;

import java.nio.ByteBuffer;

/** Simple pointer to contents of a ByteBuffer */
public class ByteBufferRef {
  /**
   * The buffer and the offset into it are read together as one position.
   */
  public ByteBuffer buffer;
  public int offset;
}
