/*
 * Models a directory agent advertisement carrying an error code, timestamp, agent URL, scope list,
 * attribute string, SPI string and authentication blocks. Parsed instances start from the
 * protected constructor and init fills them. Locally built ones get defaults from the public
 * constructors, including the default scope list and a zero xid. writeBytes emits the fields in
 * the same order init reads them, so the two must change together.
 */
package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SLPDAAdvert
	extends SLPMessage
	implements ISLPScopedMessage, ISLPAuthenticated, ISLPErrorMessage
{
	private int error;
	private long tstamp;
	private String url;
	private SLPScopeList scopeList;
	private String attributes;
	private String slpSPI;
	private List authBlocks;

	/**
	 * Leaves every field unset, so init must run before writeBytes or printOut is used, since both
	 * dereference the scope list and the auth list.
	 */
	protected SLPDAAdvert()
	{
	}
	
	protected void init(DataInputStream in)
		throws IOException, SLPException
	{
		super.init(in);

		error = in.readUnsignedShort();
		// SLPUtil decodes the timestamp, and it is kept as milliseconds, the form printOut turns
		// into a date.
		tstamp = SLPUtil.readTimeStamp(in);
		url = in.readUTF();
		scopeList = new SLPScopeList(in);
		attributes = in.readUTF();
		slpSPI = in.readUTF();

		int authCt = in.readUnsignedByte();
		authBlocks = new ArrayList(authCt);
		for (int i = 0; i < authCt; ++i) {
			authBlocks.add(new SLPAuthBlock(in));
		}

		// The URL check runs only after every field and auth block has been read, so a blank or
		// whitespace-only URL is rejected with the stream already past this message.
		if (url.trim().length() == 0) {
			throw new SLPException(this, "No DA URL specified.");
		}
	}
	
	public SLPDAAdvert(String url)
	{
		this(url, System.currentTimeMillis());
	}
	
	public SLPDAAdvert(String url, long timestamp)
	{
		super(TYPE_DA_ADVERT);
		// Only null is rejected here, so an empty URL is accepted locally even though init refuses
		// one on parse.
		if (url == null) {
			throw new IllegalArgumentException("Url must not be null.");
		}
		this.url = url;
		error = 0;
		tstamp = timestamp;
		scopeList = SLPScopeList.defaultScopeList();
		attributes = "";
		slpSPI = "";
		authBlocks = new ArrayList(0);
		setXid(0);	// xid of 0 indicates unsolicited
	}
	
	public SLPScopeList getScopeList() {
		return scopeList;
	}
	public void setScopeList(SLPScopeList list) {
		scopeList = (list != null) ? list : SLPScopeList.defaultScopeList();
	}

	
	public int getError() {
		return error;
	}
	/**
	 * Unlike SLPAttrReply, no range check is applied to the code.
	 */
	public void setError(int error) {
		this.error = error;
	}

	public List getAuthBlocks() {
		return authBlocks;
	}
	public void setAuthBlocks(List authBlockList) {
		this.authBlocks = (authBlockList != null) ? authBlockList : new ArrayList(0);
	}

	
	public String getAttributes() {
		return attributes;
	}
	public void setAttributes(String attrList) {
		this.attributes = (attrList != null) ? attrList : "";
	}

	
	protected void writeBytes(DataOutputStream out)
		throws IOException
	{
		super.writeBytes(out);
		out.writeShort(error);
		SLPUtil.writeTimeStamp(out, tstamp);
		out.writeUTF(url);
		scopeList.writeBytes(out);
		out.writeUTF(attributes);
		out.writeUTF(slpSPI);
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
		out.println("Error Code:  " + error);
		out.println("tStamp:      " + DateFormat.getDateTimeInstance().format(new Date(tstamp)));
		out.println("URL:         " + url);
		out.println("scopes:      " + scopeList.getUnescapedList());
		out.println("attributes:  " + attributes);
		out.println("SPI:         " + slpSPI);
		printOutAuths(out, authBlocks);
		out.println("---------------------------------------------");
		out.println();
	}

	public void setType(int type) {
		throw new IllegalStateException("Cannot convert '" + SLPUtil.typeToString(getType()) + "' to '" + SLPUtil.typeToString(type) + "'");
	}

}
