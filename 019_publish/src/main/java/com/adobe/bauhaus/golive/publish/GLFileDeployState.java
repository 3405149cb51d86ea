package com.adobe.bauhaus.golive.publish;

import com.adobe.bauhaus.controller.publish.plugin.IFileDeployState;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.publish.IPublishStateItem;

/**
 * Implementaiton of the IFileDeployState plugin interface. Records file
 * deployment state for the GoLive Publish plugin. Passed in for processing, so
 * an implementation of the interface has to be present.
 * 
 */
public class GLFileDeployState implements IFileDeployState {

	private IPublishStateItem item;// item that has been deployed
	private String deployFileURL;
	private String deployFileContentPath;

	/**
	 * Constructor.
	 * 
	 * @param deployFileURL
	 *            the file url on the server
	 * @param item
	 *            the item cached
	 */
	public GLFileDeployState(String deployFileURL, IPublishStateItem item) {
		// The item may be null; getAssetVersion allows for that.
		this.item = item;
		this.deployFileURL = deployFileURL;
	}

	/**
	 * Returns the item to cache
	 */
	public IPublishStateItem toChange() {
		return item;
	}

	/**
	 * Returns the generated deployed file
	 */
	public String getDeployFileContentPath() {
		// Null until setDeployFileContentPath is called; the constructor does not set it.
		return deployFileContentPath;
	}

	public String getDeployFileURL() {
		return deployFileURL;
	}

	/**
	 * Whether the am generated deployed file requires publishing
	 */
	public boolean getWillPublish() {
		// Every state built here always reports that publishing is required.
		return true;
	}

	/**
	 * Returns the asset version being processes
	 */
	public IAssetVersion getAssetVersion() {
		// Returns null instead of failing when no item was supplied.
		return item != null ? item.getAssetVersion() : null;
	}

	/**
	 * Set the path to the deployed content.
	 * 
	 * @param path
	 *            path to deployed content
	 */
	public void setDeployFileContentPath(String path) {
		deployFileContentPath = path;
	}

}
