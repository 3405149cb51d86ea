package com.adobe.bauhaus.model.asset;

/**
 * A MIME type, identified by its name.
 */
public interface IMimeType {

    /**
     * The MIME type's identifying name.
     */
    public String getName();
}
