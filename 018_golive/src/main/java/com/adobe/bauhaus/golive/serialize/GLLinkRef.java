/*
 * Stands in for a linked asset on the SOAP side: it satisfies IAsset, but only name, URI and
 * project are real, while the other IAsset methods defined here just assert false. With assertions
 * disabled, as the JVM runs unless started with -ea, those methods return quietly with null, 0,
 * false or, for getGeneration, Integer.MIN_VALUE. getName and getURI read through the model object
 * wrapped by GLModelObject and fall back to locally set fields when none is wrapped. Subclasses
 * supply the used and value properties and call buildTypeDesc to register them for Axis.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.apache.axis.description.TypeDesc;

public abstract class GLLinkRef extends GLModelObject implements IAsset {

    /**
     * Protected so subclasses can use it; this class itself never reads it.
     */
    protected static final String DEFAULT_ENCODING = "UTF8";
    private URI uri;
    private String name;
    private IProject project;

    public GLLinkRef() {
    }

    public GLLinkRef(IModelObject modelObject) {
        super(modelObject);
    }

    /**
     * Adds three fields to a descriptor the caller has already created, prefixing each element
     * name; with elementName "link" the elements are link.id, link.used and link.uri. The value
     * property is the one carried as the .uri element.
     */
    protected static void buildTypeDesc(TypeDesc td, String elementName) {
        td.addFieldDesc(SerializeUtil.generateFieldDesc("id", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, elementName + ".id"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("used", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, elementName + ".used"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("value", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, elementName + ".uri"));
    }

    /**
     * Abstract accessors for the used and value properties named in buildTypeDesc, so the
     * described fields resolve on the concrete subclass.
     */
    public abstract void setUsed(Integer integer);

    public abstract Integer getUsed();

    public abstract void setValue(String s);

    public abstract String getValue();

    // IAsset implementation
    public void accept(IAssetVisitor visitor, boolean goInside)
            throws InvocationTargetException {
        assert false : "unsafe call";
    }

    public void accept(IAssetVisitor visitor) throws InvocationTargetException {
        assert false : "unsafe call";
    }

    public void addXMPDefaultData(IXMPDefaultData rdfDescription) {
        assert false : "unsafe call";
    }

    public IStatus cancelLock(String lockToken) {
        assert false : "unsafe call";
        return null;
    }

    public IAsset copy(String assetName, IAssetContainer newParent, IUser user, IAssetCopyHook hook) throws ModelException {
        assert false : "unsafe call";
        return null;
    }

    public void delete() {
        assert false : "unsafe call";
    }

    public int getAccessRight() {
        assert false : "unsafe call";
        return 0;
    }

    public void setAccessRight(int accessRight) {
        assert false : "unsafe call";
    }

    public Date getCreationDate() {
        assert false : "unsafe call";
        return null;
    }

    public IGroup getGroup() {
        assert false : "unsafe call";
        return null;
    }

    public ILock getLock() {
        assert false : "unsafe call";
        return null;
    }

    public Date getModificationDate() {
        assert false : "unsafe call";
        return null;
    }

    public int getGeneration() {
        assert false : "unsafe call";
        // 0x80000000 is Integer.MIN_VALUE, returned only when assertions are off.
        return 0x80000000;
    }

    public String getName() {
        // Casts the wrapped model object to IAsset, so wrapping anything else throws
        // ClassCastException; the local name is used only when nothing is wrapped.
        return getModelObject() != null ? ((IAsset) getModelObject()).getName() : name;
    }

    public IUser getOwner() {
        assert false : "unsafe call";
        return null;
    }

    public IAssetContainer getParent() {
        assert false : "unsafe call";
        return null;
    }

    public IAssetProperty[] getPersistentProperties() {
        assert false : "unsafe call";
        return null;
    }

    public IAssetProperty getPersistentProperty(String propertyName) {
        assert false : "unsafe call";
        return null;
    }

    /**
     * The project is kept only locally, even when a model object is wrapped.
     */
    public IProject getProject() {
        return project;
    }

    public void setProject(IProject project) {
        this.project = project;
    }

    public Integer getType() {
        assert false : "unsafe call";
        return null;
    }

    public void setURI(URI uri) {
        // Kept for the unwrapped case; getURI reads it only when no model object is wrapped.
        this.uri = uri;
    }

    public URI getURI() {
        // Same rule as getName: the wrapped asset's URI wins over the one stored by setURI.
        return (getModelObject() != null ? ((IAsset) getModelObject()).getURI() : uri);
    }

    public boolean isContainer() {
        assert false : "unsafe call";
        return false;
    }

    public boolean isDeleted() {
        assert false : "unsafe call";
        return false;
    }

    public boolean isNew() {
        assert false : "unsafe call";
        return false;
    }

    public boolean isPhantom() {
        assert false : "unsafe call";
        return false;
    }

    public boolean isReference() {
        assert false : "unsafe call";
        return false;
    }

    public IStatus lock(ILock lock) {
        assert false : "unsafe call";
        return null;
    }

    public void removeLock(ILock lock) {
        assert false : "unsafe call";
    }

    public IAssetProperty removePersistentProperty(String propertyName) {
        assert false : "unsafe call";
        return null;
    }

    public void setLock(ILock ilock) {
        assert false : "unsafe call";
    }

    public void setName(String name) {
        // Stored locally; getName ignores it while a model object is wrapped.
        this.name = name;
    }

    public void setParent(IAssetContainer parent) {
        assert false : "unsafe call";
    }

    public void setPersistentProperty(String propertyName, Object val) {
        assert false : "unsafe call";
    }

    public void undelete() {
        assert false : "unsafe call";
    }

    public void undeleteParent(IAsset parent) {
        assert false : "unsafe call";
    }

    public IStatus unlock(IUser user, String lockToken, String commitFlag) {
        assert false : "unsafe call";
        return null;
    }

    /**
     * Class caches filled by buildTypeDesc on first use and shared by every subclass; the static
     * loadClass here hides the one in GLModelObject.
     */
    static Class stringClass;
    static Class glLinkRefClass;
    static Class integerClass;
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
