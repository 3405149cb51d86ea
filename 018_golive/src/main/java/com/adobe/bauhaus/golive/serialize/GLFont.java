/*
 * Font link sent over SOAP, taking an optional model object handed to GLLinkRef and otherwise
 * carrying its own value and use count. getTypeDesc builds its Axis description under the tag
 * "font"; getValue prefers the model font's value.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.fonts.IFont;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class GLFont extends GLLinkRef implements IFont {

    private Integer used;
    private String value;

   
    public GLFont() {
    }

    public GLFont(IModelObject src) {
        super(src);
    }

    public static final TypeDesc getTypeDesc() {
        TypeDesc td = new BauhausTypeDesc(glFontClass != null
                ? glFontClass
                : (glFontClass = loadClass("com.adobe.bauhaus.golive.serialize.GLFont")));
        buildTypeDesc(td,"font");
        return td;
    }

    public String getValue() {
        if( getModelObject() != null )
        {
            return Util.setProtocol("font://", super.getModelObject() != null
                                ? ((IFont) super.getModelObject()).getValue()
                                : value);
        }
        // Without a model object the value from setValue comes back unchanged.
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

    static Class glFontClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
