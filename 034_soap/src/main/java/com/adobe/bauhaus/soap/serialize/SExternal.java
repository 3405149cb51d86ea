package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

/**
 * SOAP serialized object representing all objects implementing {@link IExternal}.
 * 
 */
public class SExternal extends SLinkRef implements IExternal {

    /**
     * Constructs an empty instance of SExternal. Only needed in deserialisation.
     */
    public SExternal() {
        // Leaves the model object unset, so getValue falls back to the stored value.
        super();
    }

    /**
     * Instanciates a new SExternal object with the specified model object.
     * 
     * @param modelObject the model object to create this SExternal object from
     * @param validFilters a list of valid soap properties
     */
    public SExternal(IModelObject modelObject, String[] validFilters) {
        super(modelObject, validFilters);
    }

    static Class sExternalClass;

    /**
     * The type description for this type.
     * 
     * @return A {@link org.apache.axis.description.TypeDesc} object containing the metadata for this type.
     */
    public static final org.apache.axis.description.TypeDesc getTypeDesc() {
        // The class is cached in sExternalClass after the first lookup. The fields are the shared
        // SLinkRef ones; SExternal adds no fields of its own.
        org.apache.axis.description.TypeDesc td = new BauhausTypeDesc(
                (sExternalClass == null) ? (sExternalClass = classForName("com.adobe.bauhaus.soap.serialize.SExternal"))
                        : sExternalClass);
        SLinkRef.buildTypeDesc(td);
        return td;
    }

    /**
     * @see com.adobe.bauhaus.model.asset.externals.IExternal#getValue()
     */
    @Override
    public String getValue() {
        // With a model object behind it, the value comes from the live model. Without one, for
        // example after deserialisation, it comes from the value SLinkRef holds.
        return (getModelObject() != null) ? ((IExternal) getModelObject()).getValue() : getValueInternal();
    }

    /**
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#changeType(com.adobe.bauhaus.model.IModelObject,
     *      java.lang.String[])
     */
    public SModelObject changeType(IModelObject modelObject, String[] validFilters) {
        // A null model maps to null and not to an empty wrapper.
        if (modelObject == null)
            return null;
        return new SExternal(modelObject, validFilters);
    }

    /**
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#isAccessible(com.adobe.bauhaus.model.IModelObject)
     */
    @Override
    public boolean isAccessible(IModelObject mo) {
        // Only IExternal models can back this wrapper.
        return mo instanceof IExternal;
    }

    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
