/*
 * Converts annotation properties between a FlatBuffers annotation table and an
 * AnnotationPropertyDictionary keyed by integer ids. populateAnnotation reads each field by its
 * vtable slot. An absent slot falls back to 0, false or null. It sets the shared keys first and
 * then the keys chosen by the annotation type. buildPropertyTable works the other way in two
 * passes: it first serializes the strings and vectors named in the id list and remembers their
 * offsets by key, then opens the annotation table and adds each field. The private read and write
 * helpers form matched pairs whose byte offsets, strides and enum ordinals must stay in step for a
 * value to survive a round trip.
 */
package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.collection.SparseArrayCompat;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.framework.jni.Converters;
import com.pspdfkit.framework.jni.NativeAnnotationBorderStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and keeps no state, so calls share nothing between them.
 */
public final class AnnotationPropertyCodec {

    /**
     * Scalar, string and struct keys are always set, to a default when their slot is absent, while
     * keys 15, 100, 102, 103 and 5000 are left unset when their vector is empty or absent.
     */
    public static void populateAnnotation(AnnotationTable table, AnnotationPropertyDictionary propertyDictionary) {
        //The annotation type is not stored as a property, it selects the type specific fields below
        AnnotationType type = Converters.FBSAnnotationTypeToAnnotationType(table.annotationType());

        //Basic annotation properties shared by all annotations
        int offset = table.getFieldOffset(10);
        // Slot 10 holds a 64-bit value; the cast to int keeps only its low 32 bits, and an absent
        // slot stores 0.
        propertyDictionary.set(0, (int) (offset != 0 ? table.buffer.getLong(offset + table.vtableOffset) : 0L));
        offset = table.getFieldOffset(6);
        propertyDictionary.set(1, offset != 0 ? table.buffer.getInt(offset + table.vtableOffset) : 0);
        offset = table.getFieldOffset(86);
        // Each string slot maps absence to null, so keys 2 to 6 are set with null rather than left
        // out.
        propertyDictionary.set(2, offset != 0 ? table.getString(offset + table.vtableOffset) : null);
        offset = table.getFieldOffset(76);
        propertyDictionary.set(3, offset != 0 ? table.getString(offset + table.vtableOffset) : null);
        offset = table.getFieldOffset(80);
        propertyDictionary.set(4, offset != 0 ? table.getString(offset + table.vtableOffset) : null);
        offset = table.getFieldOffset(94);
        propertyDictionary.set(6, offset != 0 ? table.getString(offset + table.vtableOffset) : null);
        offset = table.getFieldOffset(88);
        // Keys 7 and 8 are 8-byte structs read in place; readDate turns the stored seconds into a
        // Date, and an absent slot gives null.
        propertyDictionary.set(7, readDate(offset != 0 ? new ResetTable().init(offset + table.vtableOffset, table.buffer) : null));
        offset = table.getFieldOffset(90);
        propertyDictionary.set(8, readDate(offset != 0 ? new ResetTable().init(offset + table.vtableOffset, table.buffer) : null));
        offset = table.getFieldOffset(12);
        // Uses the set overload that takes no key; buildPropertyTable writes the bounding box back
        // under key 9.
        propertyDictionary.set(readRectF(offset != 0 ? new RectStruct().init(offset + table.vtableOffset, table.buffer) : null));
        offset = table.getFieldOffset(26);
        // Keys 10, 11 and 13 are optional 4-byte structs; null marks absence, so the writer can
        // leave the slot out again instead of writing 0.
        propertyDictionary.set(10, toIntegerValue(offset != 0 ? new VersionEntry().init(offset + table.vtableOffset, table.buffer) : null));
        offset = table.getFieldOffset(30);
        propertyDictionary.set(11, toIntegerValue(offset != 0 ? new VersionEntry().init(offset + table.vtableOffset, table.buffer) : null));
        offset = table.getFieldOffset(38);
        propertyDictionary.set(12, offset != 0 ? table.buffer.getFloat(offset + table.vtableOffset) : 0.0F);
        offset = table.getFieldOffset(78);
        propertyDictionary.set(5, offset != 0 ? table.getString(offset + table.vtableOffset) : null);
        offset = table.getFieldOffset(28);
        propertyDictionary.set(13, toIntegerValue(offset != 0 ? new VersionEntry().init(offset + table.vtableOffset, table.buffer) : null));
        offset = table.getFieldOffset(42);
        // A missing slot reads as 0, which selects the first BorderStyle constant.
        short borderStyle = offset != 0 ? table.buffer.getShort(offset + table.vtableOffset) : (short) 0;
        // Ordinals are used directly as native values in both directions, so both enums must list
        // the same styles in the same order; the assert only runs when assertions are enabled.
        assert BorderStyle.values().length == NativeAnnotationBorderStyle.values().length;
        // A stored value outside the BorderStyle range throws ArrayIndexOutOfBoundsException here.
        propertyDictionary.set(14, BorderStyle.values()[borderStyle]);

        // An empty or absent integer list leaves key 15 unset.
        if (table.integerListLength() > 0) {
            propertyDictionary.set(15, readIntegerList(table));
        }

        //Type specific properties
        switch (type) {
            case FREETEXT:
                offset = table.getFieldOffset(52);
                propertyDictionary.set(1001, offset != 0 ? table.getString(offset + table.vtableOffset) : null);
                offset = table.getFieldOffset(54);
                propertyDictionary.set(1002, offset != 0 ? table.buffer.getFloat(offset + table.vtableOffset) : 0.0F);
                offset = table.getFieldOffset(32);
                propertyDictionary.set(1003, toIntegerValue(offset != 0 ? new VersionEntry().init(offset + table.vtableOffset, table.buffer) : null));
                offset = table.getFieldOffset(34);
                propertyDictionary.set(1004, toIntegerValue(offset != 0 ? new VersionEntry().init(offset + table.vtableOffset, table.buffer) : null));
                offset = table.getFieldOffset(100);
                // The intent is one signed byte widened to int, so a stored 0xFF reads back as -1.
                propertyDictionary.set(1000, offset != 0 ? (int) table.buffer.get(offset + table.vtableOffset) : 0);
                break;

            case INK:
                offset = table.getFieldOffset(98);
                // Any nonzero byte counts as true; an absent slot gives false.
                propertyDictionary.set(2000, offset != 0 && table.buffer.get(offset + table.vtableOffset) != 0);
                propertyDictionary.set(101, table.scale());
                if (table.pointListsLength() > 0) {
                    // readPointListArray drops inner lists that have no points, so the stored list
                    // can be shorter than the table's vector.
                    propertyDictionary.set(100, readPointListArray(table));
                }
                break;

            case LINK:
                offset = table.getFieldOffset(20);
                ActionTable action = offset != 0 ? new ActionTable().assign(table.getIndirect(offset + table.vtableOffset), table.buffer) : null;
                propertyDictionary.set(3000, Converters.nativeActionToAction(action));
                break;

            case HIGHLIGHT:
            case SQUIGGLY:
            case UNDERLINE:
            case STRIKEOUT: {

                // With no rects the quad key stays unset instead of holding an empty list.
                if (table.rectsLength() > 0) {

                    List<RectF> quads = new ArrayList<>();

                    for (int i = 0; i < table.rectsLength(); i++) {
                        offset = table.getFieldOffset(14);
                        // Each quad is a 16-byte struct of four floats, so element i starts 16 * i
                        // bytes into the vector.
                        quads.add(readRectF(offset != 0 ? new RectStruct().init(table.getVectorStart(offset) + i * 16, table.buffer) : null));
                    }

                    propertyDictionary.set(5000, quads);
                }
            }
            break;

            case NOTE:
                offset = table.getFieldOffset(24);
                propertyDictionary.set(4000, offset != 0 ? table.getString(offset + table.vtableOffset) : null);
                offset = table.getFieldOffset(102);
                propertyDictionary.set(4001, offset != 0 && table.buffer.get(offset + table.vtableOffset) != 0);
                break;

            case STAMP:
                offset = table.getFieldOffset(84);
                propertyDictionary.set(6001, offset != 0 ? table.getString(offset + table.vtableOffset) : null);
                offset = table.getFieldOffset(82);
                propertyDictionary.set(6000, offset != 0 ? table.getString(offset + table.vtableOffset) : null);
                break;

            case POLYGON:
                propertyDictionary.set(101, table.scale());
                if (table.pointsLength() > 0) {
                    propertyDictionary.set(103, readPointList(table));
                }
                break;

            case POLYLINE:
                propertyDictionary.set(101, table.scale());
                if (table.pointsLength() > 0) {
                    propertyDictionary.set(103, readPointList(table));
                }
                if (table.lineEndTypesLength() > 0) {
                    propertyDictionary.set(102, readLineEndTypes(table));
                }
                break;

            case LINE:
                propertyDictionary.set(101, table.scale());
                if (table.pointListsLength() > 0) {
                    propertyDictionary.set(100, readPointListArray(table));
                }
                if (table.lineEndTypesLength() > 0) {
                    propertyDictionary.set(102, readLineEndTypes(table));
                }
                break;

            case SQUARE:
            case CIRCLE:
                propertyDictionary.set(101, table.scale());
                break;

            // Other types carry only the shared fields read above.
            default:
                break;
        }
    }

