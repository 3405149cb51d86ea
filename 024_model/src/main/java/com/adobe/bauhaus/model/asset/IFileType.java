package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.model.IModelObject;

/**
 * An IFileType is the description of the file format.
 */
public interface IFileType extends IModelObject {

    /**
     * Format description that links a MIME type with a file extension.
     */
    public IMimeType getMimeType();
    public String getExtension();
    
    /**
     * 
     * @return true if the associated file is a binary file
     */
    public boolean isBinary();
    /**
     * isBinary and isAscii are separate flags; neither is defined in terms of the other.
     */
    public boolean isAscii();
    
    void setMimeType(IMimeType mime);
}
