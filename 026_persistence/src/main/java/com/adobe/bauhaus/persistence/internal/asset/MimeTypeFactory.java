/*
 * Maps file extensions to MIME types through the JavaBeans Activation map built once in the
 * constructor, and wraps names or looked-up types in MimeType objects without any database access.
 */
package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.internal.asset.MimeType;

import javax.activation.MimetypesFileTypeMap;

public class MimeTypeFactory implements com.adobe.bauhaus.model.asset.MimeTypeFactory.IFactory
{
    private MimetypesFileTypeMap fileTypeMap;
    

    public MimeTypeFactory()
    {
        super();
        fileTypeMap = new MimetypesFileTypeMap();
    }

    public IMimeType findByName(String name) throws ModelException
    {
        return new MimeType(name);
    }

    public IMimeType findByExtension(String extension) throws ModelException
    {
    	// The map resolves by file name, so the extension is appended to a fixed base name; a null
    	// or generic octet-stream result gets one retry with the extension lowercased, e.g. "PDF"
    	// then "pdf".
    	String mimetype = fileTypeMap.getContentType( "test." + extension );
    	if (mimetype == null || "application/octet-stream".equals(mimetype))
    		mimetype = fileTypeMap.getContentType( "test." + extension.toLowerCase() );
        return new MimeType(mimetype);
    }

}
