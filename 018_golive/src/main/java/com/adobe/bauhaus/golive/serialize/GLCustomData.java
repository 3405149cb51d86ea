/*
 * Custom data record implementing ICustomDataRequest: a resource URL, raw bytes, id, creuserid and
 * moduserid values, credate and moddate, and an array of custom metadata entries. getTypeDesc
 * tells Axis which fields to serialize and under which element names, each prefixed with
 * "customdata.". The Class objects it needs are loaded lazily and cached in static fields shared
 * by every call.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.controller.golive.ICustomDataRequest;
import com.adobe.bauhaus.core.utils.CDUtil;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.util.Date;

import org.apache.axis.description.TypeDesc;

public class GLCustomData implements ICustomDataRequest {
    private Integer id;
    private String url;
    private byte[] data;
    private Date credate;
    private Date moddate;
    private Integer creuserid;
    private Integer moduserid;
    private Object []customMetaData;

    public GLCustomData(){
    }
    
    /**
     * Leaves id, both dates and the metadata array null; callers set them afterwards if needed.
     */
    public GLCustomData(String url, Integer creUserId, Integer modUserId, byte[] data){
        this.url = url;
        this.creuserid = creUserId;
        this.moduserid = modUserId;
        this.data = data;
    }

    /**
     * Builds a new BauhausTypeDesc on every call; only the Class objects are kept between calls.
     */
    public static final TypeDesc getTypeDesc() {
       String elementPrefix ="customdata.";

        TypeDesc td = new BauhausTypeDesc(glCustomDataClass != null
                ? glCustomDataClass
                : (glCustomDataClass = loadClass("com.adobe.bauhaus.golive.serialize.GLCustomData")));


        // Field and element names differ for some entries: url is written as "customdata.name",
        // creuserid as "customdata.creuser" and moduserid as "customdata.moduser".
        td.addFieldDesc(SerializeUtil.generateFieldDesc("id",
            integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer")),
             elementPrefix+"id"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("url",
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), 
            elementPrefix+"name"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("data",
            byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[Ljava.lang.Byte;")),
                elementPrefix+"data"));
        // integerClass was loaded for id on the first call and is reused here and for moduserid.
        td.addFieldDesc(SerializeUtil.generateFieldDesc("creuserid",
            integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer")),
                elementPrefix+"creuser"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("moduserid",
            integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer")), 
            elementPrefix+"moduser"));
        // Described with the GLCustomMetaData class under "customdata.custmetdat".
        td.addFieldDesc(SerializeUtil.generateFieldDesc("customMetaData",
            glCustomMetaDataClass != null ? glCustomMetaDataClass : (glCustomMetaDataClass = loadClass("com.adobe.bauhaus.golive.serialize.GLCustomMetaData")),
                elementPrefix+"custmetdat"));

        // credate and moddate are the only fields left without a description here.
        return td;
    }

    static Class glCustomDataClass;
    static Class integerClass;
    static Class stringClass;
    static Class byteArrayClass;
    static Class glCustomMetaDataClass;


    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, which callers of getTypeDesc need not
            // declare.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }




    public Date getCredate() {
        return credate;
    }

    public Integer getCreuserid()   {
        return creuserid;
    }

    public Integer getId(){
        return id;
    }

    // The controller stores custom data under the property key of the URL.
    public String getKey(){
        // Derived afresh on each call from the current url.
        return CDUtil.generatePropKey(url);
    }

    public byte[]getData(){
        return data;
    }

    public Date getModdate(){
        return moddate;
    }

    public Integer getModuserid() {
        return moduserid;
    }

    public String getUrl(){
        return url;
    }

    public void setCredate(Date credate) {
        this.credate = credate;
    }

    public void setCreuserid(Integer creuserid){
        this.creuserid = creuserid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setData(byte[] data){
        this.data = data;
    }

    public void setModdate(Date moddate){
        this.moddate = moddate;
    }

    public void setModuserid(Integer moduserid) {
        this.moduserid = moduserid;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public Object[] getCustomMetaData() {
        return customMetaData;
    }

     public void setCustomMetaData(Object[] customMetaData) {
        this.customMetaData = customMetaData;
    }
}
