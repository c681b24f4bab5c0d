// Stand-in for the PDF SDK's value helpers (not in the first commit): null-safe equality, content hashes, joined texts and the characters free text can show.
package com.pspdfkit.framework;

import org.apache.pdfbox.pdmodel.font.encoding.GlyphList;
import org.apache.pdfbox.pdmodel.font.encoding.WinAnsiEncoding;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public final class ColorValueProvider {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** The hex SHA-1 digest of the data. */
    public static String hash(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that are not empty, joined by the separator. */
    public static String join(String separator, String... texts) {
        StringBuilder joined = new StringBuilder();
        for (String text : texts) {
            if (text != null && !text.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append(separator);
                }
                joined.append(text);
            }
        }
        return joined.toString();
    }

    /**
     * Whether the text holds a character that free text cannot show: the standard PDF fonts show
     * line breaks and the characters of their WinAnsi encoding only.
     */
    public static boolean containsUnsupportedCharacters(CharSequence text) {
        return text.codePoints().anyMatch(ColorValueProvider::isUnsupported);
    }

    /** The text without the characters that free text cannot show. */
    public static String removeUnsupportedCharacters(String text) {
        StringBuilder supported = new StringBuilder();
        text.codePoints().filter(codePoint -> !isUnsupported(codePoint)).forEach(supported::appendCodePoint);
        return supported.toString();
    }

    private static boolean isUnsupported(int codePoint) {
        return codePoint != '\n' && !WinAnsiEncoding.INSTANCE.contains(GlyphList.getAdobeGlyphList().codePointToName(codePoint));
    }
}
