package com.pspdfkit.framework;

/**
 * Table type that declares no fields.
 */
public final class EmptyTableR extends FlatBufferTable {
} // contains no fields
