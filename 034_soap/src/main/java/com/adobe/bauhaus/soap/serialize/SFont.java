package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.fonts.IFont;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

/**
 * SOAP serialized object representing all objects implementing {@link IFont}.
 * 
 */
public class SFont extends SLinkRef implements IFont {

    /**
     * Constructs an empty instance of SFont. Only needed in deserialisation.
     */
    public SFont() {
        // Leaves the model object unset, so getValue falls back to the value SLinkRef holds.
        super();
    }

    /**
     * Instanciates a new SFont object with the specified model object.
     * 
     * @param modelObject the model object to create this SFont object from
     * @param validFilters a list of valid soap properties
     */
    public SFont(IModelObject modelObject, String[] validFilters) {
        super(modelObject, validFilters);
    }

    static Class sFontClass;

    /**
     * The type description for this type.
     * 
     * @return A {@link org.apache.axis.description.TypeDesc} object containing the metadata for this type.
     */
    public static final org.apache.axis.description.TypeDesc getTypeDesc() {
        // Cached class lookup. SFont adds no fields beyond the SLinkRef ones.
        org.apache.axis.description.TypeDesc td = new BauhausTypeDesc((sFontClass == null) ? (sFontClass = classForName("com.adobe.bauhaus.soap.serialize.SFont")) : sFontClass);
        SLinkRef.buildTypeDesc(td);
        return td;
    }

    /**
     * @see com.adobe.bauhaus.model.asset.fonts.IFont#getValue()
     */
    @Override
    public String getValue() {
        // A live model wins. Without one, the deserialised value is returned.
        return (getModelObject() != null) ? ((IFont) getModelObject()).getValue() : getValueInternal();
    }

    /**
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#changeType(com.adobe.bauhaus.model.IModelObject,
     *      java.lang.String[])
     */
    public SModelObject changeType(IModelObject modelObject, String[] validFilters) {
        // A null model maps to null and not to an empty wrapper.
        if (modelObject == null)
            return null;
        return new SFont(modelObject, validFilters);
    }

    /**
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#isAccessible(com.adobe.bauhaus.model.IModelObject)
     */
    @Override
    public boolean isAccessible(IModelObject mo) {
        // Only IFont models can back this wrapper.
        return mo instanceof IFont;
    }

    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
