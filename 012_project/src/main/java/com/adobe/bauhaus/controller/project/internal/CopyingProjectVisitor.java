/*
 * Copies a project through the shared asset-copying visitor. It swaps in a copy hook that filters
 * properties, so outgoing link snapshots stored on versions are left out of the copy.
 */
package com.adobe.bauhaus.controller.project.internal;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.IModelObjectProperty;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetVersionProperty;
import com.adobe.bauhaus.persistence.CopyingAssetVisitor;

public class CopyingProjectVisitor extends CopyingAssetVisitor
{
    private static final String OUTGOING_LINK_SNAPSHOT = "outgoingLinksSnapshot";

    public CopyingProjectVisitor(final IProcessContext context, final String newName, IAsset source, IAssetContainer destination, IUser owner)
    {
        super(context, newName, source, destination, owner);

		// Assigned after super returns, so this hook replaces the inherited hook field for this
		// visitor. It hands back the context captured from the constructor.
		hook = new IAssetCopyHook()
		{
			public IProcessContext getProcessContext()
			{
				return context;
			}

			// Returns true for every property that is not a version property. A version property
			// is skipped only when its name ends with outgoingLinksSnapshot.
			public boolean shouldCopy( IModelObjectProperty property)
			{
                // version properties holding outgoing link snapshots are not copied
				return !(property instanceof IAssetVersionProperty) || !property.getName().endsWith(OUTGOING_LINK_SNAPSHOT);
			}
		};
		
    }
    
}
