/*
 * A status that also carries the files a structure processor modified.
 */
package com.adobe.bauhaus.controller.publish.plugin;

import com.adobe.bauhaus.core.IStatus;

public interface IStructureProcessorStatus extends IStatus
{
	public IFileDeployState[] getModifiedFiles();
}
