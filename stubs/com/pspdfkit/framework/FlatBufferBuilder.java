// Stand-in for the PDF SDK's copy of the flat buffer builder (not in the first commit): the served builder under the names its callers use.
package com.pspdfkit.framework;

public class FlatBufferBuilder extends com.google.flatbuffers.FlatBufferBuilder {
    public void startObject(int numFields) {
        startTable(numFields);
    }

    public int endObject() {
        return endTable();
    }

    /** Adds an int field; zero, the default, is left out. */
    public void addInt(int field, int value) {
        addInt(field, value, 0);
    }
}
