// Stand-in for the PDF SDK's flat-buffer builder (not in the first commit): the served FlatBuffers builder with the call forms its tables use.
package com.pspdfkit.framework;

public final class FlatBufferBuilder extends com.google.flatbuffers.FlatBufferBuilder {
    /** Whether fields equal to their default value are written; the served builder keeps its own flag private. */
    public boolean force_defaults;

    public void startObject(int fieldCount) {
        startTable(fieldCount);
    }

    public int endObject() {
        return endTable();
    }

    /** The two-argument adders always write the field, whatever its value. */
    public void addBoolean(int field, boolean value) {
        addBoolean(value);
        slot(field);
    }

    public void addInt(int field, int value) {
        addInt(value);
        slot(field);
    }

    public void addFloat(int field, float value) {
        addFloat(value);
        slot(field);
    }

    public void addOffset(int field, int offset) {
        addOffset(offset);
        slot(field);
    }
}
