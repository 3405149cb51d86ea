package com.adobe.bauhaus.controller.project;

import com.adobe.bauhaus.model.IModelObject;

/**
 * This interface should be implemented by all classes,<br>
 * which evaluates controller call payloads.
 */
public interface IProjectCtlPayload
{
    /**
     * Evaluates and returns the payload objects.
     *
     * @return the payload objects
     */
    public IModelObject[] getObjects();
}
