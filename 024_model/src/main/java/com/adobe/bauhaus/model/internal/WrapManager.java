/*
 * Maps persistence objects (PDOs) to model-object wrappers and caches them, so that wrapping the
 * same persistent object again returns the same wrapper instance while it stays cached. The cache
 * is either a per-thread HashMap, installed by beginTransaction and removed by endTransaction, or
 * a shared LRU map that every thread uses when no transaction map is set. Cache keys are CacheKey
 * objects built from the PDO's runtime class and its native pointer, so distinct PDO instances
 * over one native object share an entry. On a miss, createWrapper switches on the type code for
 * asset and link PDOs; for any other PDO class it looks up a reflective Creator in a
 * class-to-constructor map built once when the singleton is created. Invalidation removes entries
 * and, depending on the change type, calls onInvalidate on wrappers that implement
 * IPersistenceHook, or on PQEntry wrappers found in the calling thread's transaction map.
 */
package com.adobe.bauhaus.model.internal;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHLinkImpl;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.asset.Project;
import com.adobe.bauhaus.model.internal.asset.SiteRootContainer;
import com.adobe.bauhaus.model.internal.asset.WebSite;
import com.adobe.bauhaus.model.internal.asset.colors.Color;
import com.adobe.bauhaus.model.internal.asset.colors.ColorContainer;
import com.adobe.bauhaus.model.internal.asset.colors.ColorItemRef;
import com.adobe.bauhaus.model.internal.asset.colors.ColorRootContainer;
import com.adobe.bauhaus.model.internal.asset.colors.MasterColorRootContainer;
import com.adobe.bauhaus.model.internal.asset.externals.External;
import com.adobe.bauhaus.model.internal.asset.externals.ExternalContainer;
import com.adobe.bauhaus.model.internal.asset.externals.ExternalItemRef;
import com.adobe.bauhaus.model.internal.asset.externals.ExternalRootContainer;
import com.adobe.bauhaus.model.internal.asset.externals.MasterExternalRootContainer;
import com.adobe.bauhaus.model.internal.asset.files.File;
import com.adobe.bauhaus.model.internal.asset.files.FileContainer;
import com.adobe.bauhaus.model.internal.asset.files.FileItemPhantom;
import com.adobe.bauhaus.model.internal.asset.files.FileItemRef;
import com.adobe.bauhaus.model.internal.asset.files.FileRootContainer;
import com.adobe.bauhaus.model.internal.asset.fonts.Font;
import com.adobe.bauhaus.model.internal.asset.fonts.FontContainer;
import com.adobe.bauhaus.model.internal.asset.fonts.FontItemRef;
import com.adobe.bauhaus.model.internal.asset.fonts.FontRootContainer;
import com.adobe.bauhaus.model.internal.asset.fonts.MasterFontRootContainer;
import com.adobe.bauhaus.model.internal.asset.generic.GenericContainer;
import com.adobe.bauhaus.model.internal.asset.generic.GenericRef;
import com.adobe.bauhaus.model.internal.asset.generic.GenericRootContainer;
import com.adobe.bauhaus.model.internal.link.LogicalLink;
import com.adobe.bauhaus.model.internal.link.URILink;
import com.adobe.bauhaus.model.internal.processqueue.PQEntry;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.LRUMap;

/** Wraps persistence objects (PDOs) in model objects and caches the wrappers.
 */
public final class WrapManager 
{
    //--------------------------------------------------------------------------
    //                              Constants
    //--------------------------------------------------------------------------
    
    private static final boolean DEBUG = false;
    
    //--------------------------------------------------------------------------
    //                              Members
    //--------------------------------------------------------------------------
    
    private static WrapManager instance = new WrapManager();

    /**
     * Maps an exact PDO implementation class to the Creator for its wrapper class. It is filled
     * once in the constructor and only read afterwards, and it is consulted only for PDOs that are
     * neither BHAsset nor BHLinkImpl.
     */
    private final Map creationMap;
    /**
     * PDO classes listed here skip the cache entirely: wrapObject builds a new wrapper on every
     * call for them. Membership is tested with the exact runtime class, so subclasses are not
     * covered.
     */
    private final Set dontCachSet;
    /**
     * Used by every thread that has no transaction map set. Per Commons Collections, LRUMap holds
     * at most 1000 entries and evicts the least recently used entry when a new key is added at
     * capacity. Every access is synchronized on the map itself.
     */
    private final Map sharedWrapperMap = new LRUMap(1000);
    /**
     * Holds the calling thread's transaction HashMap between beginTransaction and endTransaction.
     * When it is null, getWrapperMap falls back to sharedWrapperMap.
     */
    private final ThreadLocal tls = new ThreadLocal();
    /**
     * Hit, miss and call counters are read only by dumpStatistics, which prints nothing unless
     * DEBUG is true.
     */
    private int cacheHits;
    private int cacheMisses;
    private int dumpStatisticsCalls;
    
    //--------------------------------------------------------------------------
    //                          Constructors
    //--------------------------------------------------------------------------
    
    /** Construct a new WrapManager. Typically there is one WrapManager per JVM.
     */
    private WrapManager() 
    {
        // Every wrapper class is resolved eagerly here. classForName throws NoClassDefFoundError
        // for a missing class, so if any name cannot be loaded, creating the singleton fails
        // during class initialization.
        this.creationMap = this.initializeCreationMap();

        this.dontCachSet = new HashSet();
    }
    
