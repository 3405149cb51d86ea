package com.adobe.bauhaus.utils.uuid;

import com.adobe.bauhaus.utils.UtilsComponent;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import java.util.Base64;

/**
 * A very simple wrapper class to the built in MD5 Provider.
 *
 *<p>
 * <i>setData</i> can be used to submit any number of data blocks (as byte arrays).
 * Calling <i>getHash</i> will return the hash as a byte array, while <i>getHashValueAsHexString</i> will
 * return the hash as a readable hex-string and <i>getHashValueAsBase64</i> will return the hash
 * as a Base64 encoded string. Each of these calls resets the digest afterwards.
 *
 * Example usage:
 *
 * MD5 md5 = new MD5();
 * md5.setData(&lt;Your Data&gt;);
 * System.out.println(md5.getHashValueAsBase64());
 */
public class MD5 {

    /**
     * Shared instance used by the static helpers; callers must lock it because a MessageDigest
     * keeps state between update and digest.
     */
    private static MD5 sInstance = new MD5();
    private MessageDigest iDigest;

    /**
     * Create a new MD5 Object which will be able to generate an appropiate
     * MD5 hash.
     */
    public MD5() {
        try {
            // If MD5 is unavailable the error is only logged and iDigest stays null, so every
            // later call throws NullPointerException.
            iDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsae) {
            UtilsComponent.getLog().fatal(this, "No suitable MD5 Provider found!", nsae);
        } 
    }

    /**
     * Update the digest using the specified byte array.
     * @param pData data the byte array to use for the update
     */
    public void setData(byte[] pData) {
        // Data accumulates across calls until one of the hash getters resets the digest.
        iDigest.update(pData);
    }

    /**
     * Perform final operations on the digest and revert the digest
     * to its initial state.
     * @return the md5 hash value as a byte array.
     */
    public byte[] getHash() {
        return iDigest.digest();
    }

    /**
     * Perform final operations on the digest and revert the digest
     * to its initial state and return the hash value as a HEX string
     * 
     * @return the MD5 Hash value as a HEX String
     */
    public String getHashValueAsHexString() {
        StringBuffer sb = new StringBuffer();
        byte[] md5res = iDigest.digest();
        for (int i = 0;i < md5res.length;i++) {
            // Each byte becomes exactly two lowercase hex digits, giving 32 characters for the
            // 16-byte hash.
            sb.append(SimpleEncryption.byteToHexString(md5res[i]));
        }
        return sb.toString();
    }

    /**
     * Perform final operations on the digest and revert the digest
     * to its initial state and return the hash value as a base64 encoded
     * string.
     *
     * @return hash value as a base64-encoded string.
     */
    public String getHashValueAsBase64() {
        Base64.Encoder enc = Base64.getEncoder();
        return enc.encodeToString(iDigest.digest());
    }

    /**
     * Static method for generating a hex string for passed bytes.
     *
     * This method simulates the behavior of
     * <code>
     * md5 = new MD5();
     * md5.setData(data);
     * md5.getHashValueAsHexString();
     * </code>
     * 
     * @param pData byte[] the bytes to be framed into a md5 hash
     * @return a md5 hash in hex
     */
    public static String getDataAsMD5Hex(byte[] pData) {
        synchronized (sInstance) {
            sInstance.setData(pData);
            return sInstance.getHashValueAsHexString();
        }
    }

    /**
     * Static method for generating a base64-encoded string for passed bytes.
     *
     * This method simulates the behavior of
     * <code>
     * md5 = new MD5();
     * md5.setData(data);
     * md5.getHashValueAsBase64();
     * </code>
     * 
     * @param data byte[] the bytes to be framed into a md5 hash
     * @return a md5 hash in base64
     */
    public static String getDataAsMD5Base64(byte[] data) {
        synchronized (sInstance) {
            sInstance.setData(data);
            return sInstance.getHashValueAsBase64();
        }
    }

    public static String getDataAsMD5Base64(String data) {
        // Each char is written as two big-endian bytes, so "A" hashes the bytes 00 41, not the
        // platform encoding of the string.
        ByteBuffer buf = ByteBuffer.allocate(data.length() * 2);
        for (int i=0; i < data.length(); i++) {
            buf.putChar(data.charAt(i));
        }
        synchronized (sInstance) {
            sInstance.setData(buf.array());
            return sInstance.getHashValueAsBase64();
        }
    }

    /**
     * Same UTF-16BE char encoding as the Base64 variant; results differ from hashing getBytes()
     * output.
     */
    public static String getDataAsMD5Hex(String data) {
        ByteBuffer buf = ByteBuffer.allocate(data.length() * 2);
        for (int i=0; i < data.length(); i++) {
            buf.putChar(data.charAt(i));
        }
        synchronized (sInstance) {
            sInstance.setData(buf.array());
            return sInstance.getHashValueAsHexString();
        }
    }

}
