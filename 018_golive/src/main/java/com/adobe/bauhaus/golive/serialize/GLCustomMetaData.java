/*
 * Holds one custom metadata property of a resource (property name, namespace, resource URL and raw
 * value bytes), the type under which GLCustomData describes its metadata entries. getTypeDesc
 * describes the four fields to Axis with element names prefixed "custmetdat.", echoing the
 * "customdata.custmetdat" element GLCustomData uses for the list. Otherwise it is a plain bean
 * whose fields start null.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class GLCustomMetaData {

    private String propName = null;
    private String nameSpace = null;
    private String resourceUrl = null;
    private byte [] data = null;

    public static final TypeDesc getTypeDesc() {
    // Builds a new description on each call; the Class objects are loaded on first use and cached
    // in the static fields below.
    TypeDesc td = new BauhausTypeDesc(glCustomMetaDataClass != null
                ? glCustomMetaDataClass
                : (glCustomMetaDataClass = loadClass("com.adobe.bauhaus.golive.serialize.GLCustomMetaData")));

           // stringClass is loaded for propName on the first call and reused for nameSpace and
           // resourceUrl.
           td.addFieldDesc(SerializeUtil.generateFieldDesc("propName",
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
             "custmetdat.propname"));

        td.addFieldDesc(SerializeUtil.generateFieldDesc("nameSpace",
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
             "custmetdat.namesp"));

        td.addFieldDesc(SerializeUtil.generateFieldDesc("resourceUrl",
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
                "custmetdat.res"));

        td.addFieldDesc(SerializeUtil.generateFieldDesc("data",
            byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")),
                "custmetdat.data"));

        return td;
    }

    static Class glCustomMetaDataClass;
    static Class stringClass;
    static Class byteArrayClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

/**
 * CONSTRUCTORS
 */
    public GLCustomMetaData() {
    }

    /**
     * Arguments come in the order URL, namespace, property name, data; the url argument is stored
     * as resourceUrl.
     */
    public GLCustomMetaData(String url, String nameSpace,
            String propName, byte []data) {
        this.resourceUrl = url;
        this.nameSpace = nameSpace;
        this.propName = propName;
        this.data = data;
    }


    /**
     * GETTERS
     */
    public byte [] getData() {
        return data;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getPropName() {
        return propName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }


    /**
     * SETTERS
     */
    public void setData(byte [] data) {
        this.data = data;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String toString(){
        StringBuffer sb = new StringBuffer();
        // Lists URL, namespace, property name and data in that order inside square brackets.
        sb.append("[GLCustomMetaData URL=").append(resourceUrl).append(
                " NameSpace=").append(nameSpace).append(" PropName=").append(
                propName).append(" Data=").append(data);
        return sb.toString();
    }

}
