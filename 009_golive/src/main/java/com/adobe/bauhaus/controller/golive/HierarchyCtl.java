package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.event.GLDirtyMapFactory;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.controller.link.ILinkController;
import com.adobe.bauhaus.controller.link.ILinkControllerPayload;
import com.adobe.bauhaus.controller.link.predicates.AbstractPredicate;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.FileAssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.generic.IGenericContainer;
import com.adobe.bauhaus.model.asset.generic.IGenericItemRef;
import com.adobe.bauhaus.model.internal.link.LogicalLink;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.ILogicalLink;
import com.adobe.bauhaus.model.link.LinkFactory;
import com.adobe.bauhaus.model.urlvalidation.ValidationURLException;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HierarchyCtl implements IHierarchyCtl {

	/**
	 * Property on each abstract parent ref that keeps its plain URL, because the ref's own name is
	 * only a hash of that URL.
	 */
	static final String PARENT_PERS_NAME = "abstracthierarchy/parentname";
	/**
	 * Prefix of the website property that maps a hierarchy type name to its integer link subtype;
	 * for type "nav" the key is abstracthierarchy/type/nav.
	 */
	static final String HIERARCHY_TYPE = "abstracthierarchy/type/";
	/**
	 * Shared by every instance and created lazily; encodeName uses it only while holding the
	 * class lock.
	 */
	private static MessageDigest digest = null;
	
	/**
	 * Maps each child to the array of its incoming links of the given hierarchy type, that is, the
	 * links from its parents.
	 */
	public IStatus exploreParentHierarchy(IProcessContext context, IWebSite site, 
			final String hierType, final IAsset[] childs, int depth) {
		GLCtlCall call = new GLCtlCall(context, new Object[] { site }, "exploreHierarchy",
				"fktname_explorehierarchy", true) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
					ModelException, BauhausException {

				Map mapping = new HashMap();

				// A website that cannot be resolved yields error 1510 instead of a map.
				IWebSite website = (IWebSite) Util.findAsset(getProcessContext(), (IWebSite) item, false);

				if (website != null) {

					// Looked up without creating it; an unknown type gives null, and
					// SubTypePredicate(null) then accepts any logical link that has a subtype.
					Integer type = getHierarchyType(website, hierType, false);						
					// The ILinkController class is resolved once, cached in a static field and
					// then used to fetch the component from Util.
					ILinkController lCtl = (ILinkController) Util.getComponent(iLinkControllerClass == null ? 
							(iLinkControllerClass = classForName("com.adobe.bauhaus.controller.link.ILinkController")) : 
								iLinkControllerClass);
					// A null childs array yields an empty map.
					for (int i = 0; childs != null && i < childs.length; i++) 
					{
						ILink[] links = null;
						IAsset childItem = getChildAsset(getProcessContext(), childs[i]);
						if( childItem != null)
						{
							IStatus status = lCtl.getIncomingLinks(getProcessContext(),
									new IAsset[] { childItem }, new SubTypePredicate(type));
							if (status.isOK()) 
							{
								links = getLinksFromStatus(status);
							}
						}
						// The key is the resolved asset when one is found, else the caller's
						// child; the value stays null when the child is unknown or the link query
						// did not succeed.
						mapping.put((childItem != null ? childItem : childs[i]), links);
					}

					return createStatusOk(mapping);
				}
				return createStatus(IStatus.ERROR, 1510,
						"website_not_found_for_id", new Object[] { ((IWebSite) item).getId() },
						item);
			}

		};

		return call.execute();

	}
	
	/**
	 * Maps each parent URL string to its outgoing links of the given hierarchy type, that is, the
	 * links to its children.
	 */
	public IStatus exploreChildHierarchy(IProcessContext context, IWebSite site, final String hierType, 
			final String[] parents, int depth) {
		GLCtlCall call = new GLCtlCall(context, new Object[] { site }, "exploreHierarchy",
				"fktname_explorehierarchy", true) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
					ModelException, BauhausException {

				Map mapping = new HashMap();

				IWebSite website = (IWebSite) Util.findAsset(getProcessContext(), (IWebSite) item, false);

				if (website != null) {

					ILinkController lCtl = (ILinkController) Util.getComponent(iLinkControllerClass == null ? (iLinkControllerClass = classForName("com.adobe.bauhaus.controller.link.ILinkController")) : iLinkControllerClass);
					Integer type = getHierarchyType(website, hierType, false);
					for (int i = 0; i < parents.length; i++) 
					{
						// forExplore is true, so a URL with no abstract ref gives null instead of
						// a new ref, and that parent's entry maps to null.
						IAsset asset =	getParentAsset(getProcessContext(), website, getContextUser(), parents[i], true);
						ILink[] links = null;
						if (asset != null) {
							IStatus status = lCtl.getOutgoingLinks(getProcessContext(),
									new IAsset[] { asset }, new SubTypePredicate(type));
							if (status.isOK()) {
								links = getLinksFromStatus(status);
							}
						}
						mapping.put(parents[i], links);
					}

					return createStatusOk(mapping);

				}
				return createStatus(IStatus.ERROR, 1510,
						"website_not_found_for_id", new Object[] { ((IWebSite) item).getId() },
						item);
			}

		};

		return call.execute();

	}

	public IStatus add(IProcessContext context, final IWebSite site, IHierarchyRequest[] hierReq) 
	{
	
		// executeItem receives the requests as items and casts each one to IHierarchyRequest.
		GLCtlCall call = new GLCtlCall(context, hierReq, "addHierarchy",
				"fktname_addhierarchy", false) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException {

				IWebSite website = (IWebSite) Util.findAsset(getProcessContext(), site, false);
				if (website != null) 
				{
					// forExplore is false, so an unknown URL that is not a file gets a new
					// abstract ref named by its hash.
					IAsset parent = getParentAsset(getProcessContext(), website, getContextUser(), 
							((IHierarchyRequest) item).getParentURL(), false);
					if( parent == null)
						return createErrorStatus(IStatus.ERROR, 1520,
							"resource_not_found", new Object[] { ((IHierarchyRequest) item).getParentURL() }, null);
					String hierType = ((IHierarchyRequest)item).getHierType();
					// Creates the type id on first use, so later explore and delete calls can find
					// these links by subtype.
					Integer type = getHierarchyType(website, hierType, true);
					IAsset[] childs = ((IHierarchyRequest) item).getChilds();
					for (int i = 0; i < childs.length; i++) 
					{
						IAsset child= null;
						child = getChildAsset(getProcessContext(), childs[i]);
							
						String rootScheme = "files";
						URI childUri= childs[i].getURI();
						if((child == null)  &&  (childUri.getScheme().equals(rootScheme)))
							child = createPhantom(parent.getProject(), getProcessContext(), childUri.getPath());
						// The child may be null here, so the link also records the child's URI as
						// its data.
						ILink link = LinkFactory.createLink(ILogicalLink.TYPE, parent, child, null, null);
						// The URI kept as data lets delete and getChildOfLink identify the child
						// when no asset backs the link.
						if (link instanceof ILogicalLink)
							((ILogicalLink) link).setData(childUri.toString());
						link.setSubType(type);
					  
					}
					
					// Signaled once, after every child of this request has been linked.
					signalDirtyMap(website);
					return createStatusOk(null);
				}
				return createStatus(IStatus.ERROR, 1510, "website_not_found_for_id",
						new Object[] { site.getId() }, item);
			}

		};
		return call.execute();

	}

	/**
	 * For each child, removes its incoming links from this parent and every outgoing link of the
	 * same type. When the child is not found, the outgoing link of that type from the parent whose
	 * data holds the child's URI is removed.
	 */
	public IStatus delete(IProcessContext context, final IWebSite site, 
			IHierarchyRequest[] hierReq) 
{
	
		GLCtlCall call = new GLCtlCall(context, hierReq, "deleteHierarchy",
				"fktname_deletehierarchy", false) {
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException {

				IWebSite website = (IWebSite) Util.findAsset(getProcessContext(), site, false);
				if (website != null) 
				{
					String hierType = ((IHierarchyRequest)item).getHierType();
					IAsset[] childs = ((IHierarchyRequest) item).getChilds();
					IAsset parent = getParentAsset(getProcessContext(), website, getContextUser(), 
							((IHierarchyRequest) item).getParentURL(), true);
					// Looked up without creating it; with no known type there are no links to
					// remove, so the call returns OK without signaling the dirty map.
					Integer type = getHierarchyType(website, hierType, false);
					if (type == null)
						return createStatusOk(null);
					signalDirtyMap(website);
					ILinkController lCtl = (ILinkController) Util.getComponent(iLinkControllerClass == null ? (iLinkControllerClass = classForName("com.adobe.bauhaus.controller.link.ILinkController")) : iLinkControllerClass);
					for (int i = 0; i < childs.length; i++) 
					{
						IAsset child=  Util.findAsset(getProcessContext(), childs[i], false);
						if(child != null)
						{
							IStatus status = lCtl.getIncomingLinks(getProcessContext(),
									new IAsset[] { child }, new SubTypePredicate(type));

							if (status.isOK()) {
								ILink[] links = getLinksFromStatus(status);
								for (int j = 0; j < links.length; j++) 
								{
									ILink link = links[j];
									// Only links whose source equals this request's parent are
									// removed; links of the same type from other parents stay.
									if(link.getSource().equals(parent))
									{
										unitOfWork.deleteObject(link);
									}
								}
							}
							// The child's own outgoing links of this type, to its children, are
							// all removed.
							status = lCtl.getOutgoingLinks(getProcessContext(),
									new IAsset[] { child }, new SubTypePredicate(type));
							if (status.isOK()) {
								ILink[] links = getLinksFromStatus(status);
								unitOfWork.deleteAllObjects(links);
							}
						}
						else
						{
							IStatus status = lCtl.getOutgoingLinks(getProcessContext(),
									new IAsset[] { parent }, new SubTypePredicate(type));
							if (status.isOK()) {
								ILink[] links = getLinksFromStatus(status);
								for (int j = 0; j < links.length; j++) 
								{
									if( links[j] instanceof ILogicalLink )
									{
										if( ((ILogicalLink)links[j]).getData() != null)
										{
											// Only the link whose data holds this child's URI is deleted.
											if(((ILogicalLink)links[j]).getData().equals(childs[i].getURI().toString()))
												unitOfWork.deleteObject(links[j]);
										}
									}
								}
							}
						}
					}
					return createStatusOk(null);
				}
				return createStatus(IStatus.ERROR, 1510, "website_not_found_for_id",
						new Object[] { site.getId() }, item);
			}

		};
		return call.execute();

	}

	/**
	 * Does exactly the same work as add.
	 */
	public IStatus insert(IProcessContext context, IWebSite site, IHierarchyRequest[] hierReq) {
		return add(context, site, hierReq);
	}
	
	/**
	 * The abstract hierarchy is keyed by the hash of the URL, so a rename moves the ref to the new
	 * hash name. The PARENT_PERS_NAME property is updated to the new URL.
	 */
	public void renameParentUrl(IProcessContext context, IWebSite site, String oldParentUrl, String newParentUrl)
	{
		String oldConvParentUrl = encodeName(oldParentUrl);
		String newConvParentUrl = encodeName(newParentUrl);
		
		// Signaled with the passed site even when that site cannot be resolved below.
		signalDirtyMap(site);
		IWebSite website = (IWebSite)Util.findAsset(context, site, false);
		if( website != null)
		{
			IGenericContainer abstractRoot = (IGenericContainer)website.getAbstractHierarchy().getReferencedAsset();
			IAsset asset = abstractRoot.getChildByName(oldConvParentUrl);
			// An old URL with no ref under its hash leaves nothing to change.
			if( asset != null)
			{
				// The ref is removed before the name change and added back after it, so the
				// container holds it under the new name.
				abstractRoot.remove(asset);
				asset.setName(newConvParentUrl);
				setParentURLName(asset, newParentUrl);
				abstractRoot.add(asset);
			}
			
		}
	}

	/**
	 * Walks the status with a PayloadTypeStatusVisitor keyed on the ILinkControllerPayload class
	 * and appends the links of each visited payload, returning them as one array that is empty if
	 * nothing was visited.
	 */
	ILink[] getLinksFromStatus(IStatus status) {
		final ArrayList links = new ArrayList();
		status.accept(new PayloadTypeStatusVisitor(iLinkControllerPayloadClass == null ? (iLinkControllerPayloadClass = classForName("com.adobe.bauhaus.controller.link.ILinkControllerPayload")) : iLinkControllerPayloadClass, new StatusVisitorAdapter() {
			public void visitStatus(IStatus status) {
				ILinkControllerPayload data = (ILinkControllerPayload) status.getPayload();
				links.addAll(Arrays.asList(data.getLinks()));
			}
		}));

		return (ILink[]) links.toArray(new ILink[0]);
	}

	/**
	 * Marks both the "hierarchy" and the "hierarchytype" entries of the website's dirty map.
	 */
	void signalDirtyMap(IWebSite site) {
		GLDirtyMapFactory.getInstance().signal(site, "hierarchy");
		GLDirtyMapFactory.getInstance().signal(site, "hierarchytype");	
	}

	/**
	 * Turns a URL into an abstract ref name: the MD5 digest of its UTF-8 bytes in Base64, with '/'
	 * replaced by '_' so the name holds no path separator. The shared MessageDigest keeps state
	 * between calls, so it is created and used only under the class lock.
	 */
	private String encodeName(String name) 
	{
		try {
		synchronized (HierarchyCtl.class) {
		if( digest == null)
			digest= MessageDigest.getInstance("MD5");
		name = Base64.encodeToString(digest.digest(name.getBytes("UTF8")));
		}
		name = name.replace('/','_');
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		catch(UnsupportedEncodingException e){
			
		}
		return name;
	}
	
	private void setParentURLName(IAsset parentItem, String parentUrl)
	{
		parentItem.setPersistentProperty(PARENT_PERS_NAME, parentUrl);
	}

	/**
	 * Expects the ref to carry PARENT_PERS_NAME, which getParentAsset sets on each ref it creates.
	 */
	private String getParentURLName(IAsset parentItem)
	{
		IAssetProperty prop = parentItem.getPersistentProperty(PARENT_PERS_NAME);
		assert prop != null : "property is null";
		return (String)prop.getValue();
	}

	/**
	 * Returns the integer subtype for a hierarchy type name, or null when the name is unknown and
	 * create is false. A new id is the current time in milliseconds cast to int and stored on the
	 * website, so the name keeps that id afterwards.
	 */
	private Integer getHierarchyType(IWebSite site,String hierType, boolean create )
	{
		IAssetProperty property = site.getPersistentProperty(HIERARCHY_TYPE + hierType);	
		if(property == null)
		{
			if(create == true)
			{
				Integer val =new Integer ((int)(System.currentTimeMillis()));
				site.setPersistentProperty(HIERARCHY_TYPE + hierType, val);
				return val;
			}
			else
			{
				return null;
			}
		}
		else
			return (Integer)property.getValue();
	}
	
	/**
	 * Resolves a parent URL to an asset, falling back to an abstract ref looked up by the hash of
	 * the URL. When forExplore is false, a missing ref is created and given the URL in
	 * PARENT_PERS_NAME; when it is true, null is returned.
	 */
	private IAsset getParentAsset(IProcessContext context,  IWebSite site, IUser user, String url, boolean forExplore)  throws ModelException
	{		
		/*
		 * If we are passed an url of the form 'file://..' then convert it into
		 *  'files://..' and see if this is a file reference. If so return the
		 *  asset we found.
		 */
		if( url.startsWith("file://"))
		{
			url = "files://" + url.substring(7);
			try {
				IAsset foundParent = 
					AssetFactory.findByURI(context, URI.newInstance(url, "UTF8"));
				if (foundParent != null)
					return foundParent;
			}
			catch(UnsupportedEncodingException e){}
		}
		
		String encodedName = encodeName(url);
		IGenericContainer abstractRoot = (IGenericContainer)site.getAbstractHierarchy().getReferencedAsset();
		IAsset asset = abstractRoot.getChildByName(encodedName);
		if(asset == null && forExplore == false)
		{
			asset = abstractRoot.newGenericRef(encodedName, user, abstractRoot);
			setParentURLName(asset, url);
		}
	
		return asset;
	}
	
	/**
	 * Resolves the child by example; callers treat a null result as not found.
	 */
	private IAsset getChildAsset(IProcessContext context, IAsset child ) throws ModelException
	{
		return AssetFactory.findByExample(context, child);
	}
	
	/**
	 * Returns the link's destination URI, or, for a link with no destination, the URI that add
	 * stored in its data; that branch casts the link to LogicalLink.
	 */
	public URI getChildOfLink(ILink link)
	{
		IAsset asset = link.getDestination();
		if( asset != null )
		{
			return asset.getURI();
		}
		else
		{
			return URI.newInstance(((LogicalLink)link).getData());
		}
		
	}
	/**
	 * Returns a link's parent URL: for an abstract ref source, the plain URL saved in
	 * PARENT_PERS_NAME, otherwise the source URI rendered with UTF8, or null when that encoding is
	 * refused.
	 */
	public String getParentOfLink(ILink link)
	{
		IAsset asset = link.getSource();
		if(asset instanceof IGenericItemRef)
		{
			return getParentURLName(asset);
		}
		else
		{
			try 
			{
				return asset.getURI().toString("UTF8", true);
			} 
			catch (UnsupportedEncodingException e) 
			{
				return null;
			}
		}
	}
	
	/**
	 * Builds phantom folders for a path whose first segment must be the project name; for project
	 * proj and path proj/dir/a.html it walks dir and then a.html under the files root. A path of
	 * another project, an empty path or a URL validation error yields null.
	 */
	private IAssetContainer createPhantom(IProject project, IProcessContext context, Path path) throws ModelException
	{
		assert project != null : "project != null";
		assert context != null : "context != null";
		assert path != null : "path != null";
		try
		{
			IRootContainer files= project.getRootContainer("files");
			assert files != null : "files != null";
		
			if(path.segmentCount() > 0 && path.segment(0).equals(project.getName()))
				return createPhantom(files, path.removeFirstSegment());
			else
				return null;
		}
		catch(ValidationURLException e){
			return null;
		}
	}
	
	/**
	 * Recursive step: finds or creates the first segment under parent, then descends with the rest
	 * of the path. A missing ".." segment is never created and ends the walk with null, and an
	 * existing segment that is not a container returns null.
	 */
	private IAssetContainer createPhantom( IAssetContainer parent, Path path) throws ModelException
	{
		assert parent != null : "parent != null";
		assert path != null : "path != null";
		
		// find the next segment in the parent
		String assetName = path.firstSegment();
		IAsset newParent = parent.find(assetName);
		// not found, create a phantom object for it
		if (newParent == null ) 
		{
			if ( !(assetName.equals("..")))
			{
			IUser owner = parent.getOwner();
			newParent = FileAssetFactory.createFileItemPhantom(null, assetName, owner);
			parent.add(newParent);			
			}
		}		
		// found, if it is the last item return it otherwise recurse
		else if ( ! newParent.isContainer())
		{
			return null;
		}
		
		// The asset for the last segment, whether found or newly created, is returned.
		if (path.segmentCount() > 1 && newParent != null)
			return createPhantom( (IAssetContainer) newParent, path.removeFirstSegment());
		else
			return (IAssetContainer) newParent;
	}
	
	////
	// inner class SubTypePredicate
	private class SubTypePredicate extends AbstractPredicate {
		/**
		 * The link subtype to match; null means any subtype.
		 */
		private Integer type;

		public SubTypePredicate(Integer type) {
			this.type = type;
		}

		/**
		 * Adds a chained predicate that is checked only after the subtype matches.
		 */
		public SubTypePredicate(IPredicate predicate, Integer type) {
			super(predicate);
			this.type = type;
		}

		/**
		 * Accepts only logical links that have a subtype. With a null type any such link passes
		 * and the chained predicate is not consulted; otherwise the subtype must equal type, and a
		 * chained predicate, if set, must accept the link too.
		 */
		public boolean select(Object o) {
			return (o instanceof ILogicalLink) 
			&& ((ILogicalLink) o).getSubType() != null
				&& (type == null || (((ILogicalLink) o).getSubType().equals(type) && 
				(getChainedPredicate() == null 
					|| getChainedPredicate().select(o))));
		}

	}
	/**
	 * Cached Class objects, filled on first use by the conditional lookups in the methods above.
	 */
	static Class iLinkControllerClass;
    static Class iLinkControllerPayloadClass;
    static Class hierarchyCtlClass;
    /**
     * Loads a class by name and rethrows a missing class as NoClassDefFoundError, so callers need
     * not catch a checked exception.
     */
    static Class classForName(String className) {
        try 
        {
             return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
             throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
