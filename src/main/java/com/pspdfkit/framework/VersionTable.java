/*
 * Reads a little-endian root table whose only accessor, getVersion, returns the element count of
 * the vector in slot 4, or 0 when the slot is absent.
 */
package com.pspdfkit.framework;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VersionTable extends FlatBufferTable {
  public static VersionTable getRootAsVersionTable(ByteBuffer _bb) { VersionTable t = new VersionTable(); _bb.order(ByteOrder.LITTLE_ENDIAN); t.vtableOffset = _bb.getInt(_bb.position()) + _bb.position(); t.buffer = _bb; return t; }

  public final int getVersion() { int __o = getFieldOffset(4); return __o != 0 ? getVectorLength(__o) : 0; }
}