    /** Get the one and only WrapManager instance for a specific JVM.
     *  
     *  @return The WrapManager instance.
     * 
     */
    public static WrapManager getInstance()
    {
        // The instance is created during class initialization, so no lazy creation or locking is
        // needed here.
        return instance;
    }
    
    //--------------------------------------------------------------------------
    //                           Public API
    //--------------------------------------------------------------------------
    
    /** Begin a new transaction.
     */
    public void beginTransaction()
    {
        // Replaces any map the thread already has with an empty one, so wrappers cached by an
        // earlier, unfinished transaction on this thread are dropped. Until endTransaction,
        // wrapObject and invalidateWrapper on this thread work on this map and never touch the
        // shared map.
        this.tls.set(new HashMap());
    }
    
    /** End a transaction.
     * 
     *  This method flushes the cache for the current thread.
     */
    public void endTransaction()
    {
    	Map m = (Map)this.tls.get();
        // Once this is null, getWrapperMap returns the shared map again. Wrappers cached in the
        // transaction map are discarded, not copied into the shared map.
        this.tls.set(null);
    }
    
    /** Invalidate an existing wrapper.
     *  
     *  @param pdo The pdo for which the wrapper should be invalidated (removed).
     */
    public void invalidateWrapper(PDO pdo)
    {
        if (pdo == null) return;
        
        // This is a new key object, but it equals the key wrapObject stored because CacheKey
        // compares the class and native pointer, not identity.
        Object key = this.getKey(pdo);

        // Only the current map is affected. Inside a transaction, the shared map keeps any entry
        // it has for this PDO.
        Map wrapperMap = this.getWrapperMap();

        synchronized (wrapperMap)
        {
            wrapperMap.remove(key);
        }
    }
    
    /**
     * Returns the cached wrapper for pdo, or creates one and caches it under the current map. For
     * example, two PDO objects of the same class over the same native pointer produce one key and
     * therefore one wrapper. A null pdo gives null.
     */
    public IModelObject wrapObject(PDO pdo)
    {
        if (pdo == null) return null;
        
        if (this.dontCachSet.contains(pdo.getClass()))
        {
            return this.createWrapper(pdo);
        }

        IModelObject result = null;
        
        Map wrapperMap = this.getWrapperMap();

        // CacheKey casts the PDO to PDOImpl, so a PDO of any other implementation throws
        // ClassCastException here, before any lookup.
        Object key = this.getKey(pdo);

        // The lookup and the writes both lock the map. With two concurrent misses both
        // threads may build a wrapper, and the later put wins.
        synchronized (wrapperMap)
        {
            result = (IModelObject)wrapperMap.get(key);
        }

        // A cached null value also reads as null, so it falls into the miss branch below.
        if (result != null)
        {
            this.cacheHits++;

            if (DEBUG) System.out.println("WrapManager: wrap cache hit");
        }
        else
        {
            // createWrapper can return null when reflective construction fails. That null is
            // stored as the value, and the next call for the same key treats it as a miss and
            // tries again.
            result = this.createWrapper(pdo);
            
            synchronized (wrapperMap)
            {
                wrapperMap.put(key, result);
            }
            
            this.cacheMisses++;
            
            if (DEBUG) System.out.println("WrapManager: wrap cache miss");
        }

        // Returns at once unless DEBUG is true.
        this.dumpStatistics();

        return result;
    }
    
    /** Wrap all pdos in a Collection.
     * 
     *  Each element of the passed Collection is wrapped.
     *  
     *  @param pdoColl A Collection of PDO objects.
     */
    public Collection wrapCollection(Collection pdoColl)
    {
        // A null collection gives null, and an empty collection gives an empty list.
        if (pdoColl == null) return null;
        
        // The result has the input's size and iteration order. A null element becomes a null entry
        // because wrapObject returns null for null.
        ArrayList result = new ArrayList(pdoColl.size());
        
        for (Iterator it = pdoColl.iterator(); it.hasNext();)
        {
            // Each element must be a PDO, or ClassCastException is thrown partway through the
            // loop.
            PDO pdo = (PDO)it.next();
            
            IModelObject wrapee = this.wrapObject(pdo);
            
            result.add(wrapee);
        }
        
        return result;
    }
    
    /** Unwrap the pdo object from an IModelObject.
     * 
     *  @param modelObject The wrapper to unwrap.
     *  @return The PDO object.
     * 
     */
    public PDO unwrapObject(IModelObject modelObject)
    {
        if (modelObject == null) return null;
        
        // We assume that all wrappers derive from ModelObject.
        return ((ModelObject)modelObject)._getPDO();
    }
    
    /**
     * The inverse of wrapCollection: each element is cast to IModelObject and unwrapped in
     * iteration order. A null element becomes a null entry, and a null collection gives null.
     */
    public Collection unwrapCollection(Collection collection)
    {
        if (collection == null) return null;
        
        ArrayList result = new ArrayList(collection.size());
        
        for (Iterator it = collection.iterator(); it.hasNext();)
        {
            IModelObject modelObject = (IModelObject)it.next();
            
            // unwrapObject casts to ModelObject, so an IModelObject implementation that does not
            // extend it throws ClassCastException.
            result.add(this.unwrapObject(modelObject));
        }
        
        return result;
    }
    
    /** Invalidate all shared wrappers from this WrapManager.
     */
    public void flushSharedWrappers()
    {
        // Clears only the shared map. Transaction maps held by threads, and the wrappers already
        // handed out, are unaffected.
        synchronized(sharedWrapperMap)
        {
            sharedWrapperMap.clear();
        }
    }
    