    /**
     * Returns null for an absent struct so callers can tell absence from 0; the cast keeps the low
     * 32 bits of the unsigned value.
     */
    private static Integer toIntegerValue(VersionEntry type) {
        if (type == null) return null;

        return (int) type.getUnsignedValue();
    }

    /**
     * Writes the value as an inline 4-byte struct and returns its offset; FlatBuffers stores
     * structs inside the table, so the caller must add the offset right away while the table is
     * open, and null yields null so no field is added.
     */
    private static Integer writeInteger(Integer type, FlatBufferBuilder builder) {
        if (type == null) return null;

        long value = type;

        // prep pads the buffer so the int lands on a 4-byte boundary.
        builder.prep(4, 4);

        builder.putInt((int) value);

        return builder.offset();
    }


    /**
     * Dates are stored as whole seconds since the epoch; multiplying by 1000 gives the
     * milliseconds Date expects, e.g. 90 becomes 90000.
     */
    private static Date readDate(ResetTable resetTable) {
        if (resetTable == null) return null;

        long value = resetTable.buffer.getLong(resetTable.offset + 0);

        //Multiply value with 1000 to correctly use as millis
        return new Date(value * 1000);
    }

    private static Integer writeDate(Date date, FlatBufferBuilder builder) {
        if (date == null) return null;

        // Integer division drops the milliseconds, so 90999 ms is stored as 90 and reads back as
        // 90000 ms.
        long value = date.getTime() / 1000L;

        // Aligns the 8-byte long on an 8-byte boundary before writing it.
        builder.prep(8, 8);
        builder.putLong(value);

        return builder.offset();
    }

