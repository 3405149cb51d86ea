package com.adobe.bauhaus.model.internal;

import com.adobe.bauhaus.model.IThumbnail;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Thumbnail represents an image that contains thumbnail data for a specific
 * object, i.e., a smaller version.
 */
public class Thumbnail implements IThumbnail, Externalizable {
	private static final long serialVersionUID = -7178428414416486232L;
	/**
	 * Written first in writeExternal; readExternal reads fields only when the stored version
	 * matches.
	 */
	private static final int VERSION = 1;

	/**
	 * Creates a thumbnail with the given size and image data.
	 */
	public Thumbnail(int theWidth, int theHeight, byte[] theData) {
		assert theWidth > 0 : "theWidth > 0";
		assert theHeight > 0 : "theHeight > 0";
		assert theData != null : "theData != null";

		width = theWidth;
		height = theHeight;
		data = theData;
	}

	/** external use only */
	public Thumbnail() {
		width = 0;
		height = 0;
		data = null;
	}

	/**
	 * @see IThumbnail#getWidth()
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @see IThumbnail#getHeight()
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @see IThumbnail#getData()
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * @see IThumbnail#getFormat()
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException {
		final int version = in.readInt();
		// Any other version leaves width, height and data at their earlier values, and the rest of
		// the stream is not consumed.
		if (version == VERSION) {
			width = in.readInt();
			height = in.readInt();
			format = in.readUTF();
			// The length prefix written by writeExternal sets the array size; readFully then reads
			// exactly that many bytes.
			data = new byte[in.readInt()];
			in.readFully(data);
		}
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(VERSION);
		out.writeInt(width);
		out.writeInt(height);
		// writeUTF throws on a null format, and data.length on null data, so both must be set
		// before writing.
		out.writeUTF(format);
		out.writeInt(data.length);
		out.write(data);
	}

	/**
	 * Set the width
	 * 
	 * @param width
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Set the height
	 * 
	 * @param height
	 */
	public void setHeigth(int height) {
		this.height = height;
	}

	/**
	 * Set image data
	 * 
	 * @param data
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * Set image format, e.g., JPEG
	 * 
	 * @param format
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	private int width;
	private int height;
	private byte[] data;
	/**
	 * Default format used when a thumbnail is built through the constructors.
	 */
	private String format = "JPEG";
}
