/*
 * A SOAP-serializable asset property. When built from a model object, the getters read the wrapped
 * IAssetProperty through getModelObject. When filled by the setters, for example during
 * deserialization, the getters return the local name, value and type. setValue derives the type
 * code from the runtime class of the value. getTypeDesc declares three serialized elements: id,
 * value and name.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;

import org.apache.axis.description.TypeDesc;

public class SAssetProperty extends SModelObject implements IAssetProperty {

    /**
     * @return TypeDesc
     */
    public static final TypeDesc getTypeDesc() {
        // The class object is looked up lazily and cached in sAssetPropertyClass; concurrent first
        // calls may each look it up, but they store the same Class.
        final TypeDesc td = new BauhausTypeDesc(sAssetPropertyClass == null ? (sAssetPropertyClass = classForName("com.adobe.bauhaus.soap.serialize.SAssetProperty")) : sAssetPropertyClass);

        Class stringClass;

        // soapId is paired with id, and the value element is declared with the Integer class.
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapId", stringClass = classForName("java.lang.String"), "id"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("value", classForName("java.lang.Integer"), "value"));

        // The name travels through getSoapName and setSoapName, not the plain name accessors.
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapName", stringClass, "name"));
        return td;
    }

    private String name;

    private Object value;

    /**
     * Set only by setValue; getType ignores it when a model object is wrapped.
     */
    private int type;

    public SAssetProperty() {
        super();
    }

    public SAssetProperty(IModelObject element, String[] filter) {
        super(element, filter);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.adobe.bauhaus.soap.serialize.SModelObject#changeArrayType(com.adobe
     * .bauhaus.model.IModelObject[], java.lang.String[])
     */
    public SModelObject[] changeArrayType(IModelObject[] mObject, String[] filter) {
        if (mObject == null) {
            return null;
        }
        // The result has the same length as the input, and each element is wrapped with the same
        // filter. A null array returns null.
        final SAssetProperty[] sProps = new SAssetProperty[mObject.length];
        for (int i = 0; i < mObject.length; i++) {
            sProps[i] = new SAssetProperty(mObject[i], filter);
        }
        return sProps;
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
        return new SAssetProperty(mObject, filter);
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.IModelObject#getGeneration()
     */
    public int getGeneration() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAssetProperty#setName(java.lang.String)
     */
    public void setName(String name) {
        this.name = name;
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAssetProperty#getName()
     */
    public String getName() {
        // The wrapped object is cast to IAssetProperty, so a different model type fails with a
        // ClassCastException.
        return getModelObject() != null ? ((IAssetProperty) getModelObject()).getName() : name;
    }

    public String getSoapName() {
        try {
            // Uses UTF-8 encoding, not the percent encoding of SAsset.getSoapname. A failure trips
            // the assert only when assertions are enabled; otherwise null is returned.
            return Unicode.getUTF8Encoded(this.getName());
        } catch (UnicodeStringFormatException e) {
            assert false : new StringBuffer().append("UnicodeStringFormatException ").append(e.toString()).toString();
        } catch (UnsupportedEncodingException e) {
            assert false : new StringBuffer().append("UnsupportedEncodingException ").append(e.toString()).toString();
        }
        return null;
    }

    public void setSoapName(String string) {
        try {
            // On failure the previous name is kept, and the assert fires only with assertions
            // enabled.
            name = Unicode.getUTF8Decoded(string);
        } catch (UnicodeStringFormatException e) {
            assert false : new StringBuffer().append("UnicodeStringFormatException ").append(e.toString()).toString();
        } catch (UnsupportedEncodingException e) {
            assert false : new StringBuffer().append("UnsupportedEncodingException ").append(e.toString()).toString();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAssetProperty#getValue()
     */
    public Object getValue() {
        return getModelObject() != null ? ((IAssetProperty) getModelObject()).getValue() : value;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.adobe.bauhaus.model.asset.IAssetProperty#setValue(java.lang.Object)
     */
    public void setValue(Object value) {
        // The value is stored before it is classified. Integer, Float, String, Timestamp and
        // Boolean are also Serializable, so the TYPE_BIN test must stay last. A Long or a plain
        // java.util.Date therefore becomes TYPE_BIN. A null value matches no branch and, with
        // assertions off, keeps the previous type.
        this.value = value;
        // type codes: 1 integer, 2 float, 3 string, 4 timestamp, 5 boolean, 6 serializable
        if (value instanceof Integer) {
            type = TYPE_INTEGER;
        } else if (value instanceof Float) {
            type = TYPE_FLOAT;
        } else if (value instanceof String) {
            type = TYPE_STRING;
        } else if (value instanceof Timestamp) {
            type = TYPE_DATE;
        } else if (value instanceof Boolean) {
            type = TYPE_BOOLEAN;
        } else if (value instanceof Serializable) {
            type = TYPE_BIN;
        } else {
            assert false;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAssetProperty#getType()
     */
    public int getType() {
        // Returns the wrapped property's type when one exists; otherwise the type derived in
        // setValue.
        return getModelObject() != null ? ((IAssetProperty) getModelObject()).getType() : type;
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAssetProperty#getAsset()
     */
    public IAsset getAsset() {
        // Null without a wrapped model object, since no asset field exists locally.
        return getModelObject() != null ? ((IAssetProperty) getModelObject()).getAsset() : null;
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.model.asset.IAssetProperty#isSticky()
     */
    public boolean isSticky() {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.adobe.bauhaus.model.asset.IAssetProperty#setSticky(boolean)
     */
    public void setSticky(boolean isSticky) {
        throw new UnsupportedOperationException(); 
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.bauhaus.soap.serialize.SModelObject#isAccessible(com.adobe.bauhaus.model.IModelObject)
     */
    public boolean isAccessible(IModelObject modelObject) {
        // Only IAssetProperty instances pass this check.
        return modelObject instanceof IAssetProperty;
    }
    /**
     * Lazily filled by getTypeDesc.
     */
    private static Class sAssetPropertyClass;
    /**
     * Translate string to Class
     * @param className
     */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into an error, so the lookup fits inside an
        // expression.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
