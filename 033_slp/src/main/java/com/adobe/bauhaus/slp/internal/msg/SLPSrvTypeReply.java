/*
 * Models an SLP service-type reply: a 16-bit error code plus the service types as one
 * comma-separated string. init and writeBytes share the layout of error followed by that string.
 * The constructors check the error range and turn a null list into "".
 */
package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class SLPSrvTypeReply extends SLPMessage implements ISLPErrorMessage {
	private int error;
	private String services;
	
	protected void init(DataInputStream in)
		throws IOException, SLPException
	{
		super.init(in);
		error = in.readUnsignedShort();
		// The service list stays a single string here and is not split into items.
		services = in.readUTF();
	}

	public SLPSrvTypeReply() {
		this(0, null);
	}
	
	public SLPSrvTypeReply(int error) {
		this(error, null);
	}
	
	public SLPSrvTypeReply(int error, String serviceList) {
		super(TYPE_SRV_TYPE_RPLY);
		setError(error);
		// Null becomes "" so writeBytes never hands null to writeUTF.
		services = (serviceList != null) ? serviceList : "";
	}
	
	public int getError() {return error;}
	public void setError(int error) {
		// Only codes from ERROR_FIRST to ERROR_LAST are accepted; the value read by init is not
		// passed through this check.
		if (error < ERROR_FIRST || error > ERROR_LAST)
			throw new IllegalArgumentException("Bad SLPError type: " + error);
		this.error = error;
	}

	protected synchronized void writeBytes(DataOutputStream out)
		throws IOException
	{
		super.writeBytes(out);
		out.writeShort(error);
		out.writeUTF(services);
	}
	
	public void printOut(PrintStream out) {
		super.printOut(out);
		out.println("----------------  DATA  ---------------------");
		out.println("error:       " +error);
		out.println("services:    " +services);
		out.println("---------------------------------------------");
		out.println();
	}
	
	/**
	 * Every call throws, because a reply cannot be retyped.
	 */
	public void setType(int type) {
		throw new IllegalStateException("Cannot convert '" +
			SLPUtil.typeToString(getType()) + "' to '" +
			SLPUtil.typeToString(type) + "'"
		);
	}

}
