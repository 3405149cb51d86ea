/*
 * Models an SLP service reply: a 16-bit error code followed by a counted list of service URLs.
 * init and writeBytes use the same layout: error, URL count, then each URL. The synchronized add,
 * contains and remove methods, writeBytes and getUrls share one list under the object's lock.
 */
package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SLPServiceReply extends SLPMessage implements ISLPErrorMessage {
	private int error;
	private List urls;

	protected void init(DataInputStream in)
		throws IOException, SLPException
	{
		super.init(in);
		// Both values are unsigned 16-bit, so they range from 0 to 65535. The error read here is
		// not range-checked the way setError checks it.
		error = in.readUnsignedShort();
		int urlCt = in.readUnsignedShort();
		urls = new ArrayList(urlCt);
		for (int i = 0; i < urlCt; i++)
			urls.add(new SLPUrl(in));
	}
	
	public SLPServiceReply() {
		this(0, null);
	}
	
	public SLPServiceReply(int error) {
		this(error, null);
	}
	
	public SLPServiceReply(int error, SLPUrl url) {
		super(TYPE_SRV_RPLY);
		setError(error);
		urls = new ArrayList();
		if (url != null)
			urls.add(url);
	}

	public int getError() {return error;}
	public void setError(int error) {
		// Values outside ERROR_FIRST..ERROR_LAST are refused, so a constructed reply only carries
		// a known error code.
		if (error < ERROR_FIRST || error > ERROR_LAST)
			throw new IllegalArgumentException("Bad SLPError type: " + error);
		this.error = error;
	}

	public synchronized void addUrl(SLPUrl url) {urls.add(url);}
	public synchronized boolean containsUrl(SLPUrl url) {return urls.contains(url);}
	public synchronized boolean removeUrl(SLPUrl url) {return urls.remove(url);}

	public boolean hasUrls() {return !urls.isEmpty();}
	/**
	 * The iterator runs over the internal list itself, so its remove changes this reply.
	 */
	public synchronized Iterator getUrls() {return urls.iterator();}

	protected synchronized void writeBytes(DataOutputStream out)
		throws IOException
	{
		super.writeBytes(out);
		out.writeShort(error);
		
		int count = urls.size();
		// writeShort keeps the low 16 bits, matching the unsigned count init reads back.
		out.writeShort(count);
		for (int i = 0; i < count; i++)
			((SLPUrl) urls.get(i)).writeBytes(out);
	}
	
	public void printOut(PrintStream out) {
		super.printOut(out);
		out.println("----------------  DATA  ---------------------");
		out.println("error:       " +error);
		for (Iterator it = urls.iterator(); it.hasNext(); ) 
			out.println("URL:         " +it.next().toString());
		out.println("---------------------------------------------");
		out.println();
	}
	
	/**
	 * Builds a one-line summary such as "[type  xid=0x1f error=0" followed by five spaces and the
	 * URL string for each URL, then "]".
	 */
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append('[').append(SLPUtil.typeToString(getType()))
			.append("  xid=0x").append(Integer.toHexString(getXid()));
		b.append(" error=").append(error);
		
		for (Iterator it = urls.iterator(); it.hasNext(); ) {
			SLPUrl url = (SLPUrl) it.next();
			b.append("     ").append(url.getUrl());
		}
		
		b.append(']');
		return b.toString();
	}

	/**
	 * Every call throws, because a reply keeps the type its constructor set.
	 */
	public void setType(int type) {
		throw new IllegalStateException("Cannot convert '" +
			SLPUtil.typeToString(getType()) + "' to '" +
			SLPUtil.typeToString(type) + "'"
		);
	}
}
