/*
 * Builds a one-slot table in a fixed order: startValueTable, then addValue to write slot 0, then
 * endValueTable to return the int from endObject.
 */
package com.pspdfkit.framework;

public final class ValueTable extends FlatBufferTable {
  public static void startValueTable(FlatBufferBuilder builder) { builder.startObject(1); }
  public static void addValue(FlatBufferBuilder builder, int value) { builder.addInt(0, value); }
  public static void addAlignedValue(FlatBufferBuilder builder, int alignedValue) { builder.startVector(12, alignedValue, 4); }
  public static int endValueTable(FlatBufferBuilder builder) {
    int end = builder.endObject();
    return end;
  }
}
