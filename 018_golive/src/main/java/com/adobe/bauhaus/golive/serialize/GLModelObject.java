/*
 * Base for the SOAP wrapper objects: each instance either wraps an IModelObject, to which getId
 * and getGlobalID delegate, or carries its own id. Instances report themselves as neither internal
 * nor modifiable. Subclasses use two helpers: assertUnsafe fails whenever assertions are enabled,
 * and assertModelObjectExist fails when a model object is wrapped.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.UUIDconcatenate;
import com.adobe.bauhaus.golive.mgr.SOAPAPIComponent;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;

public abstract class GLModelObject implements IModelObject {

    private IModelObject modelObject = null;
    private Integer id;
    /**
     * Shared by all instances and fetched from the server globals on the first getGlobalID call
     * that needs it.
     */
    private static String serverUUID;

    public GLModelObject() {
    }

    public GLModelObject(IModelObject modelObject) {
        this.modelObject = modelObject;
    }

    // IModelObject impl
    public boolean isInternal()  {
        return false;
    }

    public boolean isModifiable() {
        return false;
    }

    public void setModifiable( boolean modifiable ) {
        assert false : "GLModelObject.setModifiable is not allowed";
    }

    protected IModelObject getModelObject() {
        return modelObject;
    }

    protected void setModelObject(IModelObject modelObject) {
        this.modelObject = modelObject;
    }

    ///////////////////////////////////////////////////////////////////
    protected void assertUnsafe() {
        assert false : "unsafe call";
    }

    protected void assertModelObjectExist() {
        // Passes only while nothing is wrapped, guarding setters that write local fields the
        // getters would ignore.
        assert (getModelObject() == null) : "modelobject != null";
    }

    public String getGlobalID() {
        if (modelObject != null)
            return modelObject.getGlobalID();
        else {
            // If the lookup fails the error is logged and serverUUID stays null, so the next call
            // tries again while this one builds the id with a null UUID.
            if (serverUUID == null)
                try {
                    IServerGlobals sg = ServerGlobalsFactory.get(null);
                    serverUUID = sg.getUuid();
                } catch (ModelException e) {
                    ILog log = SOAPAPIComponent.getInstance().getLog();
                    log.error(this, "GLModelObject.getGlobalID() failed.", e);
                }
            return UUIDconcatenate.createGlobalId(serverUUID, getId());
        }
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        // Like getGlobalID, the wrapped object wins over the id from setId.
        return modelObject != null ? modelObject.getId() : id;
    }

    public void attachPrefetchedObject(Object object){}

    static Class glModelObjectClass;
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
