/*
 * External-reference link sent over SOAP: it takes an optional model object handed to GLLinkRef
 * and otherwise carries its own value and use count. getTypeDesc builds its Axis description under
 * the tag "external", and getValue prefers the model external's value.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class GLExternal extends GLLinkRef implements IExternal {
    private Integer used;

    private String value;

    public GLExternal() {
    }

    public GLExternal(IModelObject src) {
        super(src);
    }

    public static final TypeDesc getTypeDesc() {
        // The Class object is loaded on the first call and kept in glExternalClass.
        TypeDesc td = new BauhausTypeDesc(glExternalClass != null
                ? glExternalClass
                : (glExternalClass = loadClass("com.adobe.bauhaus.golive.serialize.GLExternal")));
        buildTypeDesc(td,"external");
        return td;
    }

    public String getValue() {
        if( getModelObject() != null )
        {

            // Unlike color and font links, an empty protocol is passed and no delimiter is added
            // to the model external's value.
            return Util.setProtocol("",  super.getModelObject() != null 
                                ? ((IExternal)super.getModelObject()).getValue()
                                : value);
        }
        // Reached only without a model object, returning the value from setValue as is.
        return value;
    }
    
    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public IStatus equals(IProcessContext context, IAsset asset,
            String[] filterPropertyNames) {
        return new Status("com.adobe.bauhaus.golive");
    }

    static Class glExternalClass;
 

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
