/*
 * Fills a label with the fixed array of asset versions given at construction, without using the
 * process context. The project is held only to be returned from getProject.
 */
package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.asset.ILabelAssetVersionSupplier;
import com.adobe.bauhaus.model.asset.IProject;

public class LabelAssetVerionsSupplier implements ILabelAssetVersionSupplier {
	private IAssetVersion[] assetVersions;
	private IProject project;
	
	public LabelAssetVerionsSupplier(IProject project,IAssetVersion[] assetVersions) {
		assert project != null : "project != null";
		// An empty array is accepted, and null is rejected only when assertions are enabled.
		assert assetVersions != null : "assetVersions != null";
		
		this.project = project;
		this.assetVersions = assetVersions;
	}
	
	public IProject getProject() {
		return this.project;
	}
	
	public void fillLabel(final IProcessContext context, ILabel label) {
		label.setElements(assetVersions);
	}
}
