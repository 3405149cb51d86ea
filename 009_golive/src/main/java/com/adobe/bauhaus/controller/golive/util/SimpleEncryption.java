package com.adobe.bauhaus.controller.golive.util;

/**
 * Byte-wise reversible scrambling. Each byte is bit-rotated and then shifted by the matching
 * helper byte.
 */
public class SimpleEncryption {

    /**
     * Returns the decryption of the given string.
     * encryptionStr contains hex digits
     * @param encryptionStr
     * @param helperStr
     * @return the decrypted string
     */
    public static String decrypt ( String encryptionStr, String helperStr )
    {
        // buffer for decrypted result
        byte[] decryptionStrBytes = new byte[encryptionStr.length()/2];

        byte[] helperStrBytes = helperStr.getBytes();

        // An odd trailing hex digit is ignored, because the length is halved with rounding down.
        for ( int i = 0; i< ((encryptionStr.length())/2); i++) {
            // get 2 chars
            String twoChars = encryptionStr.substring((i*2), (i*2+2));
            // get int
            int intVal = Integer.parseInt(twoChars,16);
            // get byte
            decryptionStrBytes[i] = (byte)intVal;
            // is the helper-byte available ?
            if ( (i<helperStrBytes.length) ) {
                // This undoes the helper addition in encrypt(). It must come before decryptByte,
                // the reverse of the order encrypt() uses.
                decryptionStrBytes[i] =(byte) (decryptionStrBytes[i] - helperStrBytes[i]);
            }
            // decrypt byte
            decryptionStrBytes[i] = decryptByte(decryptionStrBytes[i]);
        }
        return new String (decryptionStrBytes);
    }

    public static byte decryptByte ( byte inByte ) {
        // Rotates 8 bits left by 3, the inverse of encryptByte. For example, 0x28 becomes 0x41.
        return (byte)( ((inByte & 0xFF)>>>5) | (inByte <<3) );
    }

    public static byte encryptByte ( byte inByte ) {
        // Rotates 8 bits right by 3. For example, 0x41 becomes 0x28.
        return (byte)( (inByte << 5) | ((inByte & 0xFF)>>>3) );
    }

    /**
     * Returns the encryption of the given string as hex digits.
     * @param decryptionStr
     * @param helperStr
     * @return the encrypted string
     */
    public static String encrypt (String decryptionStr, String helperStr )
    {
        // bytes of the plain string
        byte[] decryptionStrBytes = decryptionStr.getBytes();

        byte[] helperStrBytes = helperStr.getBytes();

        byte tmpByte;

        String retVal = "";

        for ( int i = 0; i< decryptionStr.length(); i++){
            tmpByte = encryptByte ( decryptionStrBytes[i] );
             // is the helper-byte available
            if ( (i<helperStrBytes.length) ) {
                // Only the first helperStr-length bytes are shifted. Later bytes are rotated only.
                tmpByte = (byte)( tmpByte + helperStrBytes[i] );
            }
            retVal = retVal + byteToHexString(tmpByte);
        }
        return retVal;
    }

    public static String decodeHex( String inString ) {

        byte[] decryptionStrBytes = new byte[inString.length()/2];

        for ( int i = 0; i< inString.length(); i = i + 2 ){
            decryptionStrBytes[i/2] = hexStringToByte( inString.substring(i, i+2) );
        }
        return new String(decryptionStrBytes);
    }

    public static String encodeHex( String inString ) {

        String retVal = "";
        for ( int i = 0; i < inString.length(); i++ ) {
            retVal = retVal + Integer.toHexString((int)inString.charAt(i));
        }
        return retVal;
    }


    public static String byteToHexString( byte inByte ) {
        // Pads 0..15 to two digits, so every byte yields exactly two hex characters, as decrypt
        // expects. For example, 10 becomes "0a".
        if ( (0<=inByte) && (inByte <=15)){
            return ("0"+Integer.toHexString(inByte & 0xFF));
        }
        return (Integer.toHexString(inByte & 0xFF));
    }

    public static byte hexStringToByte ( String inStr )
    {
        // Parsing "ff" gives 255, which the cast turns into -1.
        return (byte)(Integer.parseInt ( inStr, 16));
    }
}
