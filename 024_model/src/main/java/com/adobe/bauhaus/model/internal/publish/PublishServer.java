/*
 * Wraps one persisted publish-server record (a BHPublishServer held as the ModelObject PDO) behind
 * the IPublishServer interface, converting between interface types and persistence types on every
 * call. Getters read straight from the PDO: they box the numeric id, turn the stored short flag
 * into a Boolean, parse the stored options string into IIOConnectionOptions, and wrap related
 * persistence objects through WrapManager. Setters and link edits unwrap interface objects back
 * into persistence objects. Every mutator first calls assertWriteInvariant, and the name and info
 * setters also check length before writing. The PDO is the only state, and nothing here caches it.
 */
package com.adobe.bauhaus.model.internal.publish;

import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IOConnectionOptionsFacotry;
import com.adobe.bauhaus.edgextend.BHProjectToPublishServer;
import com.adobe.bauhaus.edgextend.BHPublishServer;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

public class PublishServer extends ModelObject implements IPublishServer {
    /*
     * Constructors
     */
    public PublishServer(PDO aPDO) {
        // The PDO is stored by ModelObject and cast to BHPublishServer on each access, so a PDO of
        // another type fails only at the first getter or setter.
        super(aPDO);
    }

    /*
     * Methods
     */
    /* @see IPublishServer#getId() */
    public Integer getId() {
        // A new Integer is built on each call, so two calls return equal objects that are not
        // identical.
        return new Integer(_getPublishServer().getId());
    }

    /* @see IPublishServer#getProjectToPublishServer() */
    public IProjectToPublishServer[] getProjectToPublishServer() {        
        Collection result = _getPublishServer().getProjectToPublishServer();
        // WrapManager turns the raw persistence collection into model wrappers so its elements can
        // be stored in the typed array below.
        result = WrapManager.getInstance().wrapCollection(result);
        IProjectToPublishServer[] data = new IProjectToPublishServer[result.size()];
        // The array is sized from the wrapped collection, so an empty relation yields a
        // zero-length array, never null. An element that is not an IProjectToPublishServer makes
        // toArray throw ArrayStoreException.
        return (IProjectToPublishServer[]) result.toArray(data);
    }

    /* @see IPublishServer#addProjectToPublishServer(com.adobe.bauhaus.model.publish.IProjectToPublishServer) */
    public void addProjectToPublishServer(IProjectToPublishServer prjToPublishServer) {
    	
    	assertWriteInvariant();
   
        // Unwrapping recovers the persistence object behind the interface. The cast throws
        // ClassCastException if the wrapper holds anything other than a BHProjectToPublishServer.
        BHProjectToPublishServer pdo = (BHProjectToPublishServer)WrapManager.getInstance().unwrapObject(prjToPublishServer);
        _getPublishServer().addToProjectToPublishServer(pdo);
    }

    /* @see IPublishServer#getCreationDate() */
    public Date getCreationDate() {
        return _getPublishServer().getCreationDate();
    }

    /* @see IPublishServer#getInfo() */
    public String getInfo() {
        return _getPublishServer().getInfo();
    }

    /* @see IPublishServer#getIsDefault() */
    public Boolean getIsDefault() {
        short shortValue = _getPublishServer().getIsDefault();
        // The flag is persisted as a short, and ConversionManager maps it to a boolean.
        // setIsDefault uses the reverse conversion, so the two stay in step.
        boolean booleanValue = ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
        return new Boolean(booleanValue);
    }

    /* @see IPublishServer#getModificationDate() */
    public Date getModificationDate() {
        return _getPublishServer().getModificationDate();
    }

    /* @see IPublishServer#getName() */
    public String getName() {
        return _getPublishServer().getName();
    }

    /* @see IPublishServer#getOwner() */
    public IUser getOwner() {
        BHUser pdo = _getPublishServer().getOwner();
        // The owner comes back as a persistence user and is wrapped so callers only see IUser.
        return (IUser)WrapManager.getInstance().wrapObject(pdo);
    }
    
    /* @see IPublishServer#getConnectionURL() */
    public String getConnectionURL() {
        return _getPublishServer().getConnectionUrl();
    }
    
    /* @see IPublishServer#getConnectionPath() */
    public String getConnectionPath() {
        return _getPublishServer().getConnectionRelPath();
    }
    
    /* @see IPublishServer#getConnectionUserName() */
    public String getConnectionUserName() {
        return _getPublishServer().getConnectionUserName();
    }
    
    /* @see IPublishServer#getConnectionUserPassword() */
    public String getConnectionUserPassword() {
        return _getPublishServer().getConnectionUserPassword();
    }
    
    
    /* @see IPublishServer#getConnectionOptions() */
    public IIOConnectionOptions getConnectionOptions() {
        String options = _getPublishServer().getConnectionOptions();
        // Options are persisted as a single string and parsed again on every read, so each call
        // builds a fresh options object. setConnectionOptions writes the matching string through
        // streamToString.
        return IOConnectionOptionsFacotry.createFromStream(options);  
    }

    /* @see IPublishServer#setProjectToPublishServer(com.adobe.bauhaus.model.publish.IProjectToPublishServer[]) */
    public void setProjectToPublishServer(IProjectToPublishServer[] arry) {
     	assertWriteInvariant();
        // The relation is emptied before the loop re-adds each element in array order. A null
        // array therefore clears the links and then throws NullPointerException at arry.length,
        // and an empty array leaves no links.
        _getPublishServer().setProjectToPublishServer(Collections.EMPTY_LIST);
        for(int i = 0; i < arry.length; i++){
            BHProjectToPublishServer pdo = (BHProjectToPublishServer)WrapManager.getInstance().unwrapObject(arry[i]);
            _getPublishServer().addToProjectToPublishServer(pdo);
        }
    }

