/*
 * Exposes server-wide configuration kept in a persistent BHServerGlobals record through the
 * IServerGlobals interface. Nearly every getter and setter forwards straight to that record, which
 * is obtained by casting the PDO handed to the constructor. Flags are stored as shorts and
 * converted to and from booleans through the ConversionManager singleton. The server and WebDAV
 * URLs are not stored at all: they are rebuilt from the local host name on each call.
 * getGlobalProtocolOptions copies the four proxy fields into an options object taken from the
 * component manager, so it reflects the values at the moment it is called.
 */
package com.adobe.bauhaus.model.internal.server;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.edgextend.BHServerGlobals;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions;
import com.persistence.ddc.pdo.PDO;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.helpers.OptionConverter;

public class ServerGlobals
	extends ModelObject
	implements IServerGlobals
{
	public ServerGlobals(PDO pdo)
	{
		super(pdo);
	}
	
	/**
	 * Builds a multi-line dump with one "label= value" pair per line, using the platform line
	 * separator. Because it includes the two computed URLs, every call performs a local host
	 * lookup. Flags that are unset appear as the text "null" through string concatenation.
	 */
	public String toString()
	{
		String lb = System.getProperty("line.separator");
		return ("id="+getId())
			+lb
			+"name= "+getName()
            +lb
            +"version= "+getVersion()
            +lb
            +"uuid= "+getUuid()
            +lb
            +"groupSize= "+getGroupSize()
            +lb
            +"shareProjects= "+isShareProjects()
            +lb
            +"optimize= "+getOptimize()
            +lb
            +"httpProxy= "+getHttpProxy()
            +lb
            +"ftpProxy= "+getFtpProxy()
            +lb
            +"httpProxyPort= "+getHttpProxyPort()
            +lb
            +"ftpProxyPort= "+getFtpProxyPort()
            +lb
            +"logLevel= "+getLogLevel()
            +lb
            +"compressLogs= "+isCompressLogs()
            +lb
            +"showChangePWPopup= "+isShowChangePWPopup()
            +lb
            +"logSize= "+getLogSize()
            +lb
            +"serverUrl (transient)= "+getServerUrl()
            +lb
            +"webDAVUrl (transient)= "+getWebDAVUrl();
	}
	
	public String getName()
	{
		return _getServerGlobals().getName();
	}

	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#getVersion()
	 */
	public String getVersion()
	{
		return _getServerGlobals().getVersion();
	}

	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#getUuid()
	 */
	public String getUuid()
	{
		return _getServerGlobals().getUuid();
	}

	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#getGroupSize()
	 */
	public String getGroupSize()
	{
		return _getServerGlobals().getGroupSize();
	}

	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#isShareProjects()
	 */
	public Boolean isShareProjects()
	{
		// An absent stored value is passed through as null instead of being mapped to false, so
		// callers can tell "unset" apart from "off".
		Short shortObject = _getServerGlobals().getShareProjects();
		if (shortObject == null) {
			return null;
		} else {
			boolean booleanValue = ConversionManager.getInstance()
					.shortValueToBooleanValue(shortObject.shortValue());
	
			return new Boolean(booleanValue);
		}
	}

	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#getOptimize()
	 */
	public String getOptimize()
	{
		return _getServerGlobals().getOptimize();
	}

	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#setGroupSize(String)
	 */
	public void setGroupSize(String size)
	{
		_getServerGlobals().setGroupSize(size);
	}

	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#setOptimize(String)
	 */
	public void setOptimize(String optimize)
	{
		_getServerGlobals().setOptimize(optimize);
	}

	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#setShareProjects(Boolean)
	 */
	public void setShareProjects(Boolean shareProjects)
	{
		// A null argument fails here with a NullPointerException when it is unboxed, so this
		// setter cannot store the null state that the getter can return.
		boolean tempBoolean = shareProjects.booleanValue();
		short shortValue = ConversionManager.getInstance()
				.booleanValueToShortValue(tempBoolean);
		_getServerGlobals().setShareProjects(new Short(shortValue));
	}

	public void setName(String serverName)
	{
		// The name is Unicode-normalized before it is stored, so getName may return code points
		// that differ from the argument. The other string setters store their values exactly as
		// given.
		_getServerGlobals().setName(Unicode.normalized(serverName));
	}

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#getFtpProxy()
     */
    public String getFtpProxy()
    {
        return _getServerGlobals().getFtpProxy();
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#getHttpProxy()
     */
    public String getHttpProxy()
    {
        return _getServerGlobals().getHttpProxy();
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#getLogLevel()
     */
    public Integer getLogLevel()
    {
        return _getServerGlobals().getLogLevel();
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#setFtpProxy(String)
     */
    public void setFtpProxy(String proxy)
    {
        _getServerGlobals().setFtpProxy(proxy);
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#setHttpProxy(String)
     */
    public void setHttpProxy(String proxy)
    {
        _getServerGlobals().setHttpProxy(proxy);
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#setLogLevel(Integer)
     */
    public void setLogLevel(Integer logLevel)
    {
        _getServerGlobals().setLogLevel(logLevel);
    }
    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#getFtpProxyPort()
     */
    public Integer getFtpProxyPort()
    {
        return _getServerGlobals().getFtpProxyPort();
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#getHttpProxyPort()
     */
    public Integer getHttpProxyPort()
    {
        return _getServerGlobals().getHttpProxyPort();
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#setFtpProxyPort(Integer)
     */
    public void setFtpProxyPort(Integer port)
    {
        _getServerGlobals().setFtpProxyPort(port);
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#setHttpProxyPort(Integer)
     */
    public void setHttpProxyPort(Integer port)
    {
        _getServerGlobals().setHttpProxyPort(port);
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#setUuid(String)
     */
    public void setUuid(String uuid)
    {
        _getServerGlobals().setUuid(uuid);
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#setVersion(String)
     */
    public void setVersion(String version)
    {
        _getServerGlobals().setVersion(version);
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#getId()
     */
    public Integer getId()
    {
        // Boxes the record's id into a new Integer on every call, so two calls give equal objects
        // but not the same object.
        return new Integer(_getServerGlobals().getId());
    }
    
    /**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#getLogSize()
	 */
    public String getLogSize()
    {
        return _getServerGlobals().getLogSize();
    }

	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#getLogSizeAsKB()
	 */
	public long getLogSizeAsKB()
	{
		// log4j's toFileSize accepts a number with an optional KB, MB or GB suffix and falls back
		// to 1024 when the value is null or cannot be parsed. For example, "10MB" gives 10485760
		// bytes, which is 10240 KB. A plain "5000" gives 5000 bytes, which integer division turns
		// into 4 KB. A null log size gives 1 KB.
		long bytes = OptionConverter.toFileSize(getLogSize(), 1024);
		return bytes / 1024;
	}
    
    /**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#isCompressLogs()
	 */
	public Boolean isCompressLogs()
	{
		// As with isShareProjects, a missing stored flag comes back as null rather than false.
		Short shortObject = _getServerGlobals().getCompressLogs();
		if (shortObject == null) {
			return null;
		} else {
			boolean booleanValue = ConversionManager.getInstance()
					.shortValueToBooleanValue(shortObject.shortValue());
			return new Boolean(booleanValue);
		}
	}
    
    /**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#setCompressLogs(Boolean)
	 */
	public void setCompressLogs(Boolean isCompressed)
	{
		// A null argument throws a NullPointerException on unboxing before anything is written.
		boolean tempBoolean = isCompressed.booleanValue();
		short shortValue = ConversionManager.getInstance()
				.booleanValueToShortValue(tempBoolean);
		_getServerGlobals().setCompressLogs(new Short(shortValue));
	}


	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#setLogSize(String)
	 */
	public void setLogSize(String size)
	{
		_getServerGlobals().setLogSize(size);
	}


    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#getServerUrl()
     */
    public String getServerUrl()
    {
        try
        {
            // The scheme and port are fixed, and the host is the local machine's canonical name,
            // looked up fresh on each call. If the lookup fails, the method returns the plain text
            // "Hostname not found" instead of a URL.
            return "http://" + InetAddress.getLocalHost().getCanonicalHostName() + ":3703";
        }
        catch (UnknownHostException unhe)
        {
            return "Hostname not found";
        }
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#getWebDAVUrl()
     */
    public String getWebDAVUrl() {
        // Appends the WebDAV path to whatever getServerUrl returns. When the host lookup fails,
        // the result is "Hostname not found/webdav/".
        return getServerUrl() + "/webdav/";
    }


	/**
	 * @see com.adobe.bauhaus.model.server.IServerGlobals#isShowChangePWPopup()
	 */
	public Boolean isShowChangePWPopup()
	{
		// Unlike the other Boolean flag getters, this one has no null branch: the stored value is
		// read as a short and always converted into a non-null Boolean.
		short temp = _getServerGlobals().getShowChangePwPopup();
        boolean booleanValue = ConversionManager.getInstance().shortValueToBooleanValue(temp);
        return new Boolean(booleanValue);
	}

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#setShowChangePWPopup(Boolean)
     */
    public void setShowChangePWPopup(Boolean showPopupChangePassword)
    {
        boolean temp = showPopupChangePassword.booleanValue();
        short shortValue = ConversionManager.getInstance()
                .booleanValueToShortValue(temp);
        // The converted short is passed to the record directly, without being wrapped in a new
        // Short object as the other flag setters do.
        _getServerGlobals().setShowChangePwPopup(shortValue);
    }


    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#isAuthorizedAccessOnly()
     */
    public boolean isAuthorizedAccessOnly()
    {
        // Returns a primitive boolean, so callers never see an unset state for this flag.
        short shortValue = _getServerGlobals().getAuthorizedAccessOnly();
        return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
    }

    /**
     * @see com.adobe.bauhaus.model.server.IServerGlobals#setAuthorizedAccessOnly(boolean)
     */
    public void setAuthorizedAccessOnly(boolean authorizedAccessOnly)
    {
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(authorizedAccessOnly);
        _getServerGlobals().setAuthorizedAccessOnly(shortValue);
    }

    /**
     * Get the global proxy settings chosen by the admin as an
     * <code>IIOGlobalFTPHTTPConnectionOptions</code> object
     *
     * @see com.adobe.bauhaus.model.server.IServerGlobals#getGlobalProtocolOptions
     * @return The <code>IIOGlobalFTPHTTPConnectionOptions</code> object
     *
     * @throws BauhausException
     */
    public IIOGlobalFTPHTTPConnectionOptions getGlobalProtocolOptions()
            throws BauhausException
    {
        // return a global settings structure to IOHandler which represents the global proxy settings in the model
        IIOGlobalFTPHTTPConnectionOptions protOptions;
        try {
            // Looks up the implementation registered under the interface's class name. A
            // ComponentException is wrapped in a BauhausException, so callers deal with a single
            // checked exception type.
            protOptions = (IIOGlobalFTPHTTPConnectionOptions) ComponentMgrFactory.getInstance().getExtension(IIOGlobalFTPHTTPConnectionOptions.class.getName());

        } catch (ComponentException ce) {
            throw new BauhausException(ce);
        }
        // The proxy hosts and ports are copied as they are, including null values, which means
        // unset proxy fields stay unset in the options object.
        protOptions.setFTPProxyURL(getFtpProxy());
        protOptions.setFTPProxyPort(getFtpProxyPort());
        protOptions.setHTTPProxyURL(getHttpProxy());
        protOptions.setHTTPProxyPort(getHttpProxyPort());

        return protOptions;
    }

    private BHServerGlobals _getServerGlobals()
    {
    	// The PDO given to the constructor must be a BHServerGlobals. Any other type only fails
    	// with a ClassCastException here, on the first accessor call, not at construction.
    	return (BHServerGlobals) _getPDO();
    }

}
