/*
 * Adapts a publish server to SOAP serialization. When it is built around an IPublishServer model
 * object, most getters read through to that object; when it is built empty or by id, they return
 * the instance's own fields, which the setters fill. getTypeDesc tells the Axis bean serializer
 * which properties to write and under which "pubserv.*" element names, and each property is read
 * through a getter of that name. Setters write only local fields, so on a wrapped instance a value
 * that is set is not seen by the delegating getters. The password passes through SimpleEncryption
 * keyed by the connection user name: encrypt when a model object is wrapped, decrypt when
 * detached.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.controller.golive.util.SimpleEncryption;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;
import com.adobe.bauhaus.utils.iohandler.IIOFTPConnectionOptions;
import com.adobe.bauhaus.utils.iohandler.IIOHTTPConnectionOptions;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.axis.description.TypeDesc;

public class GLPublishServer extends GLModelObject implements IPublishServer {

    /**
     * Same strings as the element names getTypeDesc gives to protocol, isFtpProxy and isFtpPassiv.
     */
    public static String OPT_PROT = "pubserv.prot";
    public static String OPT_FTPPROXY = "pubserv.ftpflagproxy";
    public static String OPT_FTPPASSIV = "pubserv.ftpflagpassiv";
    
	private java.lang.Integer siteId;
	private java.lang.String name;
	private java.lang.String info;
	private Timestamp creationDate;
	private Timestamp modificationDate;
	private java.lang.Integer protocol;
	private java.lang.String fileProtocolOption;
	private java.lang.String connectionUserName;
	private java.lang.String connectionUserPassword;
    private java.lang.String connectionURL;
    
    private java.lang.Boolean isFtpProxy;
    private java.lang.Boolean isFtpPassiv;
	/**
	 * Read by getConnectionOptions and written only by setConnectionOptions; the model-object
	 * constructor reads the model's options but copies only the FTP flags from them, not the
	 * options object.
	 */
	IIOConnectionOptions connectionOptions;
	
	private java.lang.String connectionPath;
	private java.lang.String connectionAddress;
	private java.lang.Boolean isDefault;
	
	/**
	 * The flags start false so the Boolean getters return a value rather than null before any
	 * setter runs.
	 */
	public GLPublishServer() {
		super();
		this.isFtpProxy = false;
		this.isFtpPassiv = false;
		this.isDefault = new Boolean(false);
	}	
	
    /**
     * Detached instance that carries only an id; every other property comes from setters.
     */
    public GLPublishServer(int id) {
        super();
        this.setId(new Integer(id));
        this.isFtpProxy = false;
        this.isFtpPassiv = false;
        this.isDefault = new Boolean(false);	
    }

	/**
	 * After construction the delegating getters read from modelObj; only the proxy and passive
	 * flags are captured here from its connection options.
	 */
	public GLPublishServer(IModelObject modelObj) {
	    super(modelObj);
	    this.isFtpProxy = false;
	    this.isFtpPassiv = false;
	    this.isDefault = new Boolean(false);
	    
	    // modelObj must be an IPublishServer, or this cast throws ClassCastException.
	    IIOConnectionOptions options = ((IPublishServer)modelObj).getConnectionOptions();
	    if (options != null) {
		    // FTP options supply both flags and HTTP options supply only the proxy flag; the two
		    // checks are independent, so options implementing both interfaces end with the HTTP
		    // proxy setting.
		    if (options instanceof IIOFTPConnectionOptions) {
		        IIOFTPConnectionOptions ftpOptions = (IIOFTPConnectionOptions) options;
		        this.isFtpProxy = new Boolean(ftpOptions.useProxy());
		        this.isFtpPassiv = new Boolean(ftpOptions.usePassiveMode());
		    }
		    if (options instanceof IIOHTTPConnectionOptions) {
		        IIOHTTPConnectionOptions httpOptions = (IIOHTTPConnectionOptions) options;
		        this.isFtpProxy = new Boolean(httpOptions.useProxy());
		    }
	    }
    }

	/**
	 * Builds a new descriptor on each call; Class objects are looked up once through loadClass and
	 * cached in the static fields. Some entries (creationUserId, modificationUserId,
	 * connectionRelPath, connectionAlias) are served by derived getters rather than by fields of
	 * that name, and modificationDate is declared as java.util.Date while creationDate uses
	 * Timestamp.
	 */
	public static final TypeDesc getTypeDesc(){
		TypeDesc td = new BauhausTypeDesc(classGLPublishServer == null ? (classGLPublishServer = loadClass("com.adobe.bauhaus.golive.serialize.GLPublishServer")) : classGLPublishServer);
		td.addFieldDesc(SerializeUtil.generateFieldDesc("id", classInteger == null ? (classInteger = loadClass("java.lang.Integer")) : classInteger, "pubserv.id"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("siteId", classInteger == null ? (classInteger = loadClass("java.lang.Integer")) : classInteger, "pubserv.siteid"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("name", classString == null ? (classString = loadClass("java.lang.String")) : classString, "pubserv.name"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("info", classString == null ? (classString = loadClass("java.lang.String")) : classString, "pubserv.info"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("creationDate", classTimestamp == null ? (classTimestamp = loadClass("java.sql.Timestamp")) : classTimestamp, "pubserv.credate"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("creationUserId", classInteger == null ? (classInteger = loadClass("java.lang.Integer")) : classInteger, "pubserv.creuser"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("modificationDate", classDate == null ? (classDate = loadClass("java.util.Date")) : classDate, "pubserv.moddate"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("modificationUserId", classInteger == null ? (classInteger = loadClass("java.lang.Integer")) : classInteger, "pubserv.moduser"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("protocol", classInteger == null ? (classInteger = loadClass("java.lang.Integer")) : classInteger, "pubserv.prot"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("connectionUserName", classString == null ? (classString = loadClass("java.lang.String")) : classString, "pubserv.ftpuser"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("connectionUserPassword", classString == null ? (classString = loadClass("java.lang.String")) : classString, "pubserv.ftppassword"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("connectionURL", classString == null ? (classString = loadClass("java.lang.String")) : classString, "pubserv.ftpserver"));
	    td.addFieldDesc(SerializeUtil.generateFieldDesc("connectionRelPath", classString == null ? (classString = loadClass("java.lang.String")) : classString, "pubserv.ftprootpath"));
	    td.addFieldDesc(SerializeUtil.generateFieldDesc("isFtpPassiv", classBoolean == null ? (classBoolean = loadClass("java.lang.Boolean")) : classBoolean, "pubserv.ftpflagpassiv"));
	    td.addFieldDesc(SerializeUtil.generateFieldDesc("isFtpProxy", classBoolean == null ? (classBoolean = loadClass("java.lang.Boolean")) : classBoolean, "pubserv.ftpflagproxy"));
	    
	    // connectionAlias is computed by getConnectionAlias from the URL or the path and is not
	    // stored.
	    td.addFieldDesc(SerializeUtil.generateFieldDesc("connectionAlias", classString == null ? (classString = loadClass("java.lang.String")) : classString, "pubserv.ftpurl"));
	    
	    
		td.addFieldDesc(SerializeUtil.generateFieldDesc("isDefault", classBoolean == null ? (classBoolean = loadClass("java.lang.Boolean")) : classBoolean, "pubserv.isdefault"));
		return td;
	}	
	
    public String getConnectionAlias() {
        String conUrl = getConnectionURL();

        if (conUrl != null) {
	        if(!conUrl.endsWith("/")) {
	            conUrl = conUrl + "/";
	        }
        }

        // With no URL the alias falls back to the connection path, which gets no trailing slash.
        if (conUrl == null) {
            if (("" + getConnectionPath()) != null) {
                conUrl = getConnectionPath();
            } else {
                conUrl = "";
            }
        }
        
        return conUrl;
    }

	/**
	 * Protocol, the FTP flags, site id and connection options are read from local fields even when
	 * a model object is wrapped.
	 */
	public java.lang.Integer getProtocol() {
		return protocol;
	}
	
	public Boolean getIsFtpPassiv() {
		return isFtpPassiv;
	}

	public Boolean getIsFtpProxy() {
		return isFtpProxy;
	}	

	/**
	 * This getter and the ones that follow prefer the wrapped model object's value and use the
	 * local field only when detached.
	 */
	public java.lang.String getName() {
		return getModelObject() != null ? ((IPublishServer)getModelObject()).getName() : this.name;
	}
	public java.lang.String getInfo() {
		return getModelObject() != null ?  ((IPublishServer)getModelObject()).getInfo() : this.info;
	}
	public Date getCreationDate() {
		return getModelObject() != null ?  ((IPublishServer)getModelObject()).getCreationDate() : this.creationDate;
	}
	public Date getModificationDate() {
		return getModelObject() != null ?  ((IPublishServer)getModelObject()).getModificationDate(): this.modificationDate;
	}
	
	public java.lang.String getConnectionUserName() {
		return getModelObject() != null ? ((IPublishServer)getModelObject()).getConnectionUserName() : this.connectionUserName;
	}
	
    /**
     * A null password or a missing user name is returned unchanged in both modes. With a model
     * object, the model's password goes through SimpleEncryption.encrypt keyed by the model's user
     * name. When detached, the stored field goes through decrypt keyed by getConnectionUserName.
     */
    public String getConnectionUserPassword() {
		String pwd;
		if (getModelObject() != null) {
			pwd = ((IPublishServer) getModelObject()).getConnectionUserPassword();
			
			if ( pwd == null || ((IPublishServer) getModelObject()).getConnectionUserName()== null) {
				return pwd;
			} else {
			    pwd = SimpleEncryption.encrypt(
			    		pwd,
			            ((IPublishServer) getModelObject()).getConnectionUserName());
			    return pwd;
			}			
		} else {
			if (this.connectionUserPassword == null || getConnectionUserName()==null) {
				return this.connectionUserPassword;
			} else {
				return SimpleEncryption.decrypt(
						this.connectionUserPassword,
					getConnectionUserName()
				);
			}
		}
    }	
	
    public String getConnectionURL() {
        return getModelObject() != null ?  ((IPublishServer)getModelObject()).getConnectionURL() : this.connectionURL;
    }

	
	public String getConnectionPath() {
		return getModelObject() != null ? ((IPublishServer)getModelObject()).getConnectionPath():this.connectionPath;
	}    	
	
	/**
	 * Serialized property for the connection path (element pubserv.ftprootpath); it reads and
	 * writes the same connectionPath as getConnectionPath.
	 */
	public String getConnectionRelPath() {
		return getConnectionPath();
	}		
	
	public IIOConnectionOptions getConnectionOptions() {
		return this.connectionOptions;
	}
	
	public Boolean getIsDefault() {
		return getModelObject() != null ? ((IPublishServer)getModelObject()).getIsDefault() : this.isDefault ;
	}
	
	/**
	 * No local owner is kept, so a detached instance reports null.
	 */
	public IUser getOwner() {
		return getModelObject() != null ? ((IPublishServer)getModelObject()).getOwner() : null ;
	}                	

	/**
	 * Fixed at 1 in every state and serialized as pubserv.creuser; getModificationUserId does the
	 * same as pubserv.moduser.
	 */
	public java.lang.Integer getCreationUserId() {
		return new Integer(1);
	}

	public java.lang.Integer getModificationUserId() {
		return new Integer(1);
	}

	public java.lang.Integer getSiteId() {
		return this.siteId;
	}
	public void setSiteId(java.lang.Integer siteId) {
		this.siteId=siteId;
	}
	/**
	 * Only a wrapped model supplies these links; a detached instance returns null.
	 */
	public IProjectToPublishServer[] getProjectToPublishServer() {
		return getModelObject() != null ? ((IPublishServer)getModelObject()).getProjectToPublishServer() : null;
	}

	public void setProjectToPublishServer(IProjectToPublishServer[] arr){
	}	
	
    public void setConnectionURL(String url) {
       this.connectionURL = url;
    }
	
    public void setConnectionUserName(String userName) {
        this.connectionUserName = userName;
    }	
	
    /**
     * Stores the value as given. A detached getConnectionUserPassword later passes it through
     * decrypt with the user name, so it should already be in the form that decrypt expects.
     */
    public void setConnectionUserPassword(String userPw) {
        this.connectionUserPassword = userPw;
    }

    /**
     * The asserts fire only when assertions are enabled. The user name must be set first because
     * it is the key for both encrypt passes, and the field ends up holding the password encrypted
     * twice.
     */
    public void setConnectionUserPasswordDoEncrypt(String userPw) {
        assert userPw != null : "userpassword must not be null";
        assert getConnectionUserName()!=null : "username must not be null";
        String encStr1 = SimpleEncryption.encrypt(userPw, getConnectionUserName());
        this.connectionUserPassword = SimpleEncryption.encrypt(encStr1, getConnectionUserName());
    }	

	public void setInfo(java.lang.String info) {
		this.info=info;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}

	public void setConnectionOptions(IIOConnectionOptions connectionOptions) {
		this.connectionOptions = connectionOptions;
	}

	public void setProtocol(java.lang.Integer protocol) {
		this.protocol=protocol;
	}

	public void setConnectionPath(String connectionPath) {
		this.connectionPath = connectionPath;
	}

	
	public void setConnectionRelPath(String connectionPath) {
		setConnectionPath(connectionPath);
	}	
	
	public void addProjectToPublishServer(IProjectToPublishServer ptps){
	}	
	
	public void setIsDefault(Boolean isDefault){
		this.isDefault = isDefault;
	}

	public void setIsFtpPassiv(Boolean isFtpPassiv) {
		this.isFtpPassiv = isFtpPassiv;
	}

	public void setIsFtpProxy(Boolean isFtpProxy) {
		this.isFtpProxy = isFtpProxy;
	}
	
    /**
     * Caches for getTypeDesc, filled on first use.
     */
    static Class classGLPublishServer;
    static Class classInteger;
    static Class classString;
    static Class classTimestamp;
    static Class classDate;
    static Class classBoolean;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the inline lookups in
     * getTypeDesc need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



}
