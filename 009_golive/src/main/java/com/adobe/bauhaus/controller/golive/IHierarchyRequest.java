package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * interface to encapsulate informations to manipulate the hierarchies in regard
 * to Name and Position
 * 
 */
public interface IHierarchyRequest {
    /**
     * returns the hierarchy type.
     */
    public String getHierType(); // hier type

    /**
     * returns the url of the parent
     */
    public String getParentURL();

    /**
     * return pointer to an array of IAsset for each child
     */
    public IAsset[] getChilds();

    /**
     * returns the position within the hierarchy to perform a operation
     */
    public int getPosition();

    /**
     * copy clob for later use
     */
    public byte[] getClob();

    /**
     * returns custom data
     */
    public int getCustomData();
}
