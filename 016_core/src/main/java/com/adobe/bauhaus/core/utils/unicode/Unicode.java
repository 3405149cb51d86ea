package com.adobe.bauhaus.core.utils.unicode;

import java.text.Normalizer;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.Locale;

/**
 * Static helpers for normalization, locale-aware comparison and byte-level encoding of strings;
 * every method is static.
 */
public class Unicode
{
    /**
     * Normalization forms.
     */
    public final static byte NFC = 1;
    public final static byte NFD = 2;
    public final static byte NFKC = 3;
    public final static byte NFKD = 4;
    /**
     * Must equal one of the four forms above; normalized(String) passes it straight to the switch.
     */
    public final static byte DEFAULT_NF = 1;

    /**
     * Convert the input string into a normalized form
     * using default normalization algo.
     *
     * @param toNorm input string for normalization
     * @return normalized string
     */
    static public String normalized(String toNorm)
    {
        return normalized(toNorm, DEFAULT_NF);
    }

    /**
     * Convert the input string into a normalized form
     * using form.
     *
     * @param toNorm input string for normalization
     * @param form normalization type like Unicode.NFKD
     * @return normalized string
     */
    static public String normalized(String toNorm, byte form)
    {
        // With assertions disabled a null input is returned unchanged rather than throwing.
        assert toNorm != null : "toNorm may not be null.";
        String retVal = toNorm;
        if (toNorm != null) {
            switch (form) {
            case NFC:
                retVal = Normalizer.normalize(toNorm, Normalizer.Form.NFC);
                break;
            case NFD:
                retVal = Normalizer.normalize(toNorm, Normalizer.Form.NFD);
                break;
            case NFKC:
                retVal = Normalizer.normalize(toNorm, Normalizer.Form.NFKC);
                break;
            case NFKD:
                retVal = Normalizer.normalize(toNorm, Normalizer.Form.NFKD);
                break;
            // An unknown form leaves the input untouched when assertions are off.
            default:
                assert false : "Invalid form";
            }
        }
        return retVal;
    }


    /**
     * Unicode String to UTF-8 Encoded String
     *
     * @param str unicode string to be encoded
     * @return ascii safe string
     * @throws UnicodeStringFormatException if the UTF-8 encoding of a String is not valid
     * UTF-8 encoded sequence.
     * @throws UnsupportedEncodingException this should never be the case
     */
    public static String getUTF8Encoded(String str)
        throws UnicodeStringFormatException, UnsupportedEncodingException {
        // Null passes through as null here, unlike the percent variants below, which hand null on
        // to encode/decode.
        if (str == null) {
            return str;
        }
        return encode(str, EncodingMap.getJavaEncodingUTF8(), false);
    }


    /**
     * UTF-8 Encoded String to Unicode String
     *
     * @param str UTF-8 encoded string to be decoded
     * @return unicode string
     * @throws UnicodeStringFormatException if the UTF-8 encoding of a String is not valid
     * UTF-8 Encoded sequence.
     * @throws UnsupportedEncodingException this should never be the case
     */
    public static String getUTF8Decoded(String str)
        throws UnicodeStringFormatException, UnsupportedEncodingException
    {
        if (str == null) {
            return str;
        }
        return decode(str, EncodingMap.getJavaEncodingUTF8(), false);
    }


    /**
     * Unicode String to UTF-8 Encoded String and then
     * Percent Encoded String
     *
     * @param str string to be percent encoded
     * @return percent encoded string
     * @throws UnicodeStringFormatException if the UTF-8 encoding of a String is not valid
     * UTF-8 Encoded sequence.
     * @throws UnsupportedEncodingException this should never be the case
     */
    public static String getUTF8PercentEncoded(String str)
        throws UnicodeStringFormatException, UnsupportedEncodingException {
        // No null check, so a null argument reaches encode and fails there.
        return encode(str, EncodingMap.getJavaEncodingUTF8(), true);
    }


    /**
     * Percent Encoded String to UTF-8 Encoded String and then
     * Unicode String
     *
     * @param str percent encoded string to be unescaped and decoded into unicode string
     * @return unicode string
     * @throws UnicodeStringFormatException if the UTF-8 encoding of a String is not valid
     * UTF-8 Encoded sequence.
     * @throws UnsupportedEncodingException this should never be the case
     */
    public static String getUTF8PercentDecoded(String str)
        throws UnicodeStringFormatException, UnsupportedEncodingException
    {
        return decode(str, EncodingMap.getJavaEncodingUTF8(), true);
    }

