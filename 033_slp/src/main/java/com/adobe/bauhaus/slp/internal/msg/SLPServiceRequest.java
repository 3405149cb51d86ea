/*
 * Models an SLP service request: a previous-responder list, the service type being sought, a scope
 * list, a predicate and an SPI string. init reads these after the base header in the same order
 * writeBytes writes them. A request built in code is marked multicast and starts with an empty
 * responder list, the default scopes and empty predicate and SPI.
 */
package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.SLPException;
import com.adobe.bauhaus.slp.internal.SLPUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class SLPServiceRequest extends SLPMessage implements ISLPPRMessage, ISLPScopedMessage {
	private SLPPRList prList;
	private String srvType;
	private SLPScopeList scopeList;
	private String predicate;
	private String slpSPI;
	
	protected SLPServiceRequest() {}
	
	protected void init(DataInputStream in)
		throws IOException, SLPException
	{
		super.init(in);
		prList = new SLPPRList(in);
		srvType = in.readUTF();
		scopeList = new SLPScopeList(in);
		predicate = in.readUTF();
		slpSPI = in.readUTF();
	
		// The type is trimmed before the check, so a blank type is rejected with ERROR_PARSE_ERROR
		// just as an empty one is.
		if (srvType.trim().length() == 0)
			throw new SLPException(this, ERROR_PARSE_ERROR,
				"Invalid service type '" +srvType+ '\'');
	}
	
	public SLPServiceRequest(String serviceType) {
		// New requests carry the multicast flag from the start.
		super(TYPE_SRV_RQST, FLAG_MCAST);
		setServiceType(serviceType);
		prList = new SLPPRList();
		scopeList = SLPScopeList.defaultScopeList();
		// Empty strings rather than null, so writeUTF always has a value to write.
		predicate = "";
		slpSPI = "";
	}
	
	protected void writeBytes(DataOutputStream out)
		throws IOException	
	{
		super.writeBytes(out);
		prList.writeBytes(out);
		out.writeUTF(srvType);
		scopeList.writeBytes(out);
		out.writeUTF(predicate);
		out.writeUTF(slpSPI);
	}
	
	public void printOut(PrintStream out) {
		super.printOut(out);
		out.println("----------------  DATA  ---------------------");
		out.println("PRList:      " +prList.getList());
		out.println("service:     " +srvType);
		out.println("scopes:      " +scopeList.getUnescapedList());
		out.println("predicate:   " +predicate);
		out.println("SPI:         " +slpSPI);
		out.println("---------------------------------------------");
		out.println();
	}
	public SLPPRList getPRList() {return prList;}
	public void setPRList(SLPPRList list) {
		// A null list becomes an empty one, so writeBytes always has a list to write.
		prList = (list != null) ? list : new SLPPRList();
	}

	public void setServiceType(String serviceType) {
		// Null is refused with IllegalArgumentException, whereas the registration message uses
		// NullPointerException for the same check.
		if (serviceType == null)
			throw new IllegalArgumentException("ServiceType must not be null");
		srvType = serviceType;
	}
	public String getServiceType() {return srvType;}
	/**
	 * The match ignores case but not surrounding blanks, so " service:service-agent" is not
	 * treated as an SA request.
	 */
	public boolean isSARequest() {return "service:service-agent".equalsIgnoreCase(srvType);}
	public boolean isDARequest() {return "service:directory-agent".equalsIgnoreCase(srvType);}
	
	public SLPScopeList getScopeList() {return scopeList;}
	public void setScopeList(SLPScopeList list) {
		scopeList = (list != null) ? list : SLPScopeList.defaultScopeList();
	}
	
	/**
	 * Gives a one-line form such as "[type  xid=0x2a srvType=service:x  scopes=a,b]".
	 */
	public String toString() {
		return 
			'[' + SLPUtil.typeToString(getType()) + "  xid=0x" + Integer.toHexString(getXid()) +
			" srvType=" + srvType + "  scopes=" + scopeList.getUnescapedList() + ']'
		;
	}

	public void setType(int type) {
		throw new IllegalStateException("Cannot convert '" +
			SLPUtil.typeToString(getType()) + "' to '" +
			SLPUtil.typeToString(type) + "'"
		);
	}
	
}
