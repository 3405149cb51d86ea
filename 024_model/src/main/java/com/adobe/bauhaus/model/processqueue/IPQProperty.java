package com.adobe.bauhaus.model.processqueue;

import com.adobe.bauhaus.model.IModelObjectProperty;

/**
 * This Interface represents a property to a process queue entry object in a persistent manner.
 */
public interface IPQProperty extends IModelObjectProperty {
}
