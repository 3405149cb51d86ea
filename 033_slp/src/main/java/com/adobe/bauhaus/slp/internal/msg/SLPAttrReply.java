/*
 * Models an attribute reply: an error code, an attribute string and a list of SLPAuthBlock
 * entries. init reads these from a stream and writeBytes writes them back in the same order, each
 * after the header that SLPMessage handles. The constructors fill every field through the setters,
 * so null attributes and a null auth list become empty values.
 */
package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class SLPAttrReply extends SLPMessage implements ISLPErrorMessage {

	private int error;
	private String attributes;
	private List authBlocks;
	
	protected void init(DataInputStream in)
		throws IOException, SLPException
	{
		// The base header must be consumed first so the stream is positioned at the error field.
		super.init(in);
		error = in.readUnsignedShort();
		attributes = in.readUTF();
		// The auth block count is a single unsigned byte, so at most 255 blocks follow, and
		// SLPAuthBlock parses each one in turn.
		int authCt = in.readUnsignedByte();
		authBlocks = new ArrayList(authCt);
		for (int i = 0; i < authCt; ++i) {
			authBlocks.add(new SLPAuthBlock(in));
		}
	}
	
	public SLPAttrReply() {
		this(0, null);
	}
	
	public SLPAttrReply(int error) {
		this(error, null);
	}
	
	public SLPAttrReply(int error, String attrList) {
		super(TYPE_ATTR_RPLY);
		setError(error);
		setAttributes(attrList);
		setAuthBlocks(null);
	}
	
	public int getError() {
		return error;
	}
	public void setError(int error) {
		// An out-of-range code throws before the field changes, so a failed call leaves the
		// previous error in place.
		if (error < ERROR_FIRST || error > ERROR_LAST) {
			throw new IllegalArgumentException("Bad SLPError type: " + error);
		}
		this.error = error;
	}

	
	public String getAttributes() {
		return attributes;
	}
	public void setAttributes(String attrList) {
		this.attributes = (attrList != null) ? attrList : "";
	}

	
	protected synchronized void writeBytes(DataOutputStream out)
		throws IOException
	{
		super.writeBytes(out);
		out.writeShort(error);
		// writeUTF puts a two-byte length before the encoded text, which matches the readUTF call
		// in init.
		out.writeUTF(attributes);
		// Auth blocks start as an empty list from the constructor and are replaced by init or
		// setAuthBlocks, so the list is never null here.
		int authCt = authBlocks.size();
		out.write(authCt);
		for (int i = 0; i < authCt; ++i) {
			SLPAuthBlock ab = (SLPAuthBlock) authBlocks.get(i);
			ab.writeBytes(out);
		}
	}
	
	public void printOut(PrintStream out) {
		super.printOut(out);
		out.println("----------------  DATA  ---------------------");
		out.println("error:       " + error);
		out.println("attributes:  " + attributes);
		printOutAuths(out, authBlocks);
		out.println("---------------------------------------------");
		out.println();
	}

	public List getAuthBlocks() {
		return authBlocks;
	}

	public void setAuthBlocks(List authBlockList) {
		this.authBlocks = (authBlockList != null) ? authBlockList : new ArrayList(0);
	}

	/**
	 * The constructor fixes the type to TYPE_ATTR_RPLY, and any attempt to change it throws.
	 */
	public void setType(int type) {
		throw new IllegalStateException("Cannot convert '" + SLPUtil.typeToString(getType()) + "' to '" + SLPUtil.typeToString(type) + "'");
	}
}
