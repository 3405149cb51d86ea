package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.controller.golive.event.GLDirtyMapFactory;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.mgr.ErrorCodesGL6;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.util.HashMap;
import java.util.Locale;

import org.apache.axis.description.TypeDesc;

/**
 * Encapsulates a status sent back to the client with additional data used to allow them to
 * localize the message.  Normally a data object is sent back to the client or null
 * if no data is sent back.
 */
public class ResultInfo {

    /**
     * Holds the code after mapping through ErrorCodesGL6, except when set through
     * setErrorCodeSerialize or initFrom, which store it as given.
     */
    private int iErrorCode = 0;
    private String iErrorText = null;
    private int iJobID = 0;
	public ResultInfo()
	{
		// Passing 0 through the mapping means even a success result carries whatever code the
		// mapping gives for 0.
		setErrorCode(0);
	}
	
	public ResultInfo(int errc)
	{
		setErrorCode(errc);
	}
	
	public ResultInfo(int errc, String errt)
	{
		setErrorCode(errc);
		// The text is stored as given; a null here makes getErrTxt report "OK".
		iErrorText = errt;
	}
	
	public ResultInfo(Object dataObj)
	{
		// The data object is set before the code, so a failing mapping still leaves the payload
		// attached.
		setDataObject(dataObj);
		setErrorCode(0);
	}

    public ResultInfo(IProcessContext context, int siteId)
    {
        setErrorCode(0);
        // Each result carries a fresh GLDirtyMap wrapper around the site's dirty map from the
        // shared factory; the context argument is not used.
        setDirtymap(new GLDirtyMap((GLDirtyMapFactory.getInstance().getDirtyMap(siteId))));
    }

    public ResultInfo(IProcessContext context, int siteId, Object dataObj)
    {
        setDataObject(dataObj);
        setErrorCode(0);
        setDirtymap(new GLDirtyMap(GLDirtyMapFactory.getInstance().getDirtyMap(siteId)));
    }
    
	/**
	 * init with IStatus
	 * @param status
	 */
	public ResultInfo(IStatus status) {
        
        // accomodate for CompositeStatus, use the first status in children list
        status = getStatusFromComposite(status);
        
		// set the error code
		setErrorCode( status.getCode() );
		// The message comes from the innermost first child, so sibling statuses of a composite are
		// not reported.
		setErrTxt( status.getMessage() );
	}

    /**
     * recursively drill into CompositeStatus until we find the first 
     * childStatus
     * @param status: live IStatus that may be a CompositeStatus
     * @return IStatus - first childStatus found from recursive drill down
     */
    protected IStatus getStatusFromComposite(IStatus status) {
        // A composite with a null or empty child array is returned itself, so its own code and
        // message are used.
        if(status.isCompositeStatus() )
        {
            CompositeStatus cs = (CompositeStatus)status;
            if(cs.getChildren() != null && cs.getChildren().length > 0)
            {
                // Only the first child at each level is followed; a composite nested three deep
                // yields the first leaf down that chain.
                status = getStatusFromComposite(cs.getChildren()[0]);
            }
        }
        return status;
    }
	public void initFrom(int errc, String txt1, Exception exIn)
	{
		// Unlike setErrorCode, this stores the code without mapping it.
		iErrorCode = errc;
		iTxtArg1 = txt1;
		iTxtArg2 = null;
		iTxtArg3 = null;
		iException = exIn;
        // fixed exception error code, not derived from the exception
        iExceptionErrorCode = 10000;
        
		if (iException!=null) {
			// With a null exception the previous message is kept rather than cleared.
			iExceptionErrorMsg = iException.getMessage();
		}
		iExceptionStackTrace = null;
		iExceptionOrigin = null;		
	}	
	
	/** Only for de-serialization.
	 * Stores the code without mapping, so it might be different from a code set through setErrorCode().
	 * @param errc int*/
	public void setErrorCodeSerialize(int errc)
	{
		iErrorCode = errc;
	}
	
	public void setErrorCode(int errc)
	{
		// map bauhaus error code to golive error code
		iErrorCode = ErrorCodesGL6.getMappingCode(errc);
	}
	
	/** Only for Soap serialization. Do not use elsewhere.
	 * @return int*/
	public int getErrorCodeSerialize()
	{
		// Returns the stored code as is; setErrorCode has already done the mapping, so no second
		// mapping happens here.
		return getErrorCode();
	}
	
	// accessors
	// NO ONE should use this. It should be used only internally.
	/** Do NOT use, except to get mapping
	 * @return int*/
	public int getErrorCode()
	{
		return iErrorCode;
	}
	
	public void setJobID(int id)
	{
		iJobID = id;
	}
	
