package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.ISLPConstants;

/**
 * Extensions are arbitrary additions to SLP messages.  These extensions
 * always include a type.
 * 
 * 
 */
public class SLPExtension implements ISLPConstants {
	
	/** Length of an extension header in bytes. */
	static final int HEADER_LENGTH = 5;
	
	/**
	 * Extension ids are kept within 0 to 0xffff, so they fit an unsigned 16-bit field.
	 */
	private int id;
	private byte[] data;
	private int offset;
	private int length;
	
	public SLPExtension(int id, byte[] b) {
		this(id, b, 0, b.length);
	}
	
	public SLPExtension(int id, byte[] b, int offset, int length) {
		setId(id);
		setData(b, offset, length);
	}
	
	/**
	 * Returns the extension id.
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Sets the extension id.
	 */
	public void setId(int id) {
		if (id < 0 || id > 0xffff) {
			throw new IllegalArgumentException("Invalid Extension ID:" + id);
		}
		this.id = id;
	}
	
	/**
	 * Sets the extension body to the specified value.
	 */
	public void setData(byte[] b) {
		setData(b, 0, b.length);
	}
	
	/**
	 * Sets the extension body to the specified value.
	 */
	public void setData(byte[] b, int offset, int length) {
		// The array is kept by reference, not copied; later changes to the caller's array change
		// this extension.
		this.data = b;
		this.offset = offset;
		this.length = length;
	}
	
	/**
	 * Returns the extension body.
	 */
	public byte[] getData() {
		return data;
	}
	
	/**
	 * Returns the offset into the data array where the extension body starts.
	 */
	public int getOffset() {
		return offset;
	}
	
	/**
	 * Returns the length of the body used by the extension. 
	 */
	public int getLength() {
		return length;
	}
	
	/**
	 * Returns whether the extension is mandatory or not.
	 */
	public boolean isMandatory() {
		// Ids 0x4000 through 0x7fff are mandatory; for example 0x4001 is mandatory and 0x8000 is
		// not.
		return (id >= EXT_MANDATORY_FIRST && id <= EXT_MANDATORY_LAST);
	}
	
	/**
	 * Returns a String describing the object.
	 */
	public String toString() {
		return toString(true);
	}
	
	/**
	 * Returns a String describing the object.
	 */
	public String toString(boolean full) {
		StringBuffer buf = new StringBuffer();
		if (full) {
			buf.append(this.getClass().getName()).append ("  ");
		}
		buf.append("id=0x").append(Integer.toHexString(id))
		   .append("  offset=").append(offset)
		   .append("  length=").append(length)
		   .append("  data: ");

		// At most the first 10 body bytes are shown. Bytes with the high bit set print as
		// sign-extended hex, so 0x80 shows as ffffff80.
		int count = Math.min(10, length);
		for (int i = 0; i < count; ++i) {
			buf.append(Integer.toHexString(data[offset + i]));
			buf.append(' ');
		}
		return buf.toString();
	}

}
