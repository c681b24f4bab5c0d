/*
 * Reads a table whose slot 10 holds a relative reference to another table, which getTable resolves
 * into a caller-supplied table.
 */
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class ProcessorTable extends FlatBufferTable {
  public final ProcessorTable init(int _i, ByteBuffer _bb) { vtableOffset = _i; buffer = _bb; return this; }

  /**
   * The target is the field's position plus the int stored there: a field at 100 holding 24 gives
   * 124. A missing slot returns null and leaves the passed table untouched.
   */
  public final FlatBufferTable getTable(FlatBufferTable table) { int __o = getFieldOffset(10); if (__o != 0) { table.vtableOffset = __o + vtableOffset + buffer.getInt(__o + vtableOffset); table.buffer = buffer; return table; } else return null;}
}