    /**
     * Two keys are equal when the PDO runtime class and the native pointer both match, so getKey
     * on two different PDO instances for one persistent object yields equal keys.
     */
    public Object getKey(PDO pdo)
    {
        return new CacheKey(pdo);
    }
    
	/**
	 * The map's keys must be keys as produced by getKey, and its values Integer change types. For
	 * each entry the shared wrapper is removed and notified. If that is not handled, the calling
	 * thread's transaction map is checked for a PQEntry to notify. The whole loop holds the shared
	 * map's lock, which the private invalidateSharedWrapper relies on because it removes without
	 * locking.
	 */
	public void invalidateObjectsFromMap(Map invalidationMap) 
	{
        synchronized(sharedWrapperMap)
        {
        	// The thread's transaction cache is detached while invalidating
        	// and restored afterwards.
        	Map tlMap = (Map)tls.get();
        	// While this is null, any wrapObject call made from an onInvalidate callback on this
        	// thread reads and writes the shared map instead of the transaction map.
        	tls.set(null);
        	
    		for (Iterator it = invalidationMap.entrySet().iterator(); it.hasNext();) 
    		{
    			Map.Entry entry = (Map.Entry)it.next();
    			
    			// Each value must be an Integer, or ClassCastException is thrown and the loop
    			// stops.
    			int changeType = ((Integer)entry.getValue()).intValue();
    			
    			boolean invalidated = this.invalidateSharedWrapper(entry.getKey(), changeType);

    			// False covers three cases: the key was absent from the shared map, the removed
    			// wrapper is not an IPersistenceHook, or the change type is neither DELETE nor
    			// UPDATE. In every case the shared entry has already been removed.
    			if (invalidated == false)
    			{
    				// Wrapper was not in shared cache -- check local tx cache
    				IModelObject mo = tlMap != null ? (IModelObject)tlMap.get(entry.getKey()) : null;
    				// Only PQEntry wrappers in the transaction map are notified. The entry itself
    				// stays in the transaction map, and wrappers of other types are ignored.
    				if (mo instanceof PQEntry)
    				{
    					((PQEntry) mo).onInvalidate(changeType);
    				}
    			}
    		}
    		
    		// Puts back the same map object, so later wraps in this transaction keep hitting the
    		// wrappers cached before the invalidation.
    		tls.set(tlMap);
        }
	}

    /**
     * Returns the wrapper currently cached for the PDO behind modelObject. This can be a different
     * instance from the argument, for example after the argument's entry was evicted from the LRU
     * map and a new wrapper was cached. A null argument gives null.
     */
    public IModelObject normalizeObject(IModelObject modelObject) 
    {
        PDO pdo = this.unwrapObject(modelObject);
        return this.wrapObject(pdo);
    }
	
    /**
     * Always works on the shared map, even inside a transaction. Unlike the private overload, only
     * DELETE reaches onInvalidate here; UPDATE removes the entry without notifying.
     */
    void invalidateSharedWrapper(PDO pdo, int changeType)
    {
       // A null pdo is ignored, because getKey would dereference it.
       if (pdo == null) return;
        
        Object key = this.getKey(pdo);
        
        IModelObject sharedModelObject = null;
        
        synchronized(sharedWrapperMap)
        {
            sharedModelObject = (IModelObject)sharedWrapperMap.remove(key);
        }
        
        // instanceof is false for null, so a key that was not cached causes no callback.
        if (changeType == IPersistenceHook.DELETE
        		&& sharedModelObject instanceof IPersistenceHook)
        {
        	((IPersistenceHook) sharedModelObject).onInvalidate(changeType);
        }
    }
    
    //--------------------------------------------------------------------------
    //                          Private methods
    //--------------------------------------------------------------------------

    private boolean invalidateSharedWrapper(Object key, int changeType)
    {
        // A null key reports the entry as handled, so invalidateObjectsFromMap skips the
        // transaction-map lookup for it.
        if (key == null) return true;
        
        // remove and return wrapper obj.
        IModelObject sharedModelObject = (IModelObject)sharedWrapperMap.remove(key);
        
        // The removal above happens before this test. For example, an UPDATE on a wrapper that is
        // not an IPersistenceHook still loses its shared entry but returns false.
        if ((changeType != IPersistenceHook.DELETE
        		&& changeType != IPersistenceHook.UPDATE)
        	|| !(sharedModelObject instanceof IPersistenceHook))
        {
            return false;
        }
        
        ((IPersistenceHook)sharedModelObject).onInvalidate(changeType);
        
        return true;
    }
	
    /**
     * A transaction map, when present, takes full precedence, so the shared map is neither read
     * nor written by wrapObject during a transaction.
     */
    private Map getWrapperMap()
    {
        Map result = (Map)this.tls.get();
        
        if (result != null)
        {
            return result;
        }
        else
        {
            return this.sharedWrapperMap;
        }
    }
    
