package com.adobe.bauhaus.core.utils.uri;

/**
 * Helpers for URIs and paths.
 */
public class URIUtil
{
    /** the length of the hash column the hashes are stored in */
    private static final int MAX_HASH_LENGTH = 128;

    /** hex characters per path segment */
    private static final int SEGMENT_HASH_LENGTH = 4;

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** prevents instantiation */
    private URIUtil() { }

    /**
     * Returns a short hash of the path made of one 4 hex digit hash per segment, cut to at most
     * 128 characters. The hash of a folder is a prefix of the hash of every path below it, so
     * children are found with <code>LIKE hash%</code>. Different paths may share a hash.
     *
     * @param path the path
     * @return the hash, hex digits only
     */
    public static String hashURL(Path path)
    {
        String[] segments = path.segments();
        StringBuffer hash = new StringBuffer(segments.length * SEGMENT_HASH_LENGTH);
        // Stops once 128 digits are reached, which is 32 segments at 4 digits each. A path with no
        // segments gives an empty hash.
        for (int i = 0; i < segments.length && hash.length() < MAX_HASH_LENGTH; i++) {
            int h = segments[i].hashCode();
            // Folds the high half of the 32-bit hashCode into the low half and keeps 16 bits, so
            // each segment gives exactly 4 hex digits: 0x12345678 becomes 0x444c.
            h = (h ^ (h >>> 16)) & 0xFFFF;
            for (int shift = 12; shift >= 0; shift -= 4) {
                hash.append(HEX[(h >>> shift) & 0xF]);
            }
        }
        if (hash.length() > MAX_HASH_LENGTH) {
            hash.setLength(MAX_HASH_LENGTH);
        }
        return hash.toString();
    }
}
