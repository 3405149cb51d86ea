/*
 * Carries one hierarchy request between a SOAP client and the server through Apache Axis, which
 * reads and writes the bean properties listed by getTypeDesc. Each wire element is bound to a
 * property name, and the soap-prefixed accessors only delegate to the plain ones, so both names
 * share one field; for example the element parentURL is filled through setSoapParentURL and read
 * back by getParentURL. The childs array is not described there, so it is only set locally with
 * setChilds. Class objects for the descriptors are loaded once on demand and kept in static
 * fields.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.controller.golive.IHierarchyRequest;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

public class GLHierarchyRequest implements IHierarchyRequest {

	/**
	 * Builds a fresh descriptor on each call; customData and position are described with the
	 * Integer wrapper class although the properties are int.
	 */
	public static final TypeDesc getTypeDesc()
	{
		// Each x == null ? (x = loadClass(...)) : x test loads a class on first use and reuses the
		// cached Class afterwards.
		TypeDesc td = new BauhausTypeDesc(glHierarchyRequestClass == null ? (glHierarchyRequestClass = loadClass("com.adobe.bauhaus.golive.serialize.GLHierarchyRequest")) : glHierarchyRequestClass);
		td.addFieldDesc(SerializeUtil.generateFieldDesc("hierType", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, "hierType"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("soapParentURL", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, "parentURL"));
		// The strings are JVM binary names: the one here names String[] and the one for clob names
		// byte[].
		td.addFieldDesc(SerializeUtil.generateFieldDesc("soapChildURLs", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, "childURLs"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("customData", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, "customData"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("clob", byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass, "clob"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("position", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, "position"));
		return td;
	}
///////////////////////////////////////////////////////////////////////////////

    private String hierType;
    private String parentURL;
    private String childURLs[];
    /**
     * Not in the type descriptor and not set by either constructor, so it stays null until
     * setChilds is called.
     */
    private IAsset childs[];
    private int customData;
    private byte clob[];
    private int position;

///////////////////////////////////////////////////////////////////////////////
    public GLHierarchyRequest() {
    }

    /**
     * Routes each value through its setter; position comes before customData in the argument
     * order.
     */
    public GLHierarchyRequest(String hierType, String parentURL, String[] childURLs, int position, int customData, byte[] clob) {
        this.setHierType( hierType );
        this.setSoapParentURL( parentURL );
        this.setSoapChildURLs( childURLs );
        this.setPosition( position );
        this.setCustomData( customData );
        this.setClob( clob );
    }

    // IHierarchyRequest implementation
    public IAsset[] getChilds() {
        return childs;
    }

    public int getCustomData() {
        return customData;
    }

    public String getHierType() {
        return hierType;
    }

    public String getSoapParentURL() {
        return getParentURL();
    }

    public String getParentURL() {
        return parentURL;
    }

    public String[] getSoapChildURLs() {
        return getChildURLs();
    }

    public String[] getChildURLs() {
        return childURLs;
    }

    public byte[] getClob() {
        return clob;
    }

    public int getPosition() {
        return position;
    }

    // -----------------------------------------------------------------

    public void setSoapChildURLs(String[] childURLs) {
        setChildURLs(childURLs);
    }

    public void setChildURLs(String[] childURLs) {
        this.childURLs = childURLs;
    }

    public void setCustomData( int customData )
    {
        this.customData = customData;
    }
    
    public void setHierType(String hierType) {
        this.hierType = hierType;
    }

    public void setSoapParentURL(String parentURL) {
        setParentURL(parentURL);
    }

    public void setParentURL(String parentURL) {
        this.parentURL = parentURL;
    }

    public void setChilds(IAsset[] childs) {
        this.childs = childs;
    }

    public void setClob(byte[] clob) {
        this.clob = clob;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    static Class glHierarchyRequestClass;
    static Class stringClass;
    static Class stringArrayClass;
    static Class integerClass;
    static Class byteArrayClass;
    /**
     * Turns the checked ClassNotFoundException into an error so the inline loads in getTypeDesc
     * need no throws clause.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
