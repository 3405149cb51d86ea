package com.adobe.bauhaus.core.utils.unicode;

import java.io.UnsupportedEncodingException;

/**
 * This <code>Utils</code> class contains some utilitary methods.
 *
 */
public class Utils
{
    /**
    * Most of the constructs in this class are static.
    * So it makes sense to define private constructor on such classes.
    */
    private Utils() {}

    /**
    * Converts byte sized character to its hex representation
    *
    * @param b input byte char
    * @return converted hex code
    */
    public static char[] byteToHex(char b) {
        // Emits two hex digits after '%'; for example 10 becomes "%0a", with lowercase digits from
        // Integer.toHexString.
        String str;
        if (0<=b && b<=15)
            str = new StringBuffer().append("%0").append(Integer.toHexString(b&0xff)).toString();
        else
            str = new StringBuffer().append("%").append(Integer.toHexString(b&0xff)).toString();
        return str.toCharArray();
    }


    /**
     * Checks if the input encoding is valid.
     * Throws an UnsupportedEncodingException if not
     *
     * @param encoding the name of the character encoding
     */
    public static void checkEncoding(String encoding) throws UnsupportedEncodingException {
        // Probes the charset by encoding a sample string and rethrows with the encoding name in
        // the message.
        try  {
            "test".getBytes(encoding);
        } catch(UnsupportedEncodingException e) {
            throw new UnsupportedEncodingException(new StringBuffer().
                append("unsupported encoding: ").append(encoding).toString());
        }
    }


    /**
     * Debugging utilities
     *
     */
    public static class Debug
    {
        /**
         * Debugging purpose only.
         *
         * @param conv
         * @return hex representation of string char array.
         */
        public static String charArrayHexDump(char[] conv) {
            if (conv == null) {
                return null;
            }
            String delim = "\\u";
            int size = conv.length;
            String retStr = "";

            for (int i =0; i<size; i++) {

                // A high surrogate must be followed by a low surrogate; the pair is dumped as one
                // code point.
                if ( conv[i] >= 0xd800 && conv[i] <= 0xdbff) {

                    // The index moves past the high surrogate here, so the loop's own increment
                    // skips the pair.
                    if ((i+=1) >= size) {
                        return "Invalid Surrogatecharacter";
                    }
                    if ( conv[i] >= 0xdc00 && conv[i] <= 0xdfff) {
                        // For example the pair d83d de00 gives (0x3d*1024)+0x200+0x10000 = 1f600.
                        retStr += delim + Integer.toHexString(((conv[i-1]-0xd800)*1024) + (conv[i]-0xdc00)+0x10000);
                    } else {
                        return "Invalid Surrogatecharacter";
                    }

                } else {
                    retStr += delim + Integer.toHexString( (int)conv[i]);
                }
            }
            return retStr;
        }


        /**
         * Debugging purpose only.
         *
         * @param b
         * @return hex representation of byte array.
         */
        public static String byteArrayHexDump(byte[] b) {
            int size = b.length;
            char[] c = new char[size];
            for(int i=0; i<size; i++) {
                // Masking with 0xff maps negative bytes to 0..255; 0x80..0xff never fall in the
                // surrogate range.
                c[i] = (char)(0xff & (char)b[i]);
            }
            return charArrayHexDump(c);
        }

    }
}
