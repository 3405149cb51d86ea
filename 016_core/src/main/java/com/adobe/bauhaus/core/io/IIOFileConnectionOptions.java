/*
 * Marker type for file connection options; it adds no members.
 */
package com.adobe.bauhaus.core.io;

public interface IIOFileConnectionOptions extends IIOConnectionOptions {
    
}