    /**
     * Dispatches in three steps: BHAsset PDOs by their asset type code, BHLinkImpl PDOs by their
     * link type code, and all other PDOs by an exact-class lookup in creationMap. Unknown codes
     * and unmapped classes throw IllegalStateException; a reflective construction failure returns
     * null.
     */
    private IModelObject createWrapper(PDO pdo)
    {
    	assert pdo != null : "pdo != null";
    	
        if (pdo instanceof BHAsset)
        {
            // Fast path    
            
            BHAsset bhasset = (BHAsset)pdo;
            IAsset result = null;
    
            // Each type code maps to exactly one wrapper class, each constructed directly with the
            // PDO. Any code not listed reaches the default branch and throws.
            switch (bhasset.getType())
            {
                case ITypes.TYPE_PROJECT:
                    result = new Project(pdo);
                    break;
    
                case ITypes.TYPE_FILE_ROOT_CONTAINER:
                    result = new FileRootContainer(pdo);
                    break;
    
                case ITypes.TYPE_FILE:
                    result = new File(pdo);
                    break;
    
                case ITypes.TYPE_FILE_CONTAINER:
                    result = new FileContainer(pdo);
                    break;
                case ITypes.TYPE_FILE_ITEM_REF:
                    result = new FileItemRef(pdo);
                    break;
                case ITypes.TYPE_FILE_ITEM_PHANTOM:
                    result = new FileItemPhantom(pdo);
                    break;
    
                case ITypes.TYPE_WEB_SITE:
                    result = new WebSite(pdo);
                    break;
    
                case ITypes.TYPE_SITE_ROOT_CONTAINER:
                    result = new SiteRootContainer(pdo);
                    break;
    
                case ITypes.TYPE_COLOR_CONTAINER:
                    result = new ColorContainer(pdo);
                    break;
                case ITypes.TYPE_COLOR_ITEM_REF:
                    result = new ColorItemRef(pdo);
                    break;
                case ITypes.TYPE_COLOR:
                    result = new Color(pdo);
                    break;
                case ITypes.TYPE_COLOR_ROOT_CONTAINER:
                    result = new ColorRootContainer(pdo);
                    break;
                case ITypes.TYPE_MASTER_COLOR_ROOT_CONTAINER:
                    result = new MasterColorRootContainer(pdo);
                    break;
                    
                case ITypes.TYPE_EXTERNAL_CONTAINER:
                    result = new ExternalContainer(pdo);
                    break;
                case ITypes.TYPE_EXTERNAL_ITEM_REF:
                    result = new ExternalItemRef(pdo);
                    break;
                case ITypes.TYPE_EXTERNAL:
                    result = new External(pdo);
                    break;
                case ITypes.TYPE_EXTERNAL_ROOT_CONTAINER:
                    result = new ExternalRootContainer(pdo);
                    break;
                case ITypes.TYPE_MASTER_EXTERNAL_ROOT_CONTAINER:
                    result = new MasterExternalRootContainer(pdo);
                    break;
                    
                case ITypes.TYPE_FONT_CONTAINER:
                    result = new FontContainer(pdo);
                    break;
                case ITypes.TYPE_FONT_ITEM_REF:
                    result = new FontItemRef(pdo);
                    break;
                case ITypes.TYPE_FONT:
                    result = new Font(pdo);
                    break;
                case ITypes.TYPE_FONT_ROOT_CONTAINER:
                    result = new FontRootContainer(pdo);
                    break;
                case ITypes.TYPE_MASTER_FONT_ROOT_CONTAINER:
                    result = new MasterFontRootContainer(pdo);
                    break;
                case ITypes.TYPE_GENERIC_CONTAINER:
                	result = new GenericContainer(pdo);
                	break;
                case ITypes.TYPE_GENERIC_ITEM_REF:
                	result = new GenericRef(pdo);
                	break;
                case ITypes.TYPE_GENERIC_ROOT_CONTAINER:
                	result = new GenericRootContainer(pdo);
                	break;
                	
                default:
                    // The message includes the numeric type code, so an unmapped code can be
                    // identified from the exception.
                    throw new IllegalStateException("Unabled to wrap pdo of type " + pdo.getClass().getName() + " subtype " + bhasset.getType());
            }
            
            // Runs on every creation, so a container wrapper rebuilt after eviction or
            // invalidation sets the clearing policy again. Phantoms and references never take this
            // branch.
            if (result.isContainer()
            	&& !result.isPhantom()
            	&& !result.isReference())
            {
            	this.alwaysCachePDO(pdo);
            }
            
            return result;
        }
        else if (pdo instanceof BHLinkImpl)
        {
            // Fast path    
            
            BHLinkImpl bhlink = (BHLinkImpl)pdo;
    
            // Link wrappers are returned straight away and never get the container check applied
            // to assets.
            switch (bhlink.getType())
            {
                case ITypes.TYPE_URI_LINK:
                    return new URILink(pdo);
    
                case ITypes.TYPE_LOGICAL_LINK:
                    return new LogicalLink(pdo);
    
                default:
                    throw new IllegalStateException("Unabled to wrap pdo of type " + pdo.getClass().getName() + " subtype " + bhlink.getType());
            }
        }
        else
        {
            // The lookup uses the exact runtime class. A subclass of a listed PDO class finds no
            // Creator and reaches the IllegalStateException below.
            Creator creator = (Creator)this.creationMap.get(pdo.getClass());
        
            if (creator != null)
            {
                try
                {
                    return creator.createWrapper(pdo);
                }
                catch (InvocationTargetException e)
                {
                    // Construction failed; no wrapper is returned.
                }
                
                // Reached only after the catch above, so callers must accept null from this
                // branch.
                return null;
            }
            else
            {
                throw new IllegalStateException("Unabled to wrap pdo of type " + pdo.getClass().getName());
            }
        }
    }
    
    /** Print the cache hit rate in percent every 1000 calls (debug only). */
    private void dumpStatistics()
    {
        if (!DEBUG) return;
        
        this.dumpStatisticsCalls++;
        
        // Prints only on every 1000th call, for example calls 1000 and 2000.
        if ((this.dumpStatisticsCalls % 1000) != 0) return;
        
        // An integer percentage, truncated. For example, 750 hits and 250 misses give 75000 / 1000
        // = 75.
        int hitrate = this.cacheHits * 100 / (this.cacheHits + this.cacheMisses);
        
        System.out.println("WrapManager hitrate: " + hitrate);
    }
    
