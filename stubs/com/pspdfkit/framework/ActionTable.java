// Stand-in for the PDF SDK's generated flat buffer table of a link's action (not in the first commit): the page a go-to action leads to.
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public final class ActionTable extends FlatBufferTable {
    public final ActionTable assign(int position, ByteBuffer buffer) {
        this.vtableOffset = position;
        this.buffer = buffer;
        return this;
    }

    /** The target page of a go-to action, -1 for other actions. */
    public final int pageIndex() {
        int o = getFieldOffset(4);
        return o != 0 ? buffer.getInt(o + vtableOffset) : -1;
    }
}
