/*
 * Models an SLP service-type request: a previous-responder list, an optional naming authority and
 * a scope list. A null authority stands for all authorities and travels as the length value 0xFFFF
 * with no bytes after it. Any other authority is a length-prefixed string. init rejects a parsed
 * request whose scope list is empty.
 */
package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class SLPSrvTypeRequest extends SLPMessage implements ISLPPRMessage, ISLPScopedMessage {
	private SLPPRList prList;
	private String authority;
	private SLPScopeList scopeList;
	
	protected void init(DataInputStream in)
		throws IOException, SLPException
	{
		super.init(in);
		prList = new SLPPRList(in);

		// A length of 0xFFFF means no naming authority (all authorities)
		int len = in.readUnsignedShort();
		// Any other length is a byte count, so 3 followed by three bytes decodes to a
		// three-character authority.
		if (len != 0xFFFF) {
			byte[] buf = new byte[len];
			in.readFully(buf);
			// The bytes are decoded as standard UTF-8 rather than through readUTF.
			authority = new String(buf, "UTF-8");
		} else {
			authority = null;
		}
		scopeList = new SLPScopeList(in);

		// A request with no scopes is rejected with ERROR_SCOPE_NOT_SUPPORTED.
		if (scopeList.isEmpty())
			throw new SLPException(this, ERROR_SCOPE_NOT_SUPPORTED);
	}
	
	public SLPSrvTypeRequest() {
		// No authority means the request asks about all authorities.
		this(null);
	}
	
	public SLPSrvTypeRequest(String authority) {
		super(TYPE_SRV_TYPE_RQST, FLAG_MCAST);
		this.authority = authority;
		prList = new SLPPRList();
		scopeList = SLPScopeList.defaultScopeList();
	}
	
	protected void writeBytes(DataOutputStream out)
		throws IOException
	{
		super.writeBytes(out);
		prList.writeBytes(out);
		if (authority == null) {
			// writeShort(-1) emits 0xFFFF, the marker init checks for.
			out.writeShort(-1);
		} else {
			// writeUTF writes a two-byte length before the bytes, which is the same layout init
			// reads for a present authority.
			out.writeUTF(authority);
		}
		scopeList.writeBytes(out);
	}
	
	public void printOut(PrintStream out) {
		super.printOut(out);
		out.println("----------------  DATA  ---------------------");
		out.println("PRList:      " +prList.getList());
		out.println("authority:   " +(authority == null ? "<ALL>" : authority));
		out.println("scopes:      " +scopeList.getUnescapedList());
		out.println("---------------------------------------------");
		out.println();
	}
	
	public String getNamingAuthority() {return authority;}
	/**
	 * Null is allowed here and restores the "all authorities" case.
	 */
	public void setNamingAuthority(String authority) {this.authority = authority;}
	
	public SLPScopeList getScopeList() {return scopeList;}
	public void setScopeList(SLPScopeList list) {
		scopeList = (list != null) ? list : SLPScopeList.defaultScopeList();
	}

	public SLPPRList getPRList() {return prList;}
	public void setPRList(SLPPRList list) {
		prList = (list != null) ? list : new SLPPRList();
	}

	public void setType(int type) {
		throw new IllegalStateException("Cannot convert '" +
			SLPUtil.typeToString(getType()) + "' to '" +
			SLPUtil.typeToString(type) + "'"
		);
	}
}
