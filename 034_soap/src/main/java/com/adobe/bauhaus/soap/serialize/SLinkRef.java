package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;

import org.apache.axis.description.TypeDesc;

/**
 * Serializable view of a link reference (color, font, external). It either wraps a live model
 * object or carries the value it was deserialized with; the subclasses answer getValue from the
 * model object when there is one, else from getValueInternal.
 */
public abstract class SLinkRef extends SAsset {

    /**
     * Set only through setValue; stays null for an instance built around a model object unless it
     * is set.
     */
    private String value;

    public SLinkRef() {
    }

    public SLinkRef(IModelObject modelObject, String[] filter) {
        super(modelObject, filter);
    }

    /**
     * Adds the shared asset fields and the value field to the type description of a subclass.
     */
    protected static void buildTypeDesc(TypeDesc td) {
        SAsset.buildTypeDesc(td);
        // The String class is looked up on first use and kept in stringClass for later type
        // descriptions.
        td.addFieldDesc(SerializeUtil.generateFieldDesc("value", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "value"));
    }

    public void setValue(String value) {
        this.value = value;
    }

    protected String getValueInternal() {
        return value;
    }

    /**
     * Filled lazily by buildTypeDesc and shared by all subclasses.
     */
    static Class stringClass;
}
