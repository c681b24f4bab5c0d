// Stand-in for the PDF SDK's value helpers (not in the first commit): null-safe equality, content hashes and joined texts.
package com.pspdfkit.framework;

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
}
