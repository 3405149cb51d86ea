package com.adobe.bauhaus.controller.link.internal.transformers;

/**
 * A Transformer transforms natural objects into persistent ones. This way, the getLinks API takes in URIs
 * but returns real asset objects.
 * 
 */
public interface ITransformer
{
    /**
     * Convert a URI into an asset representation if it exists.
     * 
     * @param object
     * @return the transformed object
     */
    Object transform(Object object);
}
