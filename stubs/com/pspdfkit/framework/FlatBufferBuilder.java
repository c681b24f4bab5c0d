// Stand-in for the PDF SDK's copy of the flat buffer builder (not in the first commit): the served builder under the names its callers use.
package com.pspdfkit.framework;

public class FlatBufferBuilder extends com.google.flatbuffers.FlatBufferBuilder {
    /** Whether fields equal to their default are written; the served builder keeps its own flag to its package. */
    public boolean force_defaults;

    public void startObject(int numFields) {
        startTable(numFields);
    }

    public int endObject() {
        return endTable();
    }

    /** Adds an int field; zero, the default, is left out. */
    public void addInt(int field, int value) {
        // Setting force_defaults above never makes this write zero.
        addInt(field, value, 0);
    }

    /** Adds a boolean field; false, the default, is left out. */
    public void addBoolean(int field, boolean value) {
        addBoolean(field, value, false);
    }

    /** Adds a float field; zero, the default, is left out. */
    public void addFloat(int field, float value) {
        addFloat(field, value, 0);
    }

    /** Adds an offset field; zero, no object, is left out. */
    public void addOffset(int field, int offset) {
        addOffset(field, offset, 0);
    }
}
