/*
 * Declares one callback, creation, which takes the process context and a new project and returns
 * an IStatus.
 */
package com.adobe.bauhaus.controller.project;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IProject;

public interface IProjectCreation
{
    public IStatus creation( IProcessContext ctx, IProject newProject )
        throws BauhausException;
}
