/*
 * Declares two import operations for SOAP callers, each returning an SResult: create a named
 * project filled from a source URI and path, or import such a source into a given file container.
 */
package com.adobe.bauhaus.soap.imexport;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.soap.result.SResult;
import com.adobe.bauhaus.soap.serialize.SFileContainer;

/**
 * Imports content into the repository.
 */
public interface IImExportManager
{

    public SResult createProjectAndImport(IProcessContext context,
            String projectName,
            String srcURI,
            String srcPath);

    public SResult importContent(IProcessContext context,
            String srcURI,
            String srcPath,
            SFileContainer target);
}
