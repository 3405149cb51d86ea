/*
 * Color link sent over SOAP: it takes an optional model object handed to GLLinkRef and otherwise
 * carries its own value and use count. getTypeDesc builds its Axis description under the tag
 * "color", and getValue prefers the model color's value to the stored one.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class GLColor extends GLLinkRef implements IColor {
    private Integer used;
    private String value;
    
    public static final String COLOR_DELIM = "#";

    public GLColor() {}

    public GLColor(IModelObject src) {
        super(src);
    }

    public static final TypeDesc getTypeDesc() {
        // The Class object is loaded on the first call and kept in glColorClass.
        TypeDesc td = new BauhausTypeDesc(glColorClass != null
                ? glColorClass
                : (glColorClass = loadClass("com.adobe.bauhaus.golive.serialize.GLColor")));
        buildTypeDesc(td,"color");
        return td;
    }

    public String getValue() {
        if( getModelObject() != null ){
            return Util.setProtocol("color://", super.getModelObject() != null 
                                ? (COLOR_DELIM + ((IColor) super.getModelObject()).getValue() ) 
                                : value);
        }
        // Reached only without a model object, returning the value from setValue unchanged.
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

    public IStatus equals(IProcessContext context, IAsset asset, String[] filterPropertyNames) {
        // Returns a new Status built from a fixed id string, whatever asset or filter names are
        // passed.
        return new Status("com.adobe.bauhaus.golive");
    }

    static Class glColorClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
