package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

/**
 Wrapper class to deserialize an asset from a parameter - only the uri
 and status are described for serialization
 */
public class SParamAsset extends SAsset {
    /**
     * Classes are loaded lazily and cached the first time getTypeDesc needs them.
     */
    static Class sFileClass;
    static Class stringClass;
    static Class sStatusClass;

    
    public SParamAsset() {
        super();
    }
    
    public SParamAsset(String uri) {
        super();
        this.setUri(uri);
    }
    
    // Returns the type description, built on the SFile class, with the uri and status fields
    public static final TypeDesc getTypeDesc() {
        // The type description is built on SFile, but only uri (sent as "soapuri") and status are
        // described, so other fields are not serialized.
        TypeDesc td = new BauhausTypeDesc((sFileClass == null ? (sFileClass = loadClass("com.adobe.bauhaus.soap.serialize.SFile")) : sFileClass));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("soapuri", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), "uri"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("status", (sStatusClass == null ? (sStatusClass = loadClass("com.adobe.bauhaus.soap.result.SStatus")) : sStatusClass), "status"));
        return td;
    }
    
    /**
     * Never converts a model object; this wrapper only carries parameters in.
     */
    public SModelObject changeType(IModelObject object, String[] filters) {
        return null;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
