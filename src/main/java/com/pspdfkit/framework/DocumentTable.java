/*
 * Reads a table from a little-endian byte buffer, starting from the root accessor. Each getter
 * looks up a field slot and returns null, 0 or false when the slot offset is zero. Every object
 * getter allocates a new wrapper.
 */
package com.pspdfkit.framework;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class DocumentTable extends FlatBufferTable {
  public static DocumentTable getRootAsDocumentTable(ByteBuffer _bb) { DocumentTable t = new DocumentTable(); _bb.order(ByteOrder.LITTLE_ENDIAN); return t.init(_bb.getInt(_bb.position()) + _bb.position(), _bb); }
  private DocumentTable init(int _i, ByteBuffer _bb) { vtableOffset = _i; buffer = _bb; return this; }

  /**
   * Items are four-byte references, so item j is read through getIndirect at the vector start plus
   * j*4. Callers keep j between 0 and getCount()-1.
   */
  public final DocumentTable getItem(int j) { DocumentTable obj = new DocumentTable(); int o = getFieldOffset(10); return o != 0 ? obj.init(getIndirect(getVectorStart(o) + j * 4), buffer) : null; }
  public final int getCount() { int o = getFieldOffset(10); return o != 0 ? getVectorLength(o) : 0; }

  /**
   * Unlike getMetadata, the nested entry is read in place at the field's position rather than
   * through getIndirect.
   */
  public final VersionEntry getNestedEntry() { VersionEntry obj = new VersionEntry(); int o = getFieldOffset(12); return o != 0 ? obj.init(o + vtableOffset, buffer) : null; }

  public final boolean isEnabled() { int o = getFieldOffset(14); return o != 0 && buffer.get(o + vtableOffset) != 0; }

  public final boolean isVisible() { int o = getFieldOffset(16); return o != 0 && buffer.get(o + vtableOffset) != 0; }

  public final ProcessorTable getMetadata() { ProcessorTable obj = new ProcessorTable(); int o = getFieldOffset(18); return o != 0 ? obj.init(getIndirect(o + vtableOffset), buffer) : null; }
}
