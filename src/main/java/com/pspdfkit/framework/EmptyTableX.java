package com.pspdfkit.framework;

/**
 * Table type that declares no fields.
 */
public final class EmptyTableX extends FlatBufferTable {
 // contains no fields
}
