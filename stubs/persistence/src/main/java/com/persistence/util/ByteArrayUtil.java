/* Stands in for the unavailable object-relational runtime com.persistence.* (replacement over embedded H2). */
package com.persistence.util;

import java.util.Arrays;

public class ByteArrayUtil {
    public static int getByteArrayHashCode(byte[] bytes) { return Arrays.hashCode(bytes); }
    public static boolean isEquivalent(byte[] a, byte[] b) { return Arrays.equals(a, b); }
}
