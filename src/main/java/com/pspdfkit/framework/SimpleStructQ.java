/*
 * A ByteBufferRef subtype that declares no members of its own.
 */
package com.pspdfkit.framework;

public final class SimpleStructQ extends ByteBufferRef {
}