    /** Initialize the pdo->wrapper creation map.
     */
    private Map initializeCreationMap()
    {
    	long start = System.currentTimeMillis();
        Map result = new HashMap();
        
        // Each entry pairs a PDO implementation class with its wrapper class. The "field != null ?
        // field : (field = classForName(...))" form loads each class once and keeps it in the
        // static field for reuse. The Creator resolves the wrapper's PDO constructor immediately.
        result.put(bhAssetVersionImplClass != null ? bhAssetVersionImplClass : (bhAssetVersionImplClass = classForName("com.adobe.bauhaus.edgextend.BHAssetVersionImpl")), new Creator(assetVersionClass != null ? assetVersionClass : (assetVersionClass = classForName("com.adobe.bauhaus.model.internal.asset.AssetVersion"))));
        result.put(bhChangelistImplClass != null ? bhChangelistImplClass : (bhChangelistImplClass = classForName("com.adobe.bauhaus.edgextend.BHChangelistImpl")), new Creator(changelistClass != null ? changelistClass : (changelistClass = classForName("com.adobe.bauhaus.model.internal.asset.Changelist"))));
        result.put(bhRoleImplClass != null ? bhRoleImplClass : (bhRoleImplClass = classForName("com.adobe.bauhaus.edgextend.BHRoleImpl")), new Creator(roleClass != null ? roleClass : (roleClass = classForName("com.adobe.bauhaus.model.internal.accesscontrol.Role"))));
        result.put(bhGroupImplClass != null ? bhGroupImplClass : (bhGroupImplClass = classForName("com.adobe.bauhaus.edgextend.BHGroupImpl")), new Creator(groupClass != null ? groupClass : (groupClass = classForName("com.adobe.bauhaus.model.internal.accesscontrol.Group"))));
        result.put(bhUserImplClass != null ? bhUserImplClass : (bhUserImplClass = classForName("com.adobe.bauhaus.edgextend.BHUserImpl")), new Creator(userClass != null ? userClass : (userClass = classForName("com.adobe.bauhaus.model.internal.accesscontrol.User"))));
        result.put(bhFunctionImplClass != null ? bhFunctionImplClass : (bhFunctionImplClass = classForName("com.adobe.bauhaus.edgextend.BHFunctionImpl")), new Creator(functionClass != null ? functionClass : (functionClass = classForName("com.adobe.bauhaus.model.internal.accesscontrol.Function"))));
        result.put(bhProjectUserRoleImplClass != null ? bhProjectUserRoleImplClass : (bhProjectUserRoleImplClass = classForName("com.adobe.bauhaus.edgextend.BHProjectUserRoleImpl")), new Creator(projectUserRoleClass != null ? projectUserRoleClass : (projectUserRoleClass = classForName("com.adobe.bauhaus.model.internal.accesscontrol.ProjectUserRole"))));
        result.put(bhServerGlobalsImplClass != null ? bhServerGlobalsImplClass : (bhServerGlobalsImplClass = classForName("com.adobe.bauhaus.edgextend.BHServerGlobalsImpl")), new Creator(serverGlobalsClass != null ? serverGlobalsClass : (serverGlobalsClass = classForName("com.adobe.bauhaus.model.internal.server.ServerGlobals"))));
        result.put(bhAssetPropertyImplClass != null ? bhAssetPropertyImplClass : (bhAssetPropertyImplClass = classForName("com.adobe.bauhaus.edgextend.BHAssetPropertyImpl")), new Creator(assetPropertyClass != null ? assetPropertyClass : (assetPropertyClass = classForName("com.adobe.bauhaus.model.internal.asset.AssetProperty"))));
        result.put(bhPqPropertyImplClass != null ? bhPqPropertyImplClass : (bhPqPropertyImplClass = classForName("com.adobe.bauhaus.edgextend.BHPQPropertyImpl")), new Creator(pqPropertyClass != null ? pqPropertyClass : (pqPropertyClass = classForName("com.adobe.bauhaus.model.internal.processqueue.PQProperty"))));
        result.put(bhAssetVersionPropertyImplClass != null ? bhAssetVersionPropertyImplClass : (bhAssetVersionPropertyImplClass = classForName("com.adobe.bauhaus.edgextend.BHAssetVersionPropertyImpl")), new Creator(assetVersionPropertyClass != null ? assetVersionPropertyClass : (assetVersionPropertyClass = classForName("com.adobe.bauhaus.model.internal.asset.AssetVersionProperty"))));
        result.put(bhPqEntryImplClass != null ? bhPqEntryImplClass : (bhPqEntryImplClass = classForName("com.adobe.bauhaus.edgextend.BHPQEntryImpl")), new Creator(pqEntryClass != null ? pqEntryClass : (pqEntryClass = classForName("com.adobe.bauhaus.model.internal.processqueue.PQEntry"))));
        result.put(bhLockImplClass != null ? bhLockImplClass : (bhLockImplClass = classForName("com.adobe.bauhaus.edgextend.BHLockImpl")), new Creator(lockClass != null ? lockClass : (lockClass = classForName("com.adobe.bauhaus.model.internal.lock.Lock"))));
        result.put(bhBackupImplClass != null ? bhBackupImplClass : (bhBackupImplClass = classForName("com.adobe.bauhaus.edgextend.BHBackupImpl")), new Creator(backupClass != null ? backupClass : (backupClass = classForName("com.adobe.bauhaus.model.internal.backup.Backup"))));
        result.put(bhSettingsImplClass != null ? bhSettingsImplClass : (bhSettingsImplClass = classForName("com.adobe.bauhaus.edgextend.BHSettingsImpl")), new Creator(settingsClass != null ? settingsClass : (settingsClass = classForName("com.adobe.bauhaus.model.internal.settings.Settings"))));
        result.put(bhSettingsSectionImplClass != null ? bhSettingsSectionImplClass : (bhSettingsSectionImplClass = classForName("com.adobe.bauhaus.edgextend.BHSettingsSectionImpl")), new Creator(settingsSectionClass != null ? settingsSectionClass : (settingsSectionClass = classForName("com.adobe.bauhaus.model.internal.settings.SettingsSection"))));
        result.put(bhFileTransferExecutionImplClass != null ? bhFileTransferExecutionImplClass : (bhFileTransferExecutionImplClass = classForName("com.adobe.bauhaus.edgextend.BHFileTransferExecutionImpl")), new Creator(fileTransferExecutionClass != null ? fileTransferExecutionClass : (fileTransferExecutionClass = classForName("com.adobe.bauhaus.model.internal.processing.FileTransferExecution"))));
        result.put(bhBackupExecutionImplClass != null ? bhBackupExecutionImplClass : (bhBackupExecutionImplClass = classForName("com.adobe.bauhaus.edgextend.BHBackupExecutionImpl")), new Creator(backupExecutionClass != null ? backupExecutionClass : (backupExecutionClass = classForName("com.adobe.bauhaus.model.internal.backup.BackupExecution"))));
        result.put(bhProcessLogImplClass != null ? bhProcessLogImplClass : (bhProcessLogImplClass = classForName("com.adobe.bauhaus.edgextend.BHProcessLogImpl")), new Creator(processLogClass != null ? processLogClass : (processLogClass = classForName("com.adobe.bauhaus.model.internal.processing.ProcessLog"))));
        result.put(bhFileTransferLogImplClass != null ? bhFileTransferLogImplClass : (bhFileTransferLogImplClass = classForName("com.adobe.bauhaus.edgextend.BHFileTransferLogImpl")), new Creator(fileTransferLogClass != null ? fileTransferLogClass : (fileTransferLogClass = classForName("com.adobe.bauhaus.model.internal.processing.FileTransferLog"))));
        result.put(bhPublishLogImplClass != null ? bhPublishLogImplClass : (bhPublishLogImplClass = classForName("com.adobe.bauhaus.edgextend.BHPublishLogImpl")), new Creator(publishLogClass != null ? publishLogClass : (publishLogClass = classForName("com.adobe.bauhaus.model.publish.PublishLog"))));
        result.put(bhBackupLogImplClass != null ? bhBackupLogImplClass : (bhBackupLogImplClass = classForName("com.adobe.bauhaus.edgextend.BHBackupLogImpl")), new Creator(backupLogClass != null ? backupLogClass : (backupLogClass = classForName("com.adobe.bauhaus.model.backup.BackupLog"))));
        result.put(bhXmpAliasImplClass != null ? bhXmpAliasImplClass : (bhXmpAliasImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPAliasImpl")), new Creator(xmpAliasClass != null ? xmpAliasClass : (xmpAliasClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPAlias"))));
        result.put(bhXmpDefaultDataImplClass != null ? bhXmpDefaultDataImplClass : (bhXmpDefaultDataImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPDefaultDataImpl")), new Creator(xmpDefaultDataClass != null ? xmpDefaultDataClass : (xmpDefaultDataClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPDefaultData"))));
        result.put(bhXmpElementImplClass != null ? bhXmpElementImplClass : (bhXmpElementImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPElementImpl")), new Creator(xmpElementClass != null ? xmpElementClass : (xmpElementClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPElement"))));
        result.put(bhXmpMappingImplClass != null ? bhXmpMappingImplClass : (bhXmpMappingImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPMappingImpl")), new Creator(xmpMappingClass != null ? xmpMappingClass : (xmpMappingClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPMapping"))));
        result.put(bhXmpMetadataImplClass != null ? bhXmpMetadataImplClass : (bhXmpMetadataImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPMetadataImpl")), new Creator(xmpMetadataClass != null ? xmpMetadataClass : (xmpMetadataClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPMetadata"))));
        result.put(bhXmpPropertyImplClass != null ? bhXmpPropertyImplClass : (bhXmpPropertyImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPPropertyImpl")), new Creator(xmpPropertyClass != null ? xmpPropertyClass : (xmpPropertyClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPProperty"))));
        result.put(bhXmpSchemaImplClass != null ? bhXmpSchemaImplClass : (bhXmpSchemaImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPSchemaImpl")), new Creator(xmpSchemaClass != null ? xmpSchemaClass : (xmpSchemaClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPSchema"))));
        result.put(bhXmpTypeImplClass != null ? bhXmpTypeImplClass : (bhXmpTypeImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPTypeImpl")), new Creator(xmpTypeClass != null ? xmpTypeClass : (xmpTypeClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPType"))));
        result.put(bhXmpVocabularyImplClass != null ? bhXmpVocabularyImplClass : (bhXmpVocabularyImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPVocabularyImpl")), new Creator(xmpVocabularyClass != null ? xmpVocabularyClass : (xmpVocabularyClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPVocabulary"))));
        result.put(bhXmpVocabularyItemImplClass != null ? bhXmpVocabularyItemImplClass : (bhXmpVocabularyItemImplClass = classForName("com.adobe.bauhaus.edgextend.BHXMPVocabularyItemImpl")), new Creator(xmpVocabularyItemClass != null ? xmpVocabularyItemClass : (xmpVocabularyItemClass = classForName("com.adobe.bauhaus.model.internal.metadata.XMPVocabularyItem"))));
        result.put(bhPublishServerImplClass != null ? bhPublishServerImplClass : (bhPublishServerImplClass = classForName("com.adobe.bauhaus.edgextend.BHPublishServerImpl")), new Creator(publishServerClass != null ? publishServerClass : (publishServerClass = classForName("com.adobe.bauhaus.model.internal.publish.PublishServer"))));
        result.put(bhPublishStateItemImplClass != null ? bhPublishStateItemImplClass : (bhPublishStateItemImplClass = classForName("com.adobe.bauhaus.edgextend.BHPublishStateItemImpl")), new Creator(publishStateItemClass != null ? publishStateItemClass : (publishStateItemClass = classForName("com.adobe.bauhaus.model.internal.publish.PublishStateItem"))));
        result.put(bhPublishExecutionImplClass != null ? bhPublishExecutionImplClass : (bhPublishExecutionImplClass = classForName("com.adobe.bauhaus.edgextend.BHPublishExecutionImpl")), new Creator(publishExecutionClass != null ? publishExecutionClass : (publishExecutionClass = classForName("com.adobe.bauhaus.model.internal.publish.PublishExecution"))));
        result.put(bhProjectToPublishServerImplClass != null ? bhProjectToPublishServerImplClass : (bhProjectToPublishServerImplClass = classForName("com.adobe.bauhaus.edgextend.BHProjectToPublishServerImpl")), new Creator(projectToPublishServerClass != null ? projectToPublishServerClass : (projectToPublishServerClass = classForName("com.adobe.bauhaus.model.internal.publish.ProjectToPublishServer"))));
        result.put(bhFileActionRecoverImplClass != null ? bhFileActionRecoverImplClass : (bhFileActionRecoverImplClass = classForName("com.adobe.bauhaus.edgextend.BHFileActionRecoverImpl")), new Creator(fileActionRecoverClass != null ? fileActionRecoverClass : (fileActionRecoverClass = classForName("com.adobe.bauhaus.model.internal.filetransactions.FileActionRecover"))));
        // Later put calls for the same key would replace earlier ones, so each implementation
        // class appears once in this list.
        result.put(bhLabelImplClass != null ? bhLabelImplClass : (bhLabelImplClass = classForName("com.adobe.bauhaus.edgextend.BHLabelImpl")), new Creator(labelClass != null ? labelClass : (labelClass = classForName("com.adobe.bauhaus.model.internal.asset.Label"))));
        
        long diff = System.currentTimeMillis() - start;
        
        return result;
    }
    
    /**
     * Sets the PDO's clearing policy to the value 2. It is called only from createWrapper, for
     * container assets that are neither phantoms nor references.
     */
    private void alwaysCachePDO(PDO pdo)
    {
    	pdo.setClearingPolicy(2);
    }
    
    /**
     * Holds the wrapper class's public constructor that takes a single PDO. That constructor is
     * resolved once and then called for every wrapper of that class.
     */
    private static class Creator
    {
        //----------------------------------------------------------------------
        //                              Members
        //----------------------------------------------------------------------
        
        private Constructor constructor;
        
        //----------------------------------------------------------------------
        //                            Constructors
        //----------------------------------------------------------------------
        
        public Creator(Class theClass)
        {
        	assert theClass != null : "theClass != null";
        	
            try 
            {
                // getConstructor matches only a public constructor whose single declared parameter
                // type is exactly PDO. A constructor declared with a PDO subtype is not found and
                // raises NoSuchMethodException.
                this.constructor = theClass.getConstructor(
                    new Class[]{pdoClass != null ? pdoClass : (pdoClass = classForName("com.persistence.ddc.pdo.PDO"))});
            } 
            catch (SecurityException e) 
            {
                // The failure is only logged, and the Creator is still built with constructor left
                // null. The problem therefore surfaces only when createWrapper is first called for
                // that class.
                ILog log = Model.getInstance().getLog();
                
                log.error(this, "WrapManager.Creator.Creator() failed.", e);
            } catch (NoSuchMethodException e) {
                ILog log = Model.getInstance().getLog();
                
                log.error(this, "WrapManager.Creator.Creator() failed.", e);
            }
        }
        
        //----------------------------------------------------------------------
        //                            Public Methods
        //----------------------------------------------------------------------
        
        public IModelObject createWrapper(PDO pdo)
            throws InvocationTargetException
        {
        	assert this.constructor != null : "constructor != null";
        	
            try 
            {
                // newInstance itself wraps exceptions thrown by the constructor in
                // InvocationTargetException. The catches below convert the remaining reflective
                // failures into the same type, so callers handle a single checked exception.
                IModelObject modelObject = 
                    (IModelObject)this.constructor.newInstance(new Object[]{pdo});

                return modelObject;
            } 
            catch (IllegalArgumentException e) 
            {
                throw new InvocationTargetException(e);
            } 
            catch (InstantiationException e) 
            {
                throw new InvocationTargetException(e);
            } 
            catch (IllegalAccessException e) 
            {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    /**
     * Cache identity for a PDO: its runtime class and its native pointer, both fixed when the key
     * is built.
     */
    private static class CacheKey
    {
        //----------------------------------------------------------------------
        //                              Members
        //----------------------------------------------------------------------
        
        private final Class clazz;
        /**
         * Read once, when the key is built; later changes to the PDO's native object do not alter
         * the key.
         */
        private final long nativeHandle;
        
        //----------------------------------------------------------------------
        //                            Constructors
        //----------------------------------------------------------------------
        
        public CacheKey(PDO pdo)
        {
            // Keeping the class means two PDO classes over the same native pointer produce
            // different keys, and so different wrappers.
            this.clazz = pdo.getClass();

            // Requires a PDOImpl; any other PDO implementation throws ClassCastException.
            PDOImpl pdoImpl = (PDOImpl)pdo;
            
            NativePObject pobj = pdoImpl.getPObject();

            this.nativeHandle = pobj.getNativePtr();
        }
        
        //----------------------------------------------------------------------
        //                           Public methods
        //----------------------------------------------------------------------
        
        public int hashCode()
        {
            // Folds the 64-bit pointer into 32 bits the same way Long.hashCode does. For example,
            // a handle of 0x100000002 gives 1 ^ 2 = 3. The class is left out, which keeps this
            // consistent with equals because equal keys always share a handle.
            return (int)(this.nativeHandle ^ (this.nativeHandle >>> 32));
        }
        
        public boolean equals(Object other)
        {
            if (other == this)
            {
                return true;
            }
            
            if (!(other instanceof CacheKey))
            {
                return false;
            }
            
            CacheKey otherKey = (CacheKey)other;
            
            // Both parts must match. Class equality is identity of the loaded class, so a class
            // loaded through a different loader yields a different key.
            return 
                this.clazz.equals(otherKey.clazz)
                &&
                this.nativeHandle == otherKey.nativeHandle;
        }
    }
    
    //--------------------------------------------------------------------------
    //                        Class loading helpers
    //--------------------------------------------------------------------------

    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError, which is an Error.
        // This lets it be called inside field-caching expressions without a try block, and it
        // keeps the original message.
        Class result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return result;
    }
    /**
     * Static Class caches, each filled on first use in initializeCreationMap. Each Impl field
     * holds the PDO class used as a map key, and the following field holds the wrapper class
     * passed to Creator.
     */
    static Class bhAssetVersionImplClass;
    static Class assetVersionClass;
    static Class bhChangelistImplClass;
    static Class changelistClass;
    static Class bhRoleImplClass;
    static Class roleClass;
    static Class bhGroupImplClass;
    static Class groupClass;
    static Class bhUserImplClass;
    static Class userClass;
    static Class bhFunctionImplClass;
    static Class functionClass;
    static Class bhProjectUserRoleImplClass;
    static Class projectUserRoleClass;
    static Class bhServerGlobalsImplClass;
    static Class serverGlobalsClass;
    static Class bhAssetPropertyImplClass;
    static Class assetPropertyClass;
    static Class bhPqPropertyImplClass;
    static Class pqPropertyClass;
    static Class bhAssetVersionPropertyImplClass;
    static Class assetVersionPropertyClass;
    static Class bhPqEntryImplClass;
    static Class pqEntryClass;
    static Class bhLockImplClass;
    static Class lockClass;
    static Class bhBackupImplClass;
    static Class backupClass;
    static Class bhSettingsImplClass;
    static Class settingsClass;
    static Class bhSettingsSectionImplClass;
    static Class settingsSectionClass;
    static Class bhFileTransferExecutionImplClass;
    static Class fileTransferExecutionClass;
    static Class bhBackupExecutionImplClass;
    static Class backupExecutionClass;
    static Class bhProcessLogImplClass;
    static Class processLogClass;
    static Class bhFileTransferLogImplClass;
    static Class fileTransferLogClass;
    static Class bhPublishLogImplClass;
    static Class publishLogClass;
    static Class bhBackupLogImplClass;
    static Class backupLogClass;
    static Class bhXmpAliasImplClass;
    static Class xmpAliasClass;
    static Class bhXmpDefaultDataImplClass;
    static Class xmpDefaultDataClass;
    static Class bhXmpElementImplClass;
    static Class xmpElementClass;
    static Class bhXmpMappingImplClass;
    static Class xmpMappingClass;
    static Class bhXmpMetadataImplClass;
    static Class xmpMetadataClass;
    static Class bhXmpPropertyImplClass;
    static Class xmpPropertyClass;
    static Class bhXmpSchemaImplClass;
    static Class xmpSchemaClass;
    static Class bhXmpTypeImplClass;
    static Class xmpTypeClass;
    static Class bhXmpVocabularyImplClass;
    static Class xmpVocabularyClass;
    static Class bhXmpVocabularyItemImplClass;
    static Class xmpVocabularyItemClass;
    static Class bhPublishServerImplClass;
    static Class publishServerClass;
    static Class bhPublishStateItemImplClass;
    static Class publishStateItemClass;
    static Class bhPublishExecutionImplClass;
    static Class publishExecutionClass;
    static Class bhProjectToPublishServerImplClass;
    static Class projectToPublishServerClass;
    static Class bhFileActionRecoverImplClass;
    static Class fileActionRecoverClass;
    static Class bhLabelImplClass;
    static Class labelClass;
    /**
     * Resolved by the first Creator built and reused by every later Creator for its getConstructor
     * lookup.
     */
    static Class pdoClass;

}