    /**
     * The struct keeps left, bottom, right and top at byte offsets 0, 4, 8 and 12; the reads
     * reorder them into RectF's left, top, right, bottom argument order.
     */
    private static RectF readRectF(RectStruct rect) {
        if (rect == null) return null;

        return new RectF(
                rect.buffer.getFloat(rect.offset + 0), //left
                rect.buffer.getFloat(rect.offset + 12), //top
                rect.buffer.getFloat(rect.offset + 8), //right
                rect.buffer.getFloat(rect.offset + 4) //bottom
        );
    }

    private static Integer writeRectF(RectF rectF, FlatBufferBuilder builder) {
        if (rectF == null) return null;

        // Arguments are passed as left, bottom, right, top, the same order as the struct offsets
        // readRectF uses.
        return RectStruct.createRect(builder, rectF.left, rectF.bottom, rectF.right, rectF.top);
    }

    /**
     * Null elements are written as 0, so [3, null, 5] is stored and read back as [3, 0, 5].
     */
    private static int writeIntegerArray(List<Integer> data, FlatBufferBuilder builder) {
        final int[] array = new int[data.size()];

        for (int i = 0; i < data.size(); i++) {
            //Don't set values for null values, rely on zero initialization of array
            if (data.get(i) != null) {
                array[i] = data.get(i);
            }
        }

        return AnnotationTable.createIntegerListVector(builder, array);
    }

