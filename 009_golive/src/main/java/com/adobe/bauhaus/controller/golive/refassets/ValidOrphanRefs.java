package com.adobe.bauhaus.controller.golive.refassets;

import com.adobe.bauhaus.controller.golive.IGLConstants;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.ILogicalLink;
import com.adobe.bauhaus.model.link.IURILink;

import java.util.HashSet;
import java.util.Set;

/**
 * This class calculates all the valid orphan assets for a web site
 * By valid, we mean: not belonging to the desktop folder (web content folder)
 * 
 * 
 *
 */
public class ValidOrphanRefs extends ReferenceAssets {

	
	private Path webContentFolder;
	/**
	 * Ids of assets found to be publish state never, directly or through a parent; reused as a
	 * cache across calls.
	 */
	private Set /* Integer */excludedAssetId = new HashSet();
	/**
	 * Constructor.
	  */		
	public ValidOrphanRefs(IProcessContext context, IWebSite site, int  depth, boolean forPublish) throws BauhausException {
		super(context, depth);
		// Path of the web content folder; assets below it are not orphans.
		webContentFolder = site.getContent().getReferencedAsset().getURI().getPath();
	}
	
	protected boolean visitReferencedChild(IAsset asset) { 		
		// if asset is publishState 'never', we don't want the children of the asset added to the result
		return (!isPublishStateNever(asset) && super.visitReferencedChild(asset));	// don't visit links of deleted files
	}
	
	protected boolean isAssetToAdd (IAsset asset) {
		if (isPublishStateNever(asset)) {
			return false;
		}
		
		// the asset is not published so ...
		// ... we want to add it to orphan results if it is not part of the web content folder
		//     and if it is not deleted 
		return isPartOfOrphanFolder(asset) && super.isAssetToAdd(asset);
	}

	/**
	 * check if the asset is not part of the folder that contains the web Content
	 * @param asset
	 * @return true if asset is not within the web content folder
	 */
	private boolean isPartOfOrphanFolder(IAsset asset) {
		Path assetPath =  asset.getURI().getPath();
		// The asset is inside the content folder when all segments of the folder path match its
		// leading segments; for a folder of 3 segments, 3 matching segments means inside, 2 means
		// outside.
		return (!(assetPath.matchingFirstSegments(webContentFolder) == webContentFolder.segmentCount()));
	}
	
	protected int getPublishState(IAsset asset) {
		int result;
		IAssetProperty pState = asset.getPersistentProperty("http://ns.adobe.com/GoLive/WG/1.0/publishstate");
		if (pState != null)
			result = ((Integer)pState.getValue()).intValue();
		else
			result = IGLConstants.Resource.PUBLISH_STATUS_ALLWAYS; // publish state 'always'
		
		return result;
	}
	
	protected boolean isPublishStateNever (IAsset asset) {
		// publish state 0 means 'never'
		if (getPublishState(asset)==IGLConstants.Resource.PUBLISH_STATUS_NEVER ||
		    excludedAssetId.contains(asset.getId())) {
			excludedAssetId.add(asset.getId());
			return true;
		}
		else {
			// we don't explore the parents above the root folder!
			if (asset.getURI().getPath().segmentCount()<=2) {
				return false;
			}
			else
				return isPublishStateNever(asset.getParent());
		}
	}
	
	protected boolean followLink(ILink outgoingLink) {
		// Logical links and URI links whose text is TemplateLink or CSComponent are not followed;
		// every other link is, unlike the base class, which follows only URI links.
		if ((outgoingLink instanceof ILogicalLink)) {
			//logical links are not included by default
			return false;
		} else if (outgoingLink instanceof IURILink && 
				   ((IURILink)outgoingLink).getLinkText() != null && 
				   (((IURILink)outgoingLink).getLinkText().equals("TemplateLink")||
                    ((IURILink)outgoingLink).getLinkText().equals("CSComponent"))) {	
			return false;
		} 
		return true;	
	}
}
