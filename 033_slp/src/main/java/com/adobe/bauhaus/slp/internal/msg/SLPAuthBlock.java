package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
 * One authentication block; its length field covers the whole block, header included.
 */
public class SLPAuthBlock
	implements Cloneable
{
	private static final int AUTH_BLOCK_HEAD_SIZE = 8;

	private int bsd;
	private long tstamp;
	private String slpSPI;
	private byte[] data;

	/**
	 * Reads BSD, total length, timestamp, then a length-prefixed SPI string; the remaining bytes
	 * are the data.
	 */
	protected SLPAuthBlock(DataInputStream in)
		throws IOException
	{
		bsd = in.readUnsignedShort();
		int len = in.readUnsignedShort();
		tstamp = SLPUtil.readTimeStamp(in);

		int slplen = in.readUnsignedShort();
		byte buf[] = new byte[slplen];
		in.readFully(buf);
		slpSPI = new String(buf, "UTF-8");

		// The total length counts the 8-byte header plus the 2-byte SPI length and the SPI itself.
		// For example, len 30 with a 5-byte SPI leaves 30 - (8 + 2 + 5) = 15 data bytes.
		int datalen = len - (AUTH_BLOCK_HEAD_SIZE + 2 + slplen);
		// A length smaller than the fixed parts means a malformed block, so it is rejected before
		// any data array is allocated.
		if (datalen < 0) {
			throw new IOException("Invalid authentication block length: " + len);
		}
		data = new byte[datalen];
		in.readFully(data);
	}
	
	/**
	 * Creates a new SLPAuthBlock with the specified block structure
	 * descriptor (BSD).
	 */
	public SLPAuthBlock(int bsd)
	{
		this(bsd, System.currentTimeMillis());
	}
	
	/**
	 * Creates a new SLPAuthBlock with the specified block structure
	 * descriptor (BSD) and timestamp.
	 */

	public SLPAuthBlock(int bsd, long timestamp) {
		this.bsd = bsd;
		this.tstamp = timestamp;
		slpSPI = "";
		data = new byte[0];
	}
	
	protected void writeBytes(DataOutputStream out)
		throws IOException
	{
		// The SPI is measured in UTF-8 bytes, not characters, to match the decoding in the reading
		// constructor.
		byte[] buf = slpSPI.getBytes("UTF-8");
		// Recomputed from the current SPI and data, so it stays consistent after setters; it is
		// written as a short, so values over 0xffff are truncated.
		int len = AUTH_BLOCK_HEAD_SIZE + 2 + buf.length + data.length;
		out.writeShort(bsd);
		out.writeShort(len);
		SLPUtil.writeTimeStamp(out, tstamp);
		out.writeShort(buf.length);
		out.write(buf);
		out.write(data);
	}
	
	/**
	 * Returns the authentication data.
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Sets the authentication data.
	 */
	public void setData(byte[] data) {
		this.data = (data != null) ? data : new byte[0];
	}

	/**
	 * Gets the Block Structure Descriptor id associated with this SLPAuthBlock.
	 */
	public int getBsd() {
		return bsd;
	}

	/**
	 * Sets the Block Structure Descriptor (BSD) to the specified value.
	 */
	public void setBsd(int id) {
		bsd = id;
	}

	/**
	 * Gets the Security Parameter Index (SPI) string.
	 */
	public String getSlpSPI() {
		return slpSPI;
	}

	/**
	 * Sets the Security Parameter Index (SPI) string to the specified value.
	 * If null is passed in, the SLP SPI will be set to the empty string.
	 */
	public void setSlpSPI(String slpSPI) {
		this.slpSPI = (slpSPI != null) ? slpSPI : "";
	}

	/**
	 * Gets the time stamp for this block in milliseconds since January 1,
	 * 1970 GMT.
	 */
	public long getTimestamp() {
		return tstamp;
	}

	/**
	 * Sets the time stamp for this block in milliseconds since January 1,
	 * 1970 GMT.
	 */
	public void setTimestamp(long timestamp) {
		tstamp = timestamp;
	}
	
	/**
	 * Returns a String describing this object.
	 */
	public String toString() {
		return toString(true);
	}
	
	/**
	 * Returns a String describing this object.
	 */
	public String toString(boolean full) {
		StringBuffer b = new StringBuffer(64);
		if (full) {
			b.append(getClass().getName()).append(":  ");
		}
		b.append("bsd=0x").append(Integer.toHexString(bsd))
		 .append("  tstamp=").append(DateFormat.getDateTimeInstance().format(new Date(tstamp)))
		 .append("  SPI=").append(slpSPI)
		 .append("  data_len=").append(data.length);
		return b.toString();
	}
	
	/**
	 * Returns a copy of this SLPAuthBlock with its own copy of the data.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		// The data array is copied so the clone and the original do not share mutable bytes; the
		// SPI string is immutable and needs no copy.
		SLPAuthBlock o = (SLPAuthBlock) super.clone();
		if (data != null) {
			o.data = new byte[data.length];
			System.arraycopy(data, 0, o.data, 0, data.length);
		}
		return o;
	}
	
}
