/*
 * Turns model objects into their client-side GLModelObject forms by choosing a builder from a
 * static table keyed by model interface. changeType finds the builder for the object's runtime
 * class, stores the caller's context in that builder's per-thread slot, and then calls the
 * subclass's changeTypeInternal, which can read the context back through getContext. The
 * status-based changeArrayType first prefetches asset details for model-object payloads.
 * Subclasses can then read incoming link counts from the detail map instead of calling
 * countIncomingLinks once per object.
 */
package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.controller.link.internal.ILinkController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.golive.mgr.SOAPAPIComponent;
import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultVisitor;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.performance.IAssetDetail2;
import com.adobe.bauhaus.model.performance.Prefetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public abstract class GLDefaultBuilder {

	/**
	 * Given a status, collects the results of the visitor for the payloads of its type.
	 * For model object payloads the asset details are prefetched first.
	 * 
	 * @param status
	 * @param resVisitor
	 * @return Object Array
	 */
	public static Object[] changeArrayType(IStatus status, ResultVisitor resVisitor)
	{
		assert status != null : "status != null";
		assert resVisitor != null : "resVisitor != null";
		assert resVisitor.getPayloadType() != null : "resVisitor.getPayloadType() != null";
	
		Class payloadType = resVisitor.getPayloadType();
	
		// This is an identity comparison, so only a visitor whose payload type is exactly
		// ModelObjectPayload gets the prefetch pass and a detail map.
		if (payloadType == (modelObjectPayloadClass == null ? (modelObjectPayloadClass = classForName("com.adobe.bauhaus.model.ModelObjectPayload")) : modelObjectPayloadClass))
		{
			// Declared final so the anonymous visitor below can add to it; the list fills during
			// the status.accept call that follows.
			final List prefetchList = new ArrayList();
			PayloadTypeStatusVisitor collectAssets = new PayloadTypeStatusVisitor(payloadType,
			 new StatusVisitorAdapter() { 
				 public void visitStatus(IStatus status) 
					{
						ModelObjectPayload payload = (ModelObjectPayload)status.getPayload();
						IModelObject[] objects = payload.getObjects();
						for (int i = 0; i < objects.length; i++) 
						{
							// only assets, do not prefetch versions...
							if (objects[i] instanceof IAsset && !(objects[i] instanceof IAssetVersion))
							{
								prefetchList.add(objects[i]);
							}
						}
					}
				});
		
	
			// This first walk over the status tree only collects assets. The same status is walked
			// a second time at the end, with the result visitor.
			status.accept(collectAssets);
	
			// The map stays empty when no non-version assets were found, so on this path the
			// visitor always receives a non-null map.
			Map detailMap = new HashMap();
			// prefetch
			if (prefetchList.size() > 0)
			{
				IAsset[] assets = new IAsset[prefetchList.size()];
				prefetchList.toArray(assets);
	
				final Prefetcher.IPrefetcher prefetcher = Prefetcher.getInstance();	
				// Fetches ASSET_DETAIL_2 details for all collected assets in one call; the cast
				// expects the prefetcher to return an IAssetDetail2 array for that level.
				IAssetDetail2[] details = (IAssetDetail2[])prefetcher.prefetchAssets(assets, Prefetcher.ASSET_DETAIL_2);

				for (int i = 0; i < details.length; i++)
				{
					IAssetDetail2 detail = details[i];
					// Keyed by id to match the builders' detailMap.get(modelObject.getId()); if
					// two details share an id, the later one wins.
					detailMap.put(detail.getId(), detail);
				}
			}
	
			resVisitor.setDetailMap(detailMap);
	
		}
		// Second walk, with the result visitor wrapped for the same payload type; the return value
		// is whatever the visitor accumulated.
		PayloadTypeStatusVisitor pStatusVisitor = new PayloadTypeStatusVisitor(payloadType, resVisitor); 
	 
		 status.accept(pStatusVisitor);
	
		return resVisitor.getResult();
	}

	/**
	 * Given an array of IModelObject, returns an array of GLModelObject cast to GLModelObject.
	 * 
	 * @param context the context
	 * @param modelObjects the model objects
	 * @return GLModelObject[]
	 */
	public static GLModelObject[] changeArrayType(IProcessContext context, IModelObject[] modelObjects, int siteId, Map detailMap) 
	{		
		// The result keeps the input order and length, and an empty input gives an empty array.
		// Every element's builder receives the same detail map.
		List list = new ArrayList();
		
		for (int i = 0; i < modelObjects.length; i++)
		{
			list.add(changeType(context, modelObjects[i], siteId, detailMap));
		}
		
		return (GLModelObject[])list.toArray(new GLModelObject[list.size() ]);
	}
	
	public static GLModelObject changeType(IProcessContext context, IModelObject modelObject, int siteId, Map detailMap)
	{
		// The lookup uses the interfaces implemented by the runtime class; getMappingBuilder
		// describes the search order.
		GLDefaultBuilder builder = getMappingBuilder(modelObject.getClass());
		assert builder != null : "builder != null";

		// Builders are shared singletons, so each thread keeps its own context.
		builder.setContext(context);
		
		// changeTypeInternal runs on this same thread, so getContext inside it returns the context
		// that was just stored.
		return builder.changeTypeInternal(modelObject, siteId, detailMap);
	}
	

	/**
	 * The color, external and font subclasses call get on detailMap directly, so they need it to
	 * be non-null.
	 */
	protected abstract GLModelObject changeTypeInternal(IModelObject modelObject, int siteId, Map detailMap);


	/**
	 * Depth-first search: for each directly implemented interface, in declaration order, it tries
	 * the table and then that interface's own superinterfaces, before it moves to the superclass.
	 * For example, a class that implements an interface extending IColor misses on that interface,
	 * recurses, hits IColor and returns the color builder. It returns null once the superclass
	 * chain ends.
	 */
	private static GLDefaultBuilder getMappingBuilder(Class clazz)
	{
		if (clazz != null)
		{
			Class[] ifs = clazz.getInterfaces();
			for (int i = 0; i < ifs.length; i++)
			{
				GLDefaultBuilder builder = (GLDefaultBuilder)mapping.get(ifs[i]);
				if (builder != null)
				{
					return builder;
				}
				else
				{
					builder = getMappingBuilder(ifs[i]);
					if (builder != null)
					{
						return builder;
					}	
				}				 
			}
		
			return getMappingBuilder(clazz.getSuperclass());
		}
		
		return null;
	}

    /**
     * Lazily filled class caches. Each one is set the first time its matching ternary runs,
     * through classForName.
     */
    static Class iFileItemClass;
    static Class iAssetVersionClass;
    static Class iLinkClass;
    static Class iUserClass;
    static Class iPublishServerClass;
    static Class iLockClass;
    static Class iFontClass;
    static Class iExternalClass;
    static Class iColorClass;
    static Class iWebSiteClass;
    static Class iSettingsSectionClass;
    static Class gLDefaultBuilderClass;
    static Class modelObjectPayloadClass;
    static Class iLinkControllerClass;

	/**
	 * Maps each model interface to one shared builder instance and is filled once when the class
	 * loads. IFileItem and IAssetVersion map to two separate GLResourceBuilder instances.
	 */
	private static final Map mapping = new Hashtable();
	static
	{
		mapping.put((iFileItemClass == null ? (iFileItemClass = classForName("com.adobe.bauhaus.model.asset.IFileItem")) : iFileItemClass), new GLResourceBuilder());
		mapping.put((iAssetVersionClass == null ? (iAssetVersionClass = classForName("com.adobe.bauhaus.model.asset.IAssetVersion")) : iAssetVersionClass), new GLResourceBuilder());
		mapping.put((iLinkClass == null ? (iLinkClass = classForName("com.adobe.bauhaus.model.link.ILink")) : iLinkClass), new GLResourceLinkRetSetBuilder());
		mapping.put((iUserClass == null ? (iUserClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) : iUserClass), new GLUserBuilder());
		mapping.put((iPublishServerClass == null ? (iPublishServerClass = classForName("com.adobe.bauhaus.model.publish.IPublishServer")) : iPublishServerClass), new GLPublishServerBuilder());		
		mapping.put((iLockClass == null ? (iLockClass = classForName("com.adobe.bauhaus.model.lock.ILock")) : iLockClass), new GLLockInfoBuilder());

		// assets
		mapping.put((iFontClass == null ? (iFontClass = classForName("com.adobe.bauhaus.model.asset.fonts.IFont")) : iFontClass), new GLFontBuilder());
		mapping.put((iExternalClass == null ? (iExternalClass = classForName("com.adobe.bauhaus.model.asset.externals.IExternal")) : iExternalClass), new GLExternalBuilder());
		mapping.put((iColorClass == null ? (iColorClass = classForName("com.adobe.bauhaus.model.asset.colors.IColor")) : iColorClass), new GLColorBuilder());
		mapping.put((iWebSiteClass == null ? (iWebSiteClass = classForName("com.adobe.bauhaus.model.asset.IWebSite")) : iWebSiteClass), new GLSiteBuilder());
		
		mapping.put((iSettingsSectionClass == null ? (iSettingsSectionClass = classForName("com.adobe.bauhaus.model.settings.ISettingsSection")) : iSettingsSectionClass), new GLSettingsSectionBuilder());
		
		
	}

    /**
     * A per-instance ThreadLocal: a value set on one thread is not visible on others, and
     * getContext returns null on a thread that never called setContext for this builder.
     */
    private final ThreadLocal context = new ThreadLocal();
    public void setContext(IProcessContext context)
    {
        this.context.set(context);    
    }
    
    public IProcessContext getContext()
    {
        return (IProcessContext) context.get();    
    }

	/**
	 * Returns the number of incoming links to the asset, or 0 if the lookup fails.
	 * @return int
	 */
	protected int countIncomingLinks(IProcessContext context, IAsset asset) {
		
        try {
            ILinkController lCtl = (ILinkController) Util.getComponent((iLinkControllerClass == null ? (iLinkControllerClass = classForName("com.adobe.bauhaus.controller.link.internal.ILinkController")) : iLinkControllerClass));
            return lCtl.getIncomingLinkCount(context, asset);
        }
        catch (BauhausException e) {
            IStatus status = e.getStatus();
            SOAPAPIComponent.log(this, status.getMessage(), null, SOAPAPIComponent.LOG_FATAL);
            // A BauhausException is logged at fatal level with its status message and reported as
            // 0, so a failed lookup and an unlinked asset give the same count. Other exceptions
            // propagate.
            return 0;
        }
	}

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so the ternary caches and the
     * static block need no checked-exception handling.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfx) {
            throw new NoClassDefFoundError(cnfx.getMessage());
        }    
    }


}