    /**
     * Builds one small table per inner list, each holding a vector of 12-byte points, and then a
     * vector of those tables' offsets; because it creates tables and vectors it must run before
     * the annotation table is started.
     */
    private static int writePointListArray(List<List<PointF>> pointListArray, FlatBufferBuilder builder) {

        final int[] array = new int[pointListArray.size()];

        int currentIndex = 0;

        for (List<PointF> pointList : pointListArray) {
            //vector of points, written back to front
            ValueTable.addAlignedValue(builder, pointList.size());

            // The builder grows downward, so walking from the last point makes the finished vector
            // read in the original order.
            for (int i = pointList.size() - 1; i >= 0; i--) {
                PointF point = pointList.get(i);
                float x = point.x;
                float y = point.y;
                // Each point is 12 bytes with 4-byte alignment; writing the zero float first and x
                // last leaves x at the lowest address, where readPointListArray reads x at +0 and
                // y at +4.
                builder.prep(4, 12);
                builder.putFloat(0.0f);
                builder.putFloat(y);
                builder.putFloat(x);
                builder.offset();
            }

            //end of point vector
            int vindex = builder.endVector();

            //point list table holding the vector
            ValueTable.startValueTable(builder);
            // readPointListArray looks for this vector in the inner table's slot 4.
            ValueTable.addValue(builder, vindex);

            //end of point list table
            array[currentIndex] = ValueTable.endValueTable(builder);

            currentIndex++;
        }

        int pointListArrayOffset = AnnotationTable.createPointListsVector(builder, array);

        return pointListArrayOffset;
    }

    /**
     * Each type is stored as its ordinal in a short, so reordering LineEndType changes what stored
     * data decodes to.
     */
    private static int writeLineEndTypes(List<LineEndType> lineEndTypes, FlatBufferBuilder builder) {
        final short[] array = new short[lineEndTypes.size()];

        for (int i = 0; i < lineEndTypes.size(); i++) {
            array[i] = (short) lineEndTypes.get(i).ordinal();
        }

        //write line types
        int array2Offset = AnnotationTable.createLineEndTypesVector(builder, array);

        return array2Offset;
    }

    /**
     * Element i is a 2-byte short at 2 * i that indexes LineEndType.values(); an absent slot
     * yields the first constant.
     */
    private static List<LineEndType> readLineEndTypes(AnnotationTable table) {
        List<LineEndType> list = new ArrayList<>(table.lineEndTypesLength());
        for (int i = 0; i < table.lineEndTypesLength(); i++) {
            int offset = table.getFieldOffset(66);
            short value = offset != 0 ? table.buffer.getShort(table.getVectorStart(offset) + i * 2) : (short) 0;
            list.add(LineEndType.values()[value]);
        }
        return list;
    }

    /**
     * Element i of slot 18 is a 4-byte offset to a table whose slot 4 holds 12-byte points, of
     * which only x at +0 and y at +4 are read; inner lists with no points are skipped, so [[a],
     * [], [b]] reads back as [[a], [b]].
     */
    private static List<List<PointF>> readPointListArray(AnnotationTable table) {
        //Pointlist array
        List<List<PointF>> pointListArray = new ArrayList<>(table.pointListsLength());
        for (int i = 0; i < table.pointListsLength(); i++) {

            ValueTable pointList = new ValueTable();
            int offset = table.getFieldOffset(18);
            if (offset != 0) {
                // getIndirect follows the stored relative offset to the inner table for element i.
                pointList.vtableOffset = table.getIndirect(table.getVectorStart(offset) + i * 4);
                pointList.buffer = table.buffer;
            } else {
                pointList = null;
            }
            int pointsOffset = pointList.getFieldOffset(4);
            int length = pointsOffset != 0 ? pointList.getVectorLength(pointsOffset) : 0;

            if (length > 0) {
                List<PointF> list = new ArrayList<>(length);
                for (int j = 0; j < length; j++) {
                    SimpleStructQ point = new SimpleStructQ();
                    int vectorOffset = pointList.getFieldOffset(4);
                    if (vectorOffset != 0) {
                        // Points here are 12 bytes apart, unlike the 8-byte points read by
                        // readPointList.
                        point.offset = pointList.getVectorStart(vectorOffset) + j * 12;
                        point.buffer = pointList.buffer;
                    } else {
                        point = null;
                    }
                    list.add(point == null ? null : new PointF(point.buffer.getFloat(point.offset + 0), point.buffer.getFloat(point.offset + 4)));
                }
                pointListArray.add(list);
            }
        }

        return pointListArray;
    }

