// Stand-in for the PDF SDK's generated flat buffer table of annotation properties (not in the first commit): the fields its codec reads and writes, at the vtable offsets the codec reads them from.
package com.pspdfkit.framework;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Field slot n sits at vtable offset 4 + 2n; strings, vectors and nested tables are stored by
 * offset, dates, rectangles and integer values inline as structs.
 */
public final class AnnotationTable extends FlatBufferTable {
    private static final int FIELD_COUNT = 50;

    public static AnnotationTable getRootAsAnnotationTable(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        AnnotationTable table = new AnnotationTable();
        table.vtableOffset = buffer.getInt(buffer.position()) + buffer.position();
        table.buffer = buffer;
        return table;
    }

    /** The annotation type, as an ordinal of the public annotation types. */
    public final short annotationType() {
        int o = getFieldOffset(4);
        return o != 0 ? buffer.getShort(o + vtableOffset) : 0;
    }

    public final float scale() {
        int o = getFieldOffset(36);
        return o != 0 ? buffer.getFloat(o + vtableOffset) : 0f;
    }

    public final int integerListLength() {
        return vectorLength(40);
    }

    public final int pointListsLength() {
        return vectorLength(18);
    }

    public final int rectsLength() {
        return vectorLength(14);
    }

    public final int pointsLength() {
        return vectorLength(16);
    }

    public final int lineEndTypesLength() {
        return vectorLength(66);
    }

    private int vectorLength(int vtableOffsetOfField) {
        int o = getFieldOffset(vtableOffsetOfField);
        return o != 0 ? getVectorLength(o) : 0;
    }

    private static int slot(int vtableOffsetOfField) {
        return (vtableOffsetOfField - 4) / 2;
    }

    public static void startAnnotation(FlatBufferBuilder builder) {
        builder.startTable(FIELD_COUNT);
    }

    public static int endAnnotation(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addName(FlatBufferBuilder builder, int offset) {
        builder.addOffset(slot(86), offset, 0);
    }

    public static void addSubject(FlatBufferBuilder builder, int offset) {
        builder.addOffset(slot(76), offset, 0);
    }

    public static void addCreator(FlatBufferBuilder builder, int offset) {
        builder.addOffset(slot(80), offset, 0);
    }

    public static void addIconName(FlatBufferBuilder builder, int offset) {
        builder.addOffset(slot(78), offset, 0);
    }

    public static void addContents(FlatBufferBuilder builder, int offset) {
        builder.addOffset(slot(94), offset, 0);
    }

    public static void addCreated(FlatBufferBuilder builder, int structOffset) {
        builder.addStruct(slot(88), structOffset, 0);
    }

    public static void addUpdated(FlatBufferBuilder builder, int structOffset) {
        builder.addStruct(slot(90), structOffset, 0);
    }

    public static void addBoundingBox(FlatBufferBuilder builder, int structOffset) {
        builder.addStruct(slot(12), structOffset, 0);
    }

    public static void addHorizontalAlignment(FlatBufferBuilder builder, int structOffset) {
        builder.addStruct(slot(26), structOffset, 0);
    }

    public static void addVerticalAlignment(FlatBufferBuilder builder, int structOffset) {
        builder.addStruct(slot(30), structOffset, 0);
    }

    public static void addFontSize(FlatBufferBuilder builder, int structOffset) {
        builder.addStruct(slot(28), structOffset, 0);
    }

    public static void addComputedLineSize(FlatBufferBuilder builder, int structOffset) {
        builder.addStruct(slot(32), structOffset, 0);
    }

    public static void addFreeTextProperty1004(FlatBufferBuilder builder, int structOffset) {
        builder.addStruct(slot(34), structOffset, 0);
    }

    public static void addRotation(FlatBufferBuilder builder, float rotation) {
        builder.addFloat(slot(38), rotation, 0);
    }

    public static void addFreeTextRotation(FlatBufferBuilder builder, float rotation) {
        builder.addFloat(slot(54), rotation, 0);
    }

    public static void addScale(FlatBufferBuilder builder, float scale) {
        builder.addFloat(slot(36), scale, 0);
    }

    public static void addBorderStyle(FlatBufferBuilder builder, short borderStyle) {
        builder.addShort(slot(42), borderStyle, 0);
    }

    public static void addInkFlag(FlatBufferBuilder builder, boolean inkFlag) {
        builder.addBoolean(slot(98), inkFlag, false);
    }

    public static void addOpened(FlatBufferBuilder builder, boolean opened) {
        builder.addBoolean(slot(102), opened, false);
    }

    public static void addFreeTextIntent(FlatBufferBuilder builder, byte intent) {
        builder.addByte(slot(100), intent, 0);
    }

    public static void addNoteIconName(FlatBufferBuilder builder, int offset) {
        builder.addOffset(slot(24), offset, 0);
    }

    public static void addDefaultStyle(FlatBufferBuilder builder, int offset) {
        builder.addOffset(slot(52), offset, 0);
    }

    public static void addMeasurementData(FlatBufferBuilder builder, int offset) {
        builder.addOffset(slot(84), offset, 0);
    }

    public static void addMeasurementFormat(FlatBufferBuilder builder, int offset) {
        builder.addOffset(slot(82), offset, 0);
    }

    public static void addIntegerList(FlatBufferBuilder builder, int vectorOffset) {
        builder.addOffset(slot(40), vectorOffset, 0);
    }

    public static void addPointLists(FlatBufferBuilder builder, int vectorOffset) {
        builder.addOffset(slot(18), vectorOffset, 0);
    }

    public static void addRects(FlatBufferBuilder builder, int vectorOffset) {
        builder.addOffset(slot(14), vectorOffset, 0);
    }

    public static void addPoints(FlatBufferBuilder builder, int vectorOffset) {
        builder.addOffset(slot(16), vectorOffset, 0);
    }

    public static void addLineEndTypes(FlatBufferBuilder builder, int vectorOffset) {
        builder.addOffset(slot(66), vectorOffset, 0);
    }

    public static int createIntegerListVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    /** A vector of offsets to point list tables. */
    public static int createPointListsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createLineEndTypesVector(FlatBufferBuilder builder, short[] data) {
        builder.startVector(2, data.length, 2);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addShort(data[i]);
        }
        return builder.endVector();
    }

    /** Rectangles are 16-byte structs. */
    public static void startRectsVector(FlatBufferBuilder builder, int count) {
        builder.startVector(16, count, 4);
    }

    /** Points are 8-byte structs. */
    public static void startPointsVector(FlatBufferBuilder builder, int count) {
        builder.startVector(8, count, 4);
    }
}
