/*
 * Pairs an encoding name, mapped to its Java charset name through EncodingMap, with a flag that
 * tells URI serialization whether to escape. URI's toString, toBytes and toByteBuffer overloads
 * read the mapped name and the flag. Equality and hashing use only the mapped name and the flag,
 * so two aliases that map to the same Java name compare equal.
 */
package com.adobe.bauhaus.core.utils.uri;

import com.adobe.bauhaus.core.utils.unicode.EncodingMap;

import java.io.UnsupportedEncodingException;

public class URIEncoding {

    private String encodingUnmapped;
    private String javaEncoding;
    private boolean escaping;

    /**
     * Escaping defaults to true.
     */
    public URIEncoding(String encoding) 
        throws UnsupportedEncodingException
    {
        this(encoding, true);
    }
    
    public URIEncoding(String encoding, boolean escaping) 
        throws UnsupportedEncodingException
    {
        this.encodingUnmapped = encoding;
        // getJavaEncoding is the only call here that can raise the declared
        // UnsupportedEncodingException.
        this.javaEncoding = EncodingMap.getInstance().getJavaEncoding(encoding);
        
        assert javaEncoding != null: "encoding may not be null.";
        
        this.escaping = escaping;
    }

    public String getEncoding()
    {
        return javaEncoding;
    }

    /**
     * The name exactly as passed in, before mapping.
     */
    public String getEncodingUnmapped()
    {
        return encodingUnmapped;
    }
    
    public boolean isEscaping()
    {
        return this.escaping;
    }
    
    /**
     * Escaping negates the hash: a mapped name with hash h gives -h when escaping and h when not.
     */
    public int hashCode()
    {
        return javaEncoding.hashCode() * (escaping ? -1 : 1);
    }

    public boolean equals(Object obj)
    {
        if (obj == null) { return false; }
        if (obj == this) { return true; }
        if (!(obj instanceof URIEncoding)) { return false; }
        
        URIEncoding other = (URIEncoding)obj;
        
        return other.javaEncoding.equals(this.javaEncoding) &&
               other.escaping == this.escaping;
    }

    /**
     * Produces the class name, then the mapped encoding, two spaces and "escaping" or
     * "nonescaping" in square brackets.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(getClass().getName());
        buff.append('[');
        buff.append(javaEncoding);
        buff.append("  ");
        if (escaping)
            { buff.append("escaping"); }
        else
            { buff.append("nonescaping"); }
        buff.append(']');
        return buff.toString();
    }
 	static Class uriEncodingClass;
	/**
	 * Turns ClassNotFoundException into a NoClassDefFoundError.
	 */
	static Class loadClass(String name)
	{
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