    /**
     * Reads 4-byte ints at 4 * i from slot 40, so the result has exactly integerListLength
     * elements.
     */
    private static List<Integer> readIntegerList(AnnotationTable table) {
        List<Integer> intList = new ArrayList<>(table.integerListLength());
        for (int i = 0; i < table.integerListLength(); i++) {
            int offset = table.getFieldOffset(40);
            intList.add(offset != 0 ? table.buffer.getInt(table.getVectorStart(offset) + i * 4) : 0);
        }
        return intList;
    }

    /**
     * Written back to front so the quads read in their original order; each 16-byte element uses
     * the left, bottom, right, top layout that readRectF expects.
     */
    private static int writeRectFList(List<RectF> pointList, FlatBufferBuilder builder) {
        AnnotationTable.startRectsVector(builder, pointList.size());
        for (int i = pointList.size() - 1; i >= 0; i--) {
            RectF rect = pointList.get(i);
            RectStruct.createRect(builder, rect.left, rect.bottom, rect.right, rect.top);
        }
        return builder.endVector();
    }

    private static int writePointList(List<PointF> pointList, FlatBufferBuilder builder) {
        AnnotationTable.startPointsVector(builder, pointList.size());
        for (int i = pointList.size() - 1; i >= 0; i--) {
            PointF point = pointList.get(i);
            float x = point.x;
            float y = point.y;
            // Each point is 8 bytes; y is put first because the builder grows downward, which
            // leaves x at +0 and y at +4 for readPointList.
            builder.prep(4, 8);
            builder.putFloat(y);
            builder.putFloat(x);
            builder.offset();
        }
        return builder.endVector();
    }

    /**
     * Element i of slot 16 is an 8-byte x, y pair starting at 8 * i.
     */
    private static List<PointF> readPointList(AnnotationTable table) {
        List<PointF> list = new ArrayList<>(table.pointsLength());
        for (int i = 0; i < table.pointsLength(); i++) {
            SimpleStruct point = new SimpleStruct();
            int offset = table.getFieldOffset(16);
            if (offset != 0) {
                point.offset = table.getVectorStart(offset) + i * 8;
                point.buffer = table.buffer;
            } else {
                point = null;
            }
            list.add(new PointF(point.buffer.getFloat(point.offset + 0), point.buffer.getFloat(point.offset + 4)));
        }
        return list;
    }


    /**
     * Converts a dictionary of properties to a flatbuffer.
     *
     * @param ids        The field ids to be included
     * @param dictionary The annotation's properties
     * @param fbb        The flatbuffer builder to use
     * @return The offset of the built table in the buffer
     */
    static int buildPropertyTable(final UniqueLinkedList<Integer> ids, final AnnotationPropertyDictionary dictionary, final FlatBufferBuilder fbb) {
        // Maps each key to the offset of the string or vector built for it in the first pass; keys
        // with nothing built map to 0.
        final SparseArrayCompat<Integer> stringArrayPairs = new SparseArrayCompat<>();

        // Go through all the string based types and nested objects before you build the flatbuffer object
        for (int keyID : ids) {
            // First pass: FlatBuffers forbids creating strings or vectors while a table is being
            // built, so they are serialized here, before startAnnotation opens the annotation
            // table.
            switch (keyID) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 1001:
                case 4000:
                    // A null string builds nothing, and the key later maps to 0.
                    if (dictionary.getString(keyID) != null) {
                        stringArrayPairs.put(keyID, fbb.createString(dictionary.getString(keyID)));
                    }
                    break;
                case 9:
                    stringArrayPairs.put(keyID, writeRectF(dictionary.get(keyID, RectF.class), fbb));
                    break;
                case 6000:
                case 6001:
                    if (dictionary.getString(keyID) != null) {
                        stringArrayPairs.put(keyID, fbb.createString(dictionary.getString(keyID)));
                    }
                    break;
                case 15:
                    // An absent list is written as an empty vector rather than skipped.
                    List<Integer> listOfIntegers = dictionary.getOrDefault(keyID, List.class, Collections.emptyList());
                    stringArrayPairs.put(keyID, writeIntegerArray(listOfIntegers, fbb));
                    break;
                case 100:
                    List<List<PointF>> pointListArray = (List<List<PointF>>) dictionary.get(keyID, Object.class);
                    if (pointListArray != null) {
                        stringArrayPairs.put(keyID, writePointListArray(pointListArray, fbb));
                    }
                    break;
                case 103:
                    List<PointF> pointList = (List<PointF>) dictionary.get(keyID, Object.class);
                    if (pointList != null) {
                        stringArrayPairs.put(keyID, writePointList(pointList, fbb));
                    }
                    break;
                case 102:
                    List<LineEndType> lineEnds = dictionary.get(keyID, ArrayList.class);
                    if (lineEnds != null) {
                        stringArrayPairs.put(keyID, writeLineEndTypes(lineEnds, fbb));
                    }
                    break;
                case 5000:
                    List<RectF> quads = (List<RectF>) dictionary.get(keyID, Object.class);
                    if (quads != null) {
                        stringArrayPairs.put(keyID, writeRectFList(quads, fbb));
                    }
                    break;
                default:
                    break;
            }

            // Filling in 0 makes the second pass get 0 for these keys instead of null, which would
            // fail when unboxed into the add calls.
            if (stringArrayPairs.indexOfKey(keyID) < 0) {
                stringArrayPairs.put(keyID, 0);
            }
        }


