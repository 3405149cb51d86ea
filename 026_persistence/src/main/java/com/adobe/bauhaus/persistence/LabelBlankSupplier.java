package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.asset.ILabelAssetVersionSupplier;
import com.adobe.bauhaus.model.asset.IProject;

/**
 * Supplies no asset versions: the label is created empty and its elements are set later.
 */
public class LabelBlankSupplier implements ILabelAssetVersionSupplier {
	private IProject project;
	
	public LabelBlankSupplier(IProject project) {
		// This check only runs with assertions enabled. Otherwise a null project is stored.
		assert project != null : "project != null";
		
		this.project = project;
	}
	
	public IProject getProject() {
		return this.project;
	}
	
	/**
	 * This does nothing on purpose: the label stays without elements until they are set later.
	 */
	public void fillLabel(IProcessContext context, ILabel label) {
	}
}
