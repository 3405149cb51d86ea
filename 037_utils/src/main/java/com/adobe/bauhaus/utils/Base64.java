/*
 * Encodes and decodes Base64 through java.util.Base64, behind private encoder and decoder
 * interfaces. The static methods delegate to a fixed pair of implementations. ApacheBase64Encoder
 * produces basic output with no line breaks. ApacheBase64Decoder uses the MIME decoder, which
 * skips line breaks and other characters outside the alphabet. Every public method is static
 * synchronized, so calls run one at a time on the class lock.
 */
package com.adobe.bauhaus.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;


/**
 * A class responsible for managing the encoding/decoding of Base64 values.
 */
public class Base64 {

    /**
     * The basic encoder never inserts line separators, so the two bytes "Ma" encode to exactly
     * "TWE=".
     */
    private static final IBase64Encoder encoder = new ApacheBase64Encoder();

    private static final IBase64Decoder decoder = new ApacheBase64Decoder();

    public static final String ISO_LATIN_1_ENCODING = "8859_1";

    private interface IBase64Encoder {
        public byte[] encodeBuffer(byte[] buffer);
    }

    private interface IBase64Decoder {
        public byte[] decodeBuffer(String value);

        public byte[] decodeBuffer(byte[] buffer);
    }

    public static class ApacheBase64Decoder implements IBase64Decoder {

        public byte[] decodeBuffer(String value) {
            // getBytes() uses the platform default charset, which leaves valid Base64 text
            // unchanged because it is pure ASCII.
            return decodeBuffer(value.getBytes());
        }

        public byte[] decodeBuffer(byte[] buffer) {
            // Malformed input, such as bad padding, propagates as IllegalArgumentException to the
            // caller.
            return java.util.Base64.getMimeDecoder().decode(buffer);
        }
    }

    public static class SunBase64Decoder implements IBase64Decoder {

        private static final java.util.Base64.Decoder decoder = java.util.Base64.getMimeDecoder();

        public byte[] decodeBuffer(String value) {
            byte[] bytes = new byte[0];
            try {
                // When decoding fails, the trace is printed and the empty array from the line
                // above is returned instead of throwing.
                bytes = decoder.decode(value);
            } catch (IllegalArgumentException e) {
                // should never happen
                e.printStackTrace();
            }
            return bytes;
        }

        public byte[] decodeBuffer(byte[] buffer) {
            byte[] bytes = new byte[0];
            try {
                bytes = decoder.decode(new String(buffer));
            } catch (IllegalArgumentException e) {
                // should never happen
                e.printStackTrace();
            }
            return bytes;
        }
    }

    public static class SunBase64Encoder implements IBase64Encoder {

        /**
         * The MIME encoder wraps output into lines of at most 76 characters separated by CRLF.
         */
        private static final java.util.Base64.Encoder encoder = java.util.Base64.getMimeEncoder();

        public byte[] encodeBuffer(byte[] buffer) {
            byte[] bytes = new byte[0];
            try {
                // The encoded text is ASCII, so its Latin-1 bytes match its characters one to one.
                bytes = encoder.encodeToString(buffer).getBytes(
                        ISO_LATIN_1_ENCODING);
            } catch (UnsupportedEncodingException e) {
                // should never happen
                e.printStackTrace();
            }
            return bytes;
        }
    }

    public static class ApacheBase64Encoder implements IBase64Encoder {

        public byte[] encodeBuffer(byte[] buffer) {
            return java.util.Base64.getEncoder().encode(buffer);
        }
    }

    /**
     * Returns an encoded byte array
     * 
     * @param data
     * @return byte[]
     */
    synchronized public static byte[] encodeToByteArray(byte[] data) {
        return encoder.encodeBuffer(data);

    }

    /**
     * Returns a Base 64 encoded string
     * 
     * @param data
     * @return String
     */
    synchronized public static String encodeToString(byte[] data) {
        String base64 = "";
        try {
            // Latin-1 maps each byte to exactly one char, so the encoded bytes come back as the
            // same text.
            base64 = new String(encoder.encodeBuffer(data), ISO_LATIN_1_ENCODING);
        }
        catch (UnsupportedEncodingException e) {
            // If the charset lookup fails, the empty string set above is returned.
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Returns a decoded byte array
     * 
     * @param data
     * @return byte[]
     */
    synchronized public static byte[] decodeToByteArray(byte[] data) {
        // The bytes are turned into text using the platform default charset before the decoder
        // sees them.
        return decoder.decodeBuffer(new String(data));

    }

    synchronized public static byte[] decodeStringToByteArray(String data) {
        return decoder.decodeBuffer(data);

    }
}
