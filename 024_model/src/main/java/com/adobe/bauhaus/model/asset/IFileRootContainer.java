/*
 * Root of a file hierarchy; DEFAULT_NAME gives its name "files".
 */
package com.adobe.bauhaus.model.asset;

public interface IFileRootContainer extends IFileContainer, IRootContainer {
    public static final String DEFAULT_NAME = "files"; //$NON-NLS-1$
}
