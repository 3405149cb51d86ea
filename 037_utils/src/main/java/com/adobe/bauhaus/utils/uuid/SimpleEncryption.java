package com.adobe.bauhaus.utils.uuid;

/**
 * 
 * This class encapuslates a few simple functions to garant readable
 * and obfusticating text support. 
 */
public class SimpleEncryption {

    /**
     * Static method that decrypts a single byte.
     * 
     * @param b byte to decrypt
     * @return byte (b >>> 5) | (b << 3)
     */
    public static byte decryptByte(final byte b) {
        // Rotates the byte left by 3, undoing the right-by-3 rotation of encryptByte; masking
        // stops sign extension from filling the high bits.
        return (byte) (((b & 0xff)>>>5) | (b << 3));
    }

    /**
     * Static method that encrypts a single byte.
     * 
     * @param b byte to encrypt
     * @return byte (b << 5) | (b >>> 3)
     */
    public static byte encryptByte(final byte b) {    	
        // Rotates right by 3; for 0x01 the result is 0x20.
        return (byte) ((b << 5) | ((b & 0xff)>>>3));
    }

    /**
     * Decrypts a string and returns a string. The method will apply <i>decryptByte</i> against
     * every byte in the message and will additionally subtract the supplied helper string bytes value.
     * 
     * @param pEncrypted the encrypted string to decrypt
     * @param pHelperStr an (optional) key string that was used to encrypt the message
     * @return the decrypted message as a string.
     */
    public static String decrypt(final String pEncrypted, String pHelperStr) {
        // Input must have even length of hex pairs; an odd trailing character is ignored.
        byte[] result = new byte[pEncrypted.length()/2];
        byte[] helper = pHelperStr.getBytes();
        for (int i = 0; i < pEncrypted.length()/2; i++) {
            // The helper byte is subtracted before rotating back, mirroring encrypt which adds it
            // after rotating; all arithmetic wraps modulo 256.
            result[i] = (byte) Integer.parseInt(pEncrypted.substring(i*2,i*2+2),16);
            if (i < helper.length) {
                result[i] -= helper[i];
            }
            result[i] = decryptByte(result[i]);
        }
        return new String(result);
    }

    /**
     * Encrypts a string and returns a string. The method will apply <i>encryptByte</i> against
     * every byte in the message and will additionally add the supplied helper string bytes value.
     * 
     * @param pDecrypted the plain string to encrypt
     * @param pHelperStr an (optional) key string to encrypt the message with
     * @return the encrypted message as a hex string.
     */
    public static String encrypt(String pDecrypted, String pHelperStr) {
        // Loops over the char count but indexes the encoded bytes, so both must match in length;
        // each byte yields two hex digits.
        byte[] bytes = pDecrypted.getBytes();
        byte[] helper = pHelperStr.getBytes();
        String result = "";
        for (int i = 0; i < pDecrypted.length(); i++) {
            byte b = encryptByte(bytes[i]);
            if (i < helper.length) {
                b += helper[i];
            }
            result += byteToHexString(b);
        }
        return result;
    }

    /**
     * Decodes a string from an encoded string.
     * @param str encoded string
     * @return decoded string
     */
    public static String decodeHex(String str) {
        // Expects an even length; an odd length makes the last substring run past the end.
        byte[] result = new byte[ str.length()/2 ];
        for (int i=0; i<str.length(); i+=2) {
            result[i/2] = SimpleEncryption.hexStringToByte(str.substring(i,i+2));
        }
        return new String( result );
    }

    /**
     * Encodes a string into an encoded string.
     * @param str input
     * @return the encoded string
     */
    public static String encodeHex(String str) {
        String result = "";
        for (int i=0 ;i<str.length(); i++) {
            // No padding is added, so chars below 0x10 give one digit and decodeHex cannot reverse
            // the result.
            result += Integer.toHexString( str.charAt(i) );
        }
        return result;
    }

    public static String byteToHexString(byte b) {
        /* Masking with 0xff keeps negative bytes at two hex digits instead of
         * a sign-extended ffffffxx; values below 16 get a leading zero.
         */
        if (0 <= b && b <= 15) {
            return "0" + Integer.toHexString(b & 0xff);
        } else {
            return Integer.toHexString(b & 0xff);
        }
    }

    public static byte hexStringToByte(String b) {
        return (byte) Integer.parseInt(b,16);
    }

}
