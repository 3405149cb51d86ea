/*
 * Holds the parameters of a request: a source SAsset, an array of lock strings, a new name and an
 * overwrite flag, each reachable through getters and setters. getTypeDesc builds the Axis TypeDesc
 * that describes these four fields, resolving each field's Class on first use and caching it in a
 * static field. The new name is stored raw in newname, while the soapNewName accessors convert it
 * to and from its UTF-8 percent-encoded form, and that pair is what the descriptor registers for
 * the name field.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.io.UnsupportedEncodingException;

public class SCopyMoveReqParams {
    
    private SAsset asset;

    private String[] locks;
    
    private String newname;

    private boolean overwrite;
    
    public SCopyMoveReqParams() {
        super();
    }

    public static final org.apache.axis.description.TypeDesc getTypeDesc() {
        // Each ternary here resolves the class on the first call, stores it in the static cache
        // and reuses it on later calls.
        org.apache.axis.description.TypeDesc typeDesc =
            new BauhausTypeDesc(sCopyMoveReqParamsClass == null ? (sCopyMoveReqParamsClass = classForName("com.adobe.bauhaus.soap.serialize.SCopyMoveReqParams")) : sCopyMoveReqParamsClass);
        
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("locks", stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, "locks"));
        // Registered as soapNewName with newname as its last argument, matching the getSoapNewName
        // and setSoapNewName pair that converts the raw name.
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("soapNewName", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "newname"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("overwrite", booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, "overwrite"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("asset", sAssetClass == null ? (sAssetClass = classForName("com.adobe.bauhaus.soap.serialize.SAsset")) : sAssetClass, "asset"));

        return typeDesc;
    }

    public String[] getLocks() {
        return locks;
    }

    public void setLocks(String[] locks) {
        this.locks = locks;
    }

    public String getNewname() {
        return newname;
    }


    public boolean getOverwrite() {
        return overwrite;
    }

    /**
     * @param newAssetName The newAssetName to set.
     */
    public void setNewname(String newAssetName) {
        this.newname = newAssetName;
    }
    
    /**
     * @return Returns the percent-encoded single-line name.
     */
    public String getSoapNewName() {
        String uriStr = null;
        
        try{
            uriStr = Unicode.getUTF8PercentEncoded(this.getNewname());
        }catch(UnicodeStringFormatException u){
           // Both encoding failures are logged and swallowed, so the method returns null instead
           // of throwing.
           Component.getInstance().getLog().error(this, "Unexpected exception.", u);
        }catch(UnsupportedEncodingException u){
           Component.getInstance().getLog().error(this, "Unexpected exception.", u);
        }
        
        return uriStr;
    }
    
    /**
     * @param name the percent-encoded single-line name.
     */
    public void setSoapNewName(String name) {
        
        try{
            // Decodes the wire form back to the raw name. A name that cannot be decoded is
            // rethrown, so the request fails instead of going on without the new name.
            this.newname = Unicode.getUTF8PercentDecoded(name);
        }catch(UnicodeStringFormatException u){
            // Rethrown with no throws clause on the method, so UnicodeStringFormatException is
            // unchecked; newname keeps its previous value because the assignment never ran.
            throw u;
        }catch(UnsupportedEncodingException u){
            // With assertions enabled this ends in an AssertionError; with them disabled the
            // exception is dropped and newname stays unchanged.
            assert false: "UnsupportedEncodingException " + u.toString();
        }        
        
       
    }

    /**
     * @param overwriteExisting The overwrite flag to set.
     */
    public void setOverwrite(boolean overwriteExisting) {
        this.overwrite = overwriteExisting;
    }

    
    /**
     * Sets the source
     * 
     * @param asset the asset to set as source
     */
    public void setAsset(SAsset asset) {
        this.asset = asset;
    }
    
    /**
     * @return the source.
     */
    public SAsset getAsset() {
        return this.asset;
    }

    // Type metadata
    static Class sCopyMoveReqParamsClass;
    /**
     * Static caches filled lazily by getTypeDesc; null means the class has not been resolved yet.
     */
    static Class stringArrayClass;
    static Class stringClass;
    static Class booleanClass;
    static Class sAssetClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so getTypeDesc needs no
     * checked-exception handling.
     */
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
