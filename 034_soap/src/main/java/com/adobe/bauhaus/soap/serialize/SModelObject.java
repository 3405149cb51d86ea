/*
 * Base for the SOAP wrappers: holds either a wrapped model object or, when built empty, a soapId,
 * and answers id queries from whichever is present. A filter set built from a string array lets
 * subclasses decide which related objects to expose. Subclasses supply changeType and
 * isAccessible; setAsResult rewraps an existing instance in place.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.UUIDconcatenate;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.soap.result.SStatus;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Abstract class to handle the model-objects in SOAP communication.
 */
public abstract class SModelObject implements IModelObject {

    private IModelObject modelobject;

    /**
     * Stays null until a non-empty filter array arrives; containsFilter and getFilterAsStringArray
     * treat null as no filter.
     */
    private Set filter = null;

    private SStatus status;

    private String soapId;

    public SModelObject() {
    }

    /**
     * The filter Set is shared with the clone, not copied.
     */
    public SModelObject(SModelObject clone, SStatus status) {
        this.status = status;
        modelobject = clone.modelobject;
        filter = clone.filter;
    }

    public SModelObject(IModelObject mObject, String[] filter) {
        this.modelobject = mObject;
        setFilter(filter);
        status = null;
    }

    public SStatus getStatus() {
        return status;
    }

    public void setStatus(SStatus status) {
        this.status = status;
    }

    public IModelObject getModelObject() {
        return modelobject;
    }

    public Set getFilter() {
        return filter;
    }

    public abstract boolean isAccessible(IModelObject modelObject);

    public abstract SModelObject changeType(IModelObject object, String[] filter);

    /**
     * Wraps each model object of the array as changeType does; null gives null.
     */
    public SModelObject[] changeArrayType(IModelObject[] objects, String[] filter) {
        if (objects == null)
            return null;
        SModelObject[] result = new SModelObject[objects.length];
        for (int i = 0; i < objects.length; i++)
            result[i] = changeType(objects[i], filter);
        return result;
    }

    /**
     * Without a model object the numeric id is derived from soapId by
     * UUIDconcatenate.getIdFromGlobalId.
     */
    public Integer getId() {
        if (modelobject == null)
            return UUIDconcatenate.getIdFromGlobalId(soapId);
        else return modelobject.getId();
    }

    public void setSoapId(String soapId) {
        this.soapId = soapId;
    }

    /**
     * Returns getGlobalID, so a wrapped object's global id is serialized as soapId, and
     * setSoapId's value only otherwise.
     */
    public String getSoapId() {
        return getGlobalID();
    }

    public String getGlobalID() {
        if (getModelObject() != null)
            return getModelObject().getGlobalID();
        else return soapId;
    }

    /**
     * A null or empty array leaves the current filter in place, so setAsResult without a filter
     * keeps the previous one.
     */
    protected void setFilter(String[] filter) {
        if (filter != null && filter.length > 0) {
            this.filter = new HashSet(Arrays.asList(filter));
        }
    }

    public boolean isModifiable() {
        return false;
    }

    public void setModifiable(boolean modifiable) {
        assert (false);
    }

    /**
     * Swaps the wrapped object in place and returns this; status and soapId are left untouched.
     */
    public SModelObject setAsResult(IModelObject object, String[] filter) {
        this.modelobject = object;
        setFilter(filter);
        return this;
    }

    public boolean isInternal() {
        return false;
    }

    /**
     * Fails only when assertions are enabled; otherwise the calling operation does nothing.
     */
    protected void assertUnsafe() {
        assert (false);
    }

    protected boolean containsFilter(String key) {
        return (filter != null && filter.size() > 0 && filter.contains(key));
    }

    protected String[] getFilterAsStringArray() {
        return (filter != null) ? (String[]) filter.toArray(new String[]{}) : null;
    }
}
