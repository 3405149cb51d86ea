/*
 * Models an SLP service registration: a service URL, a service type, a scope list, an attribute
 * string and a list of authentication blocks. Incoming messages are read field by field in init
 * after the base header and then checked. Outgoing ones are built through the constructors, which
 * pass each field through the setters so that null is either replaced by a default or rejected.
 * writeBytes emits the fields in the same order init reads them, so the two must change together.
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

public class SLPServiceRegistration extends SLPMessage implements ISLPScopedMessage, ISLPAuthenticated {
	private SLPUrl url;
	private String serviceType;
	private SLPScopeList scopeList;
	private String attributes;
	private List authBlocks;
	
	protected SLPServiceRegistration() {}
	
	protected void init(DataInputStream in)
		throws IOException, SLPException
	{
		super.init(in);
		url = new SLPUrl(in);
		serviceType = in.readUTF();
		scopeList = new SLPScopeList(in);
		attributes = in.readUTF();
		int authCt = in.readUnsignedByte();
		authBlocks = new ArrayList(authCt);
		for (int i = 0; i < authCt; i++)
			authBlocks.add(new SLPAuthBlock(in));

		// Verify if probable SLP compliance.
		if (scopeList.isEmpty())
			throw new SLPException(this, "Empty scope-list.");
		
		// Only a zero-length type is rejected, so a type made only of blanks passes here.
		if (serviceType.length() == 0)
			throw new SLPException(this, "Invalid service type '" +serviceType+ '\'');
			
		if (!url.isValid())
			throw new SLPException(this, "Invalid Service URL " + url);
	}
	
	/**
	 * The service type comes from the URL itself; attributes default to "" and the scope list to
	 * the default list.
	 */
	public SLPServiceRegistration(SLPUrl url) {
		this(url.getServiceType(), url);
	}
	
	public SLPServiceRegistration(String serviceType, SLPUrl url) {
		this(serviceType, url, "");
	}
	
	public SLPServiceRegistration(String serviceType, SLPUrl url,
		String attributes)
	{
		super(TYPE_SRV_REG);
		// The setters are used rather than plain assignment so the null checks and defaults apply
		// to constructed messages too.
		setUrl(url);
		setServiceType(serviceType);
		setScopeList(SLPScopeList.defaultScopeList());
		setAttributes(attributes);
		setAuthBlocks(new ArrayList(0));
	}
	
	protected void writeBytes(DataOutputStream out)
		throws IOException
	{
		super.writeBytes(out);
		url.writeBytes(out);
		out.writeUTF(serviceType);
		scopeList.writeBytes(out);
		out.writeUTF(attributes);
		int authCt = authBlocks.size();
		// The count goes out as a single byte, mirroring readUnsignedByte in init, so the list
		// must hold at most 255 blocks to read back intact.
		out.write(authCt);
		for (int i = 0; i < authCt; i++) {
			SLPAuthBlock ab = (SLPAuthBlock) authBlocks.get(i);
			ab.writeBytes(out);
		}
	}
	
	public void printOut(PrintStream out) {
		super.printOut(out);
		out.println("----------------  DATA  ---------------------");
		out.println("URL:         " +url);
		out.println("serviceType: " +serviceType);
		out.println("scopes:      " +scopeList.getUnescapedList());
		out.println("attributes:  " +attributes);
		printOutAuths(out, authBlocks);
		out.println("---------------------------------------------");
		out.println();
	}

	public SLPScopeList getScopeList() {return scopeList;}
	/**
	 * A null list falls back to the default scope list, so writeBytes and printOut always have a
	 * list to use.
	 */
	public void setScopeList(SLPScopeList list) {
		scopeList = (list != null) ? list : SLPScopeList.defaultScopeList();
	}
	
	public String getAttributes() {return attributes;}
	public void setAttributes(String attrList) {
		attributes = (attrList != null) ? attrList : "";
	}
	
	public List getAuthBlocks() {return authBlocks;}
	public void setAuthBlocks(List authBlockList) {
		authBlocks = (authBlockList != null) ? authBlockList : new ArrayList(0); 
	}

	public String getServiceType() {return serviceType;}
	public void setServiceType(String serviceType) {
		if (serviceType == null)
			throw new NullPointerException("ServiceType must not be null.");
		this.serviceType = serviceType;
	}

	public SLPUrl getUrl() {return url;}
	public void setUrl(SLPUrl url) {
		if (url == null)
			throw new NullPointerException("Url must not be null.");
		this.url = url;
	}

	/**
	 * A registration cannot be retyped; every call throws, naming both the current and the
	 * requested type.
	 */
	public void setType(int type) {
		throw new IllegalStateException("Cannot convert '" +
			SLPUtil.typeToString(getType()) + "' to '" +
			SLPUtil.typeToString(type) + "'"
		);
	}
}
