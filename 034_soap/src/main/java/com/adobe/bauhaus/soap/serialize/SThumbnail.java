package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;
import com.adobe.bauhaus.soapdime.defaultserializer.Binary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A SOAP representation of a thumbnail: it either wraps a model thumbnail or
 * carries its own size, format and binary data.
 */
public class SThumbnail implements IThumbnail {

    /**
     * These fields are used only when no thumbnail is wrapped; otherwise every getter reads the
     * wrapped thumbnail.
     */
    private int width; // the thumbnail width
    private int height; // the thumbnail height
    private Binary binData;  // the thumbnail binary data
    private String format; // the thumbnail format

    private IThumbnail thumbnail;

    static Class thumbnailClass;
    static Class stringClass;
    static Class integerClass;
    static Class binaryClass;

    /**
     * The "binData" element maps to the "data" property; width and height are described as Integer
     * while held as int.
     */
    public static final org.apache.axis.description.TypeDesc getTypeDesc() {
        org.apache.axis.description.TypeDesc objTypeDesc = new BauhausTypeDesc(
                thumbnailClass == null ? (thumbnailClass = loadClass("com.adobe.bauhaus.soap.serialize.SThumbnail"))
                        : thumbnailClass);
        objTypeDesc
                .addFieldDesc(SerializeUtil
                        .generateFieldDesc(
                                "format",
                                stringClass == null ? (stringClass = loadClass("java.lang.String"))
                                        : stringClass, "format"));
        objTypeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("width",
                integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass,
                "width"));
        objTypeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("height",
                integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass,
                "height"));
        objTypeDesc
                .addFieldDesc(SerializeUtil
                        .generateFieldDesc(
                                "binData",
                                binaryClass == null ? (binaryClass = loadClass("com.adobe.bauhaus.soapdime.defaultserializer.Binary"))
                                        : binaryClass, "data"));
        return objTypeDesc;
    }
    
    public SThumbnail() {
    	
    }
    
    /**
     * Setters called after this only change local fields that the getters do not read while this
     * thumbnail is set.
     */
    public SThumbnail(IThumbnail thumbnail) {
    	this.thumbnail = thumbnail;
    }

    /**
     * Sets the thumbnail width.
     *
     * @param width the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns the thumbnail width.
     *
     * @return the width
     */
    public int getWidth() {
        return this.getInternalThumbnail() != null ? this.getInternalThumbnail().getWidth() : this.width;
    }

    /**
     * Sets the thumbnail height.
     *
     * @param height the height to set
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns the thumbnail height.
     *
     * @return the thumbnail height
     */
    public int getHeight() {
        return this.getInternalThumbnail() != null ? this.getInternalThumbnail().getHeight() : this.height;
    }

    /**
     * Returns the thumbnail data.
     *
     * @return the thumbnail data
     */
    public byte[] getData() {
        // Reads the whole stream in 3000-byte chunks into memory; returns null if there is no data
        // or on an IOException.
        if(this.getInternalThumbnail() != null) return this.getInternalThumbnail().getData(); else {
        	if(this.binData != null) {
            	try {
    				InputStream is = this.binData.getInputStream();
    				byte[] b = new byte[3000];
    				ByteArrayOutputStream baos = new ByteArrayOutputStream(b.length);
    				int read = -1;
    				// The stream is not closed here and can be read only once, so a second call
    				// may return fewer or no bytes.
    				while((read = is.read(b)) != -1) {
    					baos.write(b, 0, read);
    				}
    				b = baos.toByteArray();
    				return b;
    			} catch (IOException e) {
    				return null;
    			}
            }
        }
        return null;
    }

    /**
     * Sets the thumbnail format.
     *
     * @param format the thumbnail format to set
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Returns the thumbnail format.
     *
     * @return the thumbnail format
     */
    public String getFormat() {
        return this.getInternalThumbnail() != null ? this.getInternalThumbnail().getFormat() : this.format;
    }

    /**
     * Sets the thumbnail binary data.
     *
     * @param binData the thumbnail binary data to set
     */
    public void setBinData(Binary binData) {
        this.binData = binData;
    }

    /**
     * Returns the thumbnail binary data, built from the wrapped thumbnail if
     * there is one.
     *
     * @return the thumbnail data
     */
    public Binary getBinData() {
    	// Builds a new Binary on every call and always labels it "image/jpeg", whatever getFormat
    	// reports. The data is copied into it: its data source sends only what it has read.
    	return this.getInternalThumbnail() != null ? new Binary(new ByteArrayInputStream(
    					this.getInternalThumbnail().getData()), "image/jpeg", true) : this.binData;
    }
    
    private IThumbnail getInternalThumbnail() {
    	return this.thumbnail;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
