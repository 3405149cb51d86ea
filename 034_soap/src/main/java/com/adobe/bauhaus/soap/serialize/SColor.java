/*
 * A SOAP-serializable color built on SLinkRef. getValue reads the wrapped IColor when one exists,
 * and otherwise the value SLinkRef holds. The type description adds no fields of its own beyond
 * those from SLinkRef.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class SColor extends SLinkRef implements IColor {

    /**
     * Constructor for SColor.
     */
    public SColor() {
        super();
    }

    /**
     * Constructor for SColor.
     * 
     * @param element
     * @param filter
     */
    public SColor(IModelObject element, String[] filter) {
        super(element, filter);
    }

    public static final TypeDesc getTypeDesc() {
        // The Class is cached lazily in sColorClass, and all field descriptions come from
        // SLinkRef.buildTypeDesc.
        final TypeDesc td = new BauhausTypeDesc(sColorClass == null ? (sColorClass = classForName("com.adobe.bauhaus.soap.serialize.SColor")) : sColorClass);
        SLinkRef.buildTypeDesc(td);
        return td;
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.colors.IColor#getValue()
     */
    public String getValue() {
        // The wrapped object is cast to IColor; without one, the base class's internal value is
        // returned.
        return getModelObject() != null ? ((IColor) getModelObject()).getValue() : getValueInternal();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.adobe.bauhaus.soap.serialize.SModelObject#changeType(com.adobe.bauhaus
     * .model.IModelObject, java.lang.String[])
     */
    public SModelObject changeType(IModelObject mObject, String[] filter) {
        if (mObject == null) {
            return null;
        }
        // A null input yields null; otherwise the object is wrapped with the same filter.
        return new SColor(mObject, filter);
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#isAccessible(com.adobe.bauhaus.model.IModelObject)
     */
    public boolean isAccessible(IModelObject modelObject) {
        return modelObject instanceof IColor;
    }
    private static Class sColorClass;
    /**
     * Turns the checked lookup failure into an error, so the call fits inside getTypeDesc's
     * expression.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