        //Then build flatbuffer
        AnnotationTable.startAnnotation(fbb);

        // Second pass: fields are added in the order of ids, and an id that reaches the default
        // case throws, so ids may only hold keys this switch handles.
        for (int keyID : ids) {
            switch (keyID) {
                // Keys 0 and 1 are read by populateAnnotation but never written back.
                case 0:
                case 1:
                    break;
                case 2:
                    // The name is added only when the key is present, using the string offset from
                    // the first pass.
                    if (dictionary.has(keyID)) {
                        AnnotationTable.addName(fbb, stringArrayPairs.get(keyID));
                    }
                    break;
                case 3:
                    if (dictionary.has(keyID)) {
                        AnnotationTable.addSubject(fbb, stringArrayPairs.get(keyID));
                    }
                    break;
                case 4:
                    if (dictionary.has(keyID)) {
                        AnnotationTable.addCreator(fbb, stringArrayPairs.get(keyID));
                    }
                    break;
                case 5:
                    if (dictionary.has(keyID)) {
                        AnnotationTable.addIconName(fbb, stringArrayPairs.get(keyID));
                    }
                    break;
                case 6:
                    if (dictionary.has(keyID)) {
                        AnnotationTable.addContents(fbb, stringArrayPairs.get(keyID));
                    }
                    break;
                case 7:
                    // Dates and integer structs are built here, inside the open table, because
                    // FlatBuffers stores structs inline and each must be added right after it is
                    // built.
                    Integer createdDateOffset = writeDate(dictionary.getDate(keyID), fbb);
                    if (createdDateOffset != null) {
                        AnnotationTable.addCreated(fbb, createdDateOffset);
                    }
                    break;
                case 8:
                    Integer updatedDateOffset = writeDate(dictionary.getDate(keyID), fbb);
                    if (updatedDateOffset != null) {
                        AnnotationTable.addUpdated(fbb, updatedDateOffset);
                    }
                    AnnotationTable.addUpdated(fbb, stringArrayPairs.get(keyID));
                    break;
                case 9:
                    Integer boundingBoxOffset = writeRectF(dictionary.get(keyID, RectF.class), fbb);
                    if (boundingBoxOffset != null) {
                        AnnotationTable.addBoundingBox(fbb, boundingBoxOffset);
                    }
                    break;
                case 10:
                    Integer horizontalAlignmentOffset = writeInteger(dictionary.getInteger(keyID), fbb);
                    if (horizontalAlignmentOffset != null) {
                        AnnotationTable.addHorizontalAlignment(fbb, horizontalAlignmentOffset);
                    }
                    break;
                case 11:
                    Integer verticalAlignmentOffset = writeInteger(dictionary.getInteger(keyID), fbb);
                    if (verticalAlignmentOffset != null) {
                        AnnotationTable.addVerticalAlignment(fbb, verticalAlignmentOffset);
                    }
                    break;
                case 12:
                    // Rotation is added whatever getFloat returns, with no presence check.
                    AnnotationTable.addRotation(fbb, dictionary.getFloat(keyID));
                    break;
                case 13:
                    Integer fontSizeOffset = writeInteger(dictionary.getInteger(keyID), fbb);
                    if (fontSizeOffset != null) {
                        AnnotationTable.addFontSize(fbb, fontSizeOffset);
                    }
                    break;
                case 14:
                    BorderStyle borderStyle = dictionary.get(keyID, BorderStyle.class);
                    final int flatbufferBorderStyle;
                    // A missing style is written as the native NONE ordinal; a present one is
                    // written as its own ordinal.
                    if (borderStyle == null) {
                        flatbufferBorderStyle = NativeAnnotationBorderStyle.NONE.ordinal();
                    } else {
                        assert BorderStyle.values().length == NativeAnnotationBorderStyle.values().length;
                        flatbufferBorderStyle = borderStyle.ordinal();
                    }
                    AnnotationTable.addBorderStyle(fbb, (short) flatbufferBorderStyle);
                    break;
                case 15:
                    // Key 15 always has a vector from the first pass, empty when the list was
                    // absent.
                    AnnotationTable.addIntegerList(fbb, stringArrayPairs.get(keyID));
                    break;
                case 2000:
                    AnnotationTable.addInkFlag(fbb, dictionary.getBoolean(keyID));
                    break;
                case 101:
                    AnnotationTable.addScale(fbb, dictionary.getFloat(keyID));
                    break;
                case 100:
                    // A null point list left offset 0 from the fill-in step, and that 0 is what
                    // gets added.
                    AnnotationTable.addPointLists(fbb, stringArrayPairs.get(keyID));
                    break;
                case 102:
                    AnnotationTable.addLineEndTypes(fbb, stringArrayPairs.get(keyID));
                    break;
                case 103:
                    AnnotationTable.addPoints(fbb, stringArrayPairs.get(keyID));
                    break;
                case 4000:
                    if (dictionary.getString(keyID) != null) {
                        AnnotationTable.addNoteIconName(fbb, stringArrayPairs.get(keyID));
                    }
                    break;
                case 1001:
                    if (dictionary.has(keyID)) {
                        AnnotationTable.addDefaultStyle(fbb, stringArrayPairs.get(keyID));
                    }
                    break;
                case 1002:
                    AnnotationTable.addFreeTextRotation(fbb, dictionary.getFloat(keyID));
                    break;
                case 1003:
                    Integer intValue4 = writeInteger(dictionary.getInteger(keyID), fbb);
                    if (intValue4 != null) {
                        AnnotationTable.addComputedLineSize(fbb, intValue4);
                    }
                    break;
                case 1004:
                    Integer intValue5 = writeInteger(dictionary.getInteger(keyID), fbb);
                    if (intValue5 != null) {
                        AnnotationTable.addFreeTextProperty1004(fbb, intValue5);
                    }
                    break;
                case 5000:
                    AnnotationTable.addRects(fbb, stringArrayPairs.get(keyID));
                    break;
                case 6001:
                    if (dictionary.has(keyID)) {
                        AnnotationTable.addMeasurementData(fbb, stringArrayPairs.get(keyID));
                    }
                    break;
                case 6000:
                    if (dictionary.has(keyID)) {
                        AnnotationTable.addMeasurementFormat(fbb, stringArrayPairs.get(keyID));
                    }
                    break;
                case 4001:
                    AnnotationTable.addOpened(fbb, dictionary.getBoolean(keyID));
                    break;
                case 1000:
                    // The cast keeps the low 8 bits, e.g. 300 is stored as 44 and reads back as
                    // 44.
                    AnnotationTable.addFreeTextIntent(fbb, (byte) dictionary.getInt(keyID, 0));
                    break;
                default:
                    // Any id without a case here aborts the whole build.
                    throw new IllegalArgumentException(String.format(Locale.US, "Field implementation missing (%d), implement field conversion!", keyID));
            }
        }

        return AnnotationTable.endAnnotation(fbb);
    }
}