    /**
     * Compares two Strings according to the Collator rules for the
     * specified Locale. An identical strength comparison is performed.
     *
     * @param s1 The first String for comparison.
     * @param s2 The second String for comparison.
     * @param l The Locale for which to perform the comparison. To
     * perform the comparison using the Collator rules for the default locale, pass null for this parameter.
     * @return An int less than, equal to, or
     * greater than zero according to whether the s1 argument is less than, equal to, or
     * greater than the s2 argument, respectively.
     * @see java.text.Collator
     */
    public static int compareTo(String s1, String s2,  Locale l)
    {
        assert s1 != null : "s1 may not be null";
        assert s2 != null : "s2 may not be null";

        // A new Collator is fetched per call, so settings here never leak to other callers.
        Collator c  = l != null ? Collator.getInstance(l)  : Collator.getInstance();
        c.setStrength(Collator.IDENTICAL);
        // Canonical decomposition plus the NFC pre-normalization below make canonically equivalent
        // spellings compare equal.
        c.setDecomposition(Collator.CANONICAL_DECOMPOSITION);

        return c.compare(normalized(s1), normalized(s2));
    }

    /**
     * Compares two Strings according to the Collator rules for the
     * specified Locale, ignoring case considerations. A secondary strength comparison
     * ignoring case is performed.
     *
     * @param s1 The first String for comparison.
     * @param s2 The second String for comparison.
     * @param l The Locale for which to perform the comparison. To
     * perform the comparison using the Collator rules for the default Locale, pass null for this parameter.
     * @return An int less than, equal to, or
     * greater than zero according to whether the s1 argument is less than, equal to, or
     * greater than the s2 argument, respectively.
     * @see java.text.Collator
     */
    public static int compareToIgnoreCase(String s1, String s2,  Locale l)
    {
        assert s1 != null : "s1 may not be null";
        assert s2 != null : "s2 may not be null";

        Collator c  = l != null ? Collator.getInstance(l)  : Collator.getInstance();
        // SECONDARY ignores case (tertiary) differences but still separates accents.
        c.setStrength(Collator.SECONDARY);
        c.setDecomposition(Collator.CANONICAL_DECOMPOSITION);

        return c.compare(normalized(s1),normalized(s2));
    }

    /**
     * Compares two Objects according to the Collator rules for the
     * specified Locale at the specified Collation Strength level
     * with specified CanonicalDecompositionMode.
     *
     * @param o1 The first Object for comparison.
     * @param o2 The second Object for comparison.
     * @param locale The Locale for which to perform the comparison. To
     * perform the comparison using the Collator rules for the default locale, pass null for this parameter.
     * @param level Collator strength
     * @return An int less than, equal to, or
     * greater than zero according to whether the o1 argument is less than, equal to, or
     * greater than the o2 argument, respectively.
     * @see java.text.Collator
     */
    public static int compare(Object o1, Object o2, Locale locale, byte level)
    {
         // Any non-String, including null, is rejected, so callers must supply String values.
         if(o1 instanceof String && o2 instanceof String) {

            Collator c  = locale != null ? Collator.getInstance(locale)  : Collator.getInstance();
            // level is a Collator strength constant (PRIMARY..IDENTICAL); other values are refused
            // by Collator.setStrength.
            c.setStrength(level);
            c.setDecomposition(Collator.CANONICAL_DECOMPOSITION);

            return c.compare(normalized((String)o1), normalized((String)o2));
        }
        else {
            throw new ClassCastException("Only String accepted");
        }
    }

    /**
     * Main funtion to encode unicode String into a escaped Ascii String
     *
     * @param unicodeStr An unicode string.
     * @param encoding The character encoding to be used
     * @param doEscape If true, the String will be Percent Encoded
     * If false, only conversion from String to char[] will happen
     * @return An Ascii String Representation
     * @throws UnsupportedEncodingException if the @param encoding is not supported
     * @throws UnicodeStringFormatException if the encoding is not valid
     * @see com.adobe.bauhaus.core.utils.unicode.Escaper
     */
    static final public String encode(String unicodeStr, String encoding, boolean doEscape)
        throws UnsupportedEncodingException, UnicodeStringFormatException {

        IEscaper escaper = null;
        if (doEscape) {
            escaper = Escaper.getInstance();
        }
        return encode(unicodeStr, encoding, escaper);
    }

    /**
     * Main funtion to encode unicode String into a escaped Ascii String
     *
     * @param unicodeStr An unicode string.
     * @param encoding The character encoding to be used
     * @param escaper If not null, the String will be Escaped
     * If null, only conversion from String to char[] will happen
     * @return An Ascii String Representation
     * @throws UnsupportedEncodingException if the @param encoding is not supported
     * @throws UnicodeStringFormatException if the encoding is not valid
     * @see com.adobe.bauhaus.core.utils.unicode.Escaper
     */
    static final public String encode(String unicodeStr, String encoding,
            IEscaper escaper)
        throws UnsupportedEncodingException, UnicodeStringFormatException {

        assert unicodeStr != null : "unicodeStr can not be null";
        assert encoding != null : "encoding can not be null";

        byte[] encBytes = unicodeStr.getBytes(encoding);
        // One char per encoded byte, so the result holds each byte as a char in 0..255 and its
        // length equals the byte count.
        char[] outChars = new char[encBytes.length];
        for(int i=0; i<encBytes.length;++i) {
            // Java bytes are signed; for example 0xC3 is read as -61, and -61 + 256 gives 195.
            if (encBytes[i] >= 0) {
                outChars[i] = (char)encBytes[i];
            } else {
                // convert from signed range to unsigned char range
                outChars[i] = (char)(encBytes[i] + 256);
            }
        }

        if (escaper != null) {
            // The escaper sees the byte-valued chars, so it works on encoded bytes rather than on
            // the original characters.
            outChars = escaper.escape(outChars);
        }
        return new String(outChars);
    }


