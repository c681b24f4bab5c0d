package com.pspdfkit.framework;

/**
 * Table type that declares no fields.
 */
public final class EmptyTableT extends FlatBufferTable {
} // contains no fields
