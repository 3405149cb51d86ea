/*
 * Fills a label with the asset versions passed in at construction, and ignores the context it is
 * given. The project is stored only so that getProject can return it.
 */
package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.asset.ILabelAssetVersionSupplier;
import com.adobe.bauhaus.model.asset.IProject;

public class LabelAssetVersionSupplier implements ILabelAssetVersionSupplier {
	private IAssetVersion[] assetVersions;
	private IProject project;
	
	public LabelAssetVersionSupplier(IProject project,IAssetVersion[] assetVersions) {
		assert project != null : "project != null";
		// Only null is rejected, and only when assertions are on, so an empty array yields a label
		// with no elements.
		assert assetVersions != null : "assetVersions != null";
		
		this.project = project;
		this.assetVersions = assetVersions;
	}
	
	public IProject getProject() {
		return this.project;
	}
	
	public void fillLabel(IProcessContext context, ILabel label) {
		label.setElements(assetVersions);
	}
}