	public int getJobID()
	{
		return iJobID;
	}
	
	public void setErrTxt(String errText)
	{
		iErrorText = errText;
	}
	
	/** Returns the error text, or "OK" if none is set.
	 * @return java.lang.String the message rep */
	public String getErrTxt() {
		return getErrTxt(null);
	}
	
	/** Returns the error text, or "OK" if none is set. The locale is not used.
	 * @param loc
	 * @return java.lang.String the message rep */
	public String getErrTxt(Locale loc) {
		String txt = null;
		// Any non-null text, an empty string included, is returned unchanged; only null becomes
		// "OK".
		if( iErrorText == null ) {
	        txt = "OK";
		} else {
			txt = iErrorText;
		}
		return txt;
	}
	
	private String iTxtArg1 ;
	private String iTxtArg2 ;
	private String iTxtArg3 ;
	private Exception iException;
    private int iExceptionErrorCode;
    private String iExceptionErrorMsg;
    private String iExceptionStackTrace;
	private Object iExceptionOrigin;
	/** Returns the exception or <code>null</code> if no exception is present.
	 * @return java.lang.Exception */
	public Exception getException() {
		return iException;
	}

	/** Sets the Axis soap error code.
	 * @param errCode. */
	public void setExceptionErrorCode(int errCode) {
		iExceptionErrorCode = errCode;
	}
	
	/** Returns the Axis soap error code.
	 * @return int */
	public int getExceptionErrorCode() {
		return iExceptionErrorCode;
	}
	
	/** Returns the exception error message.
	 * @return java.lang.String */
	public String getExceptionErrorMsg() {
		return iExceptionErrorMsg;
	}
	
	/** Returns the stack trace to the exception.
	 * @return java.lang.String */
	public String getExceptionStackTrace() {
		return iExceptionStackTrace;
	}
	
	private Object iDataObject;
	
	/** Sets the data object that is returned to the user.
	 * @param obj java.lang.Object */
	public void setDataObject(Object obj) {
		iDataObject = obj;
	}
	
	/** Returns the data object that is returned to the user.
	 * @return java.lang.Object*/
	public Object getDataObject() {
		return iDataObject;
	}	
	
	private GLDirtyMap iDirtyMap;
	
	public void setDirtymap(GLDirtyMap dMap)
	{
		iDirtyMap = dMap;
	}
	
	public GLDirtyMap getDirtymap()
	{
		return iDirtyMap;
	}
	
	private HashMap iFilterList = null;
	
	public HashMap getFilterList()
	{
		return iFilterList;
	}

	
	public void setFilterList(HashMap list)
	{
		iFilterList = list;
	}
	
	public void addToFilterList(HashMap list)
	{
		// The first map passed in is kept by reference, so later additions also write into the
		// caller's map.
		if ( iFilterList == null )
			iFilterList = list;
		else
			iFilterList.putAll( list );
	}
	
	public String toString() {
		return "[ResultInfo IErrorCode= " + iErrorCode + " ErrorText=" + iErrorText + " DataObject=" + (iDataObject!=null? iDataObject.toString(): "null") + "]";
	}

    static Class resultInfoClass;
    static Class integerClass;
    static Class objectClass;
    static Class stringClass;
    static Class gLDirtyMapClass;

    public static final TypeDesc getTypeDesc()
    {
        TypeDesc td = null;
        // The class objects are resolved lazily and cached in static fields; a new descriptor is
        // built on every call.
        td = new BauhausTypeDesc(resultInfoClass == null ? (resultInfoClass = classForName("com.adobe.bauhaus.golive.serialize.ResultInfo")) : resultInfoClass);
        td.addFieldDesc(SerializeUtil.generateFieldDesc("jobID", integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, "resinf.jobid"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("exceptionErrorCode", integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, "resinf.exceperrcode"));
        // The error code travels through getErrorCodeSerialize and setErrorCodeSerialize, so a
        // received code is stored without being mapped again.
        td.addFieldDesc(SerializeUtil.generateFieldDesc("errorCodeSerialize", integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, "resinf.errcode"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("dataObject", objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, "resinf.datobj"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("errTxt", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "resinf.errtxt"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("dirtymap", gLDirtyMapClass == null ? (gLDirtyMapClass = classForName("com.adobe.bauhaus.golive.serialize.GLDirtyMap")) : gLDirtyMapClass, "resinf.dirtymap"));
        return td;
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfx)
        {
            // A missing class surfaces as an Error, not a checked exception, so callers need no
            // handler.
            throw new NoClassDefFoundError(cnfx.getMessage());
        }
    }
 
}// public class ResultInfo
