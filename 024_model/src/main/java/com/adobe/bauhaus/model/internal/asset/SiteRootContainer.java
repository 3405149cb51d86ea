/*
 * Root container for web sites. It accepts only web sites as children, stops path lookups from
 * climbing above itself, and builds its URI from its own name and its parent's.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.ISiteRootContainer;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.persistence.ddc.pdo.PDO;

public class SiteRootContainer extends AssetContainer implements ISiteRootContainer
{

	/**
	 * Copying creates a fresh site root container for the owner through the factory and adds it to
	 * destination, which must not be null.
	 */
	public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
		throws ModelException
	{
		assert name != null : "name != null";
		assert destination != null : "destination != null";
		assert owner != null : "owner != null";
		ISiteRootContainer result = WebSiteFactory.createSiteRootContainer(null, owner);
		destination.add(result);
		return result;
	}

	public URI getURI()
	{
		return URI.newInstance((new StringBuffer()).append(getName()).append(":///").append(getParent().getName()).toString());
	}

	/**
	 * An empty path resolves to this container. A leading .. yields null so lookups cannot leave
	 * the site root, and any other path is resolved by the base class.
	 */
	public IAsset find(Path path)
	{
		if (path.isEmpty())
		{
			return this;
		}
		String name = path.firstSegment();
		if (name.equals(".."))
		{
			return null;
		} else
		{
			return super.find(path);
		}
	}

	protected boolean assertCanAdd(IAsset asset)
	{
		// Only web sites may be added.
		boolean result = false;
		result |= asset instanceof IWebSite;
		return result;
	}

	public SiteRootContainer(PDO pdo)
	{
		super(pdo);
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    static Class siteRootContainerClass;
}
