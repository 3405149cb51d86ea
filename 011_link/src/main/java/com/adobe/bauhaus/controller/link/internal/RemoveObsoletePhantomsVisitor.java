/*
 * Walks an asset tree and looks up the broken links of every visited asset, containers included.
 * For each relative link whose destination exists and is a phantom, it asks the link controller to
 * rebuild that phantom. Checked Bauhaus failures are wrapped in InvocationTargetException so they
 * can pass through the visitor interface.
 */
package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.LinkFactory;

import java.lang.reflect.InvocationTargetException;

class RemoveObsoletePhantomsVisitor implements IAssetVisitor
{

	private final LinkController linkController;

	private final IProcessContext context;

	public RemoveObsoletePhantomsVisitor(LinkController theLinkController, IProcessContext theContext)
	{
		context = theContext;
		linkController = theLinkController;
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.IAssetVisitor#visitAssetContainer(com.adobe.bauhaus.model.asset.IAssetContainer)
	 */
	public boolean visitAssetContainer(IAssetContainer container)
		throws InvocationTargetException
	{
		// Containers get the same broken-link check as plain assets, and returning true keeps the
		// walk descending into their children.
		visitAsset(container);
		return true;
	}

	/**
	 * @see com.adobe.bauhaus.model.asset.IAssetVisitor#visitAsset(com.adobe.bauhaus.model.asset.IAsset)
	 */
	public void visitAsset(IAsset asset) throws InvocationTargetException
	{
		try 
		{ 
			ILink[] links = getBrokenLinks(context, asset);
			for (int i = 0; i < links.length; i++)
			{
				// The null check must come before isPhantom, because a broken link may have no
				// destination.
				if(links[i].isRelative() && 
					(links[i].getDestination() != null) &&
					links[i].getDestination().isPhantom() )
				{
					rebuildPhantomForLink(context, links[i]);	
				}
			}
		}
		catch (BauhausException e)
		{
			throw new InvocationTargetException(e);
		}

	}
	
	/**
	 * This package-private lookup can be overridden from within the package; it reads the context
	 * captured at construction.
	 */
	ILink[] getBrokenLinks(IProcessContext theContext, IAsset anAsset) throws ModelException
	{
		return LinkFactory.getBrokenLinks(context, anAsset);
	}
	
	/**
	 * Delegates to the controller given at construction, so the rebuild can be overridden from
	 * within the package.
	 */
	void rebuildPhantomForLink(IProcessContext theContext, ILink aLink) throws BauhausException
	{
		linkController.rebuildPhantomForLink(theContext, aLink);
	}

}