    /* @see IPublishServer#removeProjectToPublishServer(com.adobe.bauhaus.model.publish.IProjectToPublishServer) */
    public void removeProjectToPublishServer(IProjectToPublishServer prjToPublishServer) {
    	assertWriteInvariant();
        BHProjectToPublishServer pdo = (BHProjectToPublishServer)WrapManager.getInstance().unwrapObject(prjToPublishServer);
        _getPublishServer().removeFromProjectToPublishServer(pdo);
    }

    /* @see IPublishServer#setInfo(java.lang.String) */
    public void setInfo(String info) {
        assertWriteInvariant();
        // The assertion only runs with assertions enabled. Without them, a null info reaches
        // info.length() and throws NullPointerException before anything is written.
        assert info != null : "info != null";
        // The limit is inclusive. A 512-character string is stored, while a 513-character one
        // throws ValidationException with code 0 and leaves the stored info unchanged.
        if (info.length() > 512) {
            throw new ValidationException(0, "info.length > 512");
        }
        _getPublishServer().setInfo(info);
    }

    /* @see IPublishServer#setIsDefault(java.lang.Boolean) */
    public void setIsDefault(Boolean isDefault) {
        assertWriteInvariant();
        assert isDefault != null : "isDefault != null";
        // The Boolean is turned back into the short form the PDO stores, the reverse of
        // getIsDefault.
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(isDefault);
        _getPublishServer().setIsDefault(shortValue);
    }

    /* @see IPublishServer#setCreationDate(java.util.Date) */
    public void setCreationDate(Date creationDate) {
        assertWriteInvariant();
        _getPublishServer().setCreationDate(creationDate);
    }

    /* @see IPublishServer#setName(java.lang.String) */
    public void setName(String name) {
        assertWriteInvariant();
        assert name != null : "name != null";
        // Same pattern as setInfo with a 128-character limit. For example, 128 characters pass and
        // 129 throw ValidationException with code 0, and nothing is written.
        if (name.length() > 128) {
            throw new ValidationException(0, "name.length > 128");
        }
        _getPublishServer().setName(name);
    }

    /* @see IPublishServer#setOwner(com.adobe.bauhaus.model.accesscontrol.IUser) */
    public void setOwner(IUser owner) {
        assertWriteInvariant();
        assert owner != null : "owner != null";
        // The owner is unwrapped to its persistence user. The cast fails if the IUser is not
        // backed by a BHUser.
        BHUser pdo = (BHUser)WrapManager.getInstance().unwrapObject(owner);
        _getPublishServer().setOwner(pdo);
    }
    
    /* @see IPublishServer#setConnectionURL(java.lang.String) */
    public void setConnectionURL(String connectionURL) {
        assertWriteInvariant();
        _getPublishServer().setConnectionUrl(connectionURL);
    }

    /* @see IPublishServer#setConnectionPath(java.lang.String) */
    public void setConnectionPath(String path) {
        assertWriteInvariant();
        _getPublishServer().setConnectionRelPath(path);       
    }
    
    /* @see IPublishServer#setConnectionUserName(java.lang.String) */
    public void setConnectionUserName(String connectionUserName) {
        assertWriteInvariant();
        _getPublishServer().setConnectionUserName(connectionUserName);      
    }
    
    /* @see IPublishServer#setConnectionUserPassword(java.lang.String) */
    public void setConnectionUserPassword(String connectionUserPassword) {
        assertWriteInvariant();
        _getPublishServer().setConnectionUserPassword(connectionUserPassword);      
    }

    /* @see IPublishServer#setConnectionOptions(com.adobe.bauhaus.core.io.IIOConnectionOptions) */
    public void setConnectionOptions(IIOConnectionOptions connectionOptions){
        assertWriteInvariant();
        // Null is stored as null rather than calling streamToString on it, so a later
        // getConnectionOptions passes null to the factory.
        if(connectionOptions != null)
            _getPublishServer().setConnectionOptions(connectionOptions.streamToString());
        else
            _getPublishServer().setConnectionOptions(null);
    }

    /**
     * Lists the fields one per line using the platform line separator. The connection password is
     * masked.
     */
    public String toString() {
        String lb = System.getProperty("line.separator");
        // Each field is followed by the separator except the last one. The password line shows
        // only whether a password is set, printing "null" or "****" but never its value.
        return new StringBuffer()
        .append("id=").append(getId()).append(lb)
        .append("name= ").append(getName()).append(lb)
        .append("info= ").append(getInfo()).append(lb)
        .append("isDefault= ").append(getIsDefault()).append(lb)
        .append("connectionURL= ").append(getConnectionURL()).append(lb)
        .append("connectionRelPath= ").append(getConnectionPath()).append(lb)
        .append("connectionUserName= ").append(getConnectionUserName()).append(lb)
        .append("connectionUserPassword= ").append(getConnectionUserPassword() == null ? "null" : "****").toString();
    }

    /*
     * Private methods
     */
    private BHPublishServer _getPublishServer() {
        // Every accessor goes through this cast of the PDO passed to the constructor.
        return (BHPublishServer)_getPDO();
    }
}