    /**
     * Main funtion to encode unicode String into a escaped byte array
     *
     * @param unicodeStr An unicode string.
     * @param encoding The character encoding to be used
     * @param doEscape If true, the String will be Percent Encoded
     * If false, only conversion from String to byte[] will happen
     * @return An Ascii byte array representation
     * @throws UnsupportedEncodingException if the @param encoding is not supported
     * @throws UnicodeStringFormatException if the encoding is not valid
     * @see com.adobe.bauhaus.core.utils.unicode.Escaper
     */
    static public byte[] toBytes(String unicodeStr, String encoding, boolean doEscape)
        throws UnsupportedEncodingException, UnicodeStringFormatException
{
        IEscaper escaper = null;
        if (doEscape) {
            escaper = Escaper.getInstance();
        }
        return toBytes(unicodeStr, encoding, escaper);
    }


    /**
     * Main funtion to encode unicode String into a escaped byte array
     *
     * @param unicodeStr An unicode string.
     * @param encoding The character encoding to be used
     * @param escaper if null only conversion from String to byte[] will happen
     * @return An Ascii byte array representation
     * @throws UnsupportedEncodingException if the @param encoding is not supported
     * @throws UnicodeStringFormatException if the encoding is not valid
     * @see com.adobe.bauhaus.core.utils.unicode.Escaper
     */
    static public byte[] toBytes(String unicodeStr, String encoding, IEscaper escaper)
        throws UnsupportedEncodingException, UnicodeStringFormatException
{
        assert unicodeStr != null : "unicodeStr can not be null";
        assert encoding != null : "encoding can not be null";

        // Unlike encode, the bytes are returned without the char widening step.
        byte[] encBytes = unicodeStr.getBytes(encoding);

        if (escaper != null) {
            encBytes = escaper.escape(encBytes);
        }
        return encBytes;
    }


    /**
     * Main decoding function.
     *
     * @param toDecode pct-encoded escaped string to decode into a string
     * @param encoding character set to decode the string in
     * @return decoded string
     *
     * @throws UnsupportedEncodingException when given encoding is not supported
     * @see java.nio.charset.Charset
     * @see com.adobe.bauhaus.core.utils.unicode.Escaper
     */
    static final public String decode(String toDecode, String encoding, boolean doEscape)
    throws UnsupportedEncodingException,  UnicodeStringFormatException
    {
        assert toDecode != null : "toDecode can not be null";
        assert encoding != null : "encoding can not be null";

        if (doEscape) {
            // Unescaping comes first so that percent triplets become byte-valued chars before they
            // are narrowed.
            toDecode = Escaper.getInstance().unescape(toDecode);
        }
        char[] outChars = toDecode.toCharArray();
        byte[] toencBytes = new byte[outChars.length];

        for(int i=0; i<outChars.length; ++i) {
            // char is unsigned, so this test always holds and the else branch never runs; the
            // (byte) cast keeps the low 8 bits either way.
            if (outChars[i] >= 0) {
                toencBytes[i] = (byte)outChars[i];
            } else {
                // convert to signed range from unsigned char range
                toencBytes[i] = (byte)(outChars[i] - 256);
            }
        }
        // Each char must be in 0..255 for the round trip with encode to restore the original
        // bytes.
        return new String(toencBytes, encoding);
    }


    /**
     * Main decoding function.
     *
     * @param toDecode escaped bytes to decode into a string
     * @param encoding character set to decode the byte array in
     * @return decoded string
     *
     * @throws UnsupportedEncodingException when given encoding is not supported
     * @see java.nio.charset.Charset
     * @see com.adobe.bauhaus.core.utils.unicode.Escaper
     */
    static final public String decode(byte[] toDecode, String encoding, boolean doEscape)
    throws UnsupportedEncodingException,  UnicodeStringFormatException
    {
        assert toDecode != null : "toDecode can not be null";
        assert encoding != null : "encoding can not be null";

        if (doEscape) {
            toDecode = Escaper.getInstance().unescape(toDecode);
        }

        return new String(toDecode, encoding);
    }

}
