/*
 * Describes one file's deploy state, namely its content path, URL and publish flag, and converts
 * it to an IPublishStateItem through toChange.
 */
package com.adobe.bauhaus.controller.publish.plugin;

import com.adobe.bauhaus.model.publish.IPublishStateItem;

public interface IFileDeployState {
	
	/**
	 * Turns into IPublishStateItem
	 * @return IPublishStateItem
	 */
	public IPublishStateItem toChange();
	public String getDeployFileContentPath();
	public String getDeployFileURL();
	public boolean getWillPublish();
}
