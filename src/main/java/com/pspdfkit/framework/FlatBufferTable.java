/*
 * Reads fields of a FlatBuffers table held in a ByteBuffer; vtableOffset holds the table's own
 * position. Field lookup goes from the table to its vtable, and strings and vectors are reached
 * through 4-byte relative offsets followed by a 4-byte length prefix. String decoding reuses a
 * per-thread UTF-8 decoder and CharBuffer, so no state is shared across threads.
 */
package com.pspdfkit.framework;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

/** A table object referencing a position in a ByteBuffer. */
public class FlatBufferTable {
  public ByteBuffer buffer;

  public int vtableOffset;

  private static final ThreadLocal<CharsetDecoder> decoderCache = new ThreadLocal<CharsetDecoder>() {
    @Override
    protected final CharsetDecoder initialValue() {
      return Charset.forName("UTF-8").newDecoder();
    }
  };

  public static final ThreadLocal<Charset> utf8Charset = new ThreadLocal<Charset>() {
    @Override
    protected final Charset initialValue() {
      return Charset.forName("UTF-8");
    }
  };

  private static final ThreadLocal<CharBuffer> charBufferCache = new ThreadLocal<>();

  public final int getFieldOffset(int vtableIndex) {
    // The vtable sits at the table position minus the int stored there. Its first short is its
    // byte size, so an index past it, such as 10 against a size of 8, returns 0, meaning the field
    // is absent.
    int vtable = vtableOffset - buffer.getInt(vtableOffset);
    return vtableIndex < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableIndex) : 0;
  }

  public final int getIndirect(int offset) {
    // Stored offsets are relative to their own position.
    return offset + buffer.getInt(offset);
  }

  /**
   * Get the string at the given buffer offset.
   * @param offset The offset to the beginning of the length prefixed string.
   * @return The extracted string.
   */
  public final String getString(int offset) {
    CharsetDecoder decoder;
    decoder = decoderCache.get();
    decoder.reset();

    // Follows the relative offset to the string's length prefix.
    offset += buffer.getInt(offset);

    // A duplicate lets position and limit change without disturbing the shared buffer.
    ByteBuffer dup = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
    int length = dup.getInt(offset);
    // the string bytes follow the 4-byte length prefix
    ((Buffer) dup).position(offset + 4);
    ((Buffer) dup).limit(dup.position() + length);

    // The UTF-8 decoder reports at most 1.0 chars per byte, so 12 bytes need a capacity of 12.
    int size = (int) (length * decoder.maxCharsPerByte());
    CharBuffer out = charBufferCache.get();
    // The cached buffer is only replaced when it is too small, so it never shrinks.
    if (out == null || out.capacity() < size) {
      out = CharBuffer.allocate(size);
      charBufferCache.set(out);
    }
    ((Buffer) out).clear();

    try {
      CoderResult cr = decoder.decode(dup, out, true);
      // Overflow or malformed input surfaces as a CharacterCodingException, which is rethrown
      // wrapped in an Error.
      if (!cr.isUnderflow()) {
        cr.throwException();
      }
    } catch (CharacterCodingException x) {
      throw new Error(x);
    }
    // flip() limits the buffer to the chars just decoded.
    String ret = ((Buffer) out).flip().toString();
    return ret;
  }

  /**
   * offset is relative to the table position; the int stored there points to the vector's length.
   */
  public final int getVectorLength(int offset) {
    offset += vtableOffset;
    offset += buffer.getInt(offset);
    return buffer.getInt(offset);
  }

  public final int getVectorStart(int offset) {
    offset += vtableOffset;
    // For example, with the table at 100, offset 8 and a stored int of 20, the data begins at 132.
    offset += buffer.getInt(offset) + 4;  // data starts after the length
    return offset;
  }
}
