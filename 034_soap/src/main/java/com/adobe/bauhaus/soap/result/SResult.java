/*
 * Turns an IStatus tree into a SOAP result: a converted root status plus a flat list of
 * SModelObjects. createResultFromStatus walks the tree with a visitor, converts each visited
 * status's payload into SModelObjects, and gives them a shared SStatus built from that status.
 * While walking, it queues file items so their asset details can be fetched in one batch and
 * attached to the matching SAsset entries afterwards. Caller-supplied external objects are keyed
 * by global ID or URI and passed to SObjectConverter. Class objects are loaded on first use and
 * cached in static fields.
 */
package com.adobe.bauhaus.soap.result;

import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.lock.IResetLockInfo;
import com.adobe.bauhaus.model.performance.IAssetDetail;
import com.adobe.bauhaus.model.performance.Prefetcher;
import com.adobe.bauhaus.soap.core.SoapPayloadTypeStatusVisitor;
import com.adobe.bauhaus.soap.serialize.SAsset;
import com.adobe.bauhaus.soap.serialize.SModelObject;
import com.adobe.bauhaus.soap.serialize.SObjectConverter;
import com.adobe.bauhaus.soap.serialize.SParamAsset;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.axis.description.TypeDesc;

public class SResult {
	
	private SStatus status;

	private List value;

	/**
	 * Builds a new Axis TypeDesc on each call, declaring the two serialised fields "value" (a
	 * List) and "status" (an SStatus).
	 */
	public static final TypeDesc	getTypeDesc() {
		TypeDesc td = new BauhausTypeDesc(sResultClass == null ? (sResultClass = loadClass("com.adobe.bauhaus.soap.result.SResult")) : sResultClass );
		td.addFieldDesc(SerializeUtil.generateFieldDesc("value", listClass == null ? (listClass = loadClass("java.util.List")) : listClass, "value"));
		td.addFieldDesc(SerializeUtil.generateFieldDesc("status", sStatusClass == null ? (sStatusClass = loadClass("com.adobe.bauhaus.soap.result.SStatus")) : sStatusClass, "status"));
		return td;

	}
	
	public static SResult createResultFromStatus(final IStatus status) {
		return createResultFromStatus(status, false, null, (SModelObject[])null);
	}

	public static SResult createResultFromStatus(final IStatus status, boolean inclChildren, String[] filter) {
		return createResultFromStatus(status, inclChildren, filter, (SModelObject[])null);
	}
	
	/**
	 * Wraps the single external object in a one-element array for the main overload.
	 */
	public static SResult createResultFromStatus(final IStatus status, final boolean inclChildren, String[] filter, SModelObject externalObject) {
		return createResultFromStatus(status, inclChildren, filter, new SModelObject[]{externalObject});
	}
	
	/**
	 * The root status becomes the result's status, and the value list starts empty. Entries are
	 * appended in visit order, and prefetching runs only after the whole tree has been walked.
	 */
	public static SResult createResultFromStatus(final IStatus status,
			final boolean inclChildren, String[] filter, SModelObject[] externalObjects) {

		final SResult result = new SResult();
		
		result.setStatus(status);
		result.value = new ArrayList();

		// Keys the external objects by global ID or URI so the converter can find them while
		// converting payloads.
		final Map externalMapping = createExternalMapping(externalObjects);
				
		//needed to prefetch assetdetails
		final LinkedList assetList = new LinkedList();
		

		status.accept(new SoapPayloadTypeStatusVisitor(iModelObjectArrayClass == null ? (iModelObjectArrayClass = loadClass("[Lcom.adobe.bauhaus.model.IModelObject;")) : iModelObjectArrayClass, new StatusVisitorAdapter() {
			// Every composite status is answered with the caller's inclChildren flag.
			public boolean visitCompositeStatus(ICompositeStatus status) {
				return inclChildren;
			}

			// A null payload with an OK status, or a String or URI payload with an OK status, adds
			// nothing. Other statuses add one or more SModelObjects, each carrying this status.
			public void visitStatus(IStatus status) {

				SModelObject[] sObj = null;

				Object o = status.getPayload();
	
				//if no payload but status not ok --> Create SParamAsset to have access to module name
				if (o == null) { 
					if (status.isOK()) {
						return;
					} else {
						sObj = new SModelObject[] {new SParamAsset()};
					}
				} else if (o instanceof String || o instanceof URI) {
					// String / URI payloads are only reported when the status is not ok
					if (status.isOK()) {
						return;
					} else {
						sObj = new SModelObject[] {new SParamAsset(o.toString())}; //has to be a string or URI
					}
				} else {
					IModelObject[] mObj = getModelObjects(status);
					for (int i = 0; i < mObj.length; i++) {
						// File items that are not already SOAP objects are queued for prefetch.
						// For a reset-lock info, its asset is queued and also replaces the entry
						// in the array, so the asset itself is converted.
						if (mObj[i] instanceof IFileItem && !(mObj[i] instanceof SModelObject)) {
							assetList.add(mObj[i]);
						} else if (mObj[i] instanceof IResetLockInfo) {
							final IResetLockInfo lockInf = (IResetLockInfo)mObj[i];
							assetList.add(lockInf.getAsset());
							mObj[i] = lockInf.getAsset();
						}
					}

					sObj = SObjectConverter.createSoapFromModelArray(mObj, filter, externalMapping);
				}

				// One SStatus instance is shared by every object produced from this status.
				SStatus sStatus = new SStatus(status);
				for (int i = 0; i < sObj.length; i++) {
					sObj[i].setStatus(sStatus);
					result.value.add(sObj[i]);
				}
			}

			// An IModelObject[] payload is returned as it is. An IAdaptable is first asked for an
			// array adapter, and failing that for a single IModelObject, which is wrapped in a
			// one-element array. Any other payload gives null.
			private IModelObject[] getModelObjects(IStatus status) {

				Object o = status.getPayload();

				if(o instanceof IModelObject[]){
					return (IModelObject[]) o;
				} else 	if(o instanceof IAdaptable) {

					IAdaptable adaptor = (IAdaptable) o;

					IModelObject[] objs = (IModelObject[]) adaptor
							.getAdapter(iModelObjectArrayClass == null ? (iModelObjectArrayClass = loadClass("[Lcom.adobe.bauhaus.model.IModelObject;")) : iModelObjectArrayClass);
					if (objs != null)
						return objs;

					return new IModelObject[] { (IModelObject) adaptor
							.getAdapter(iModelObjectClass == null ? (iModelObjectClass = loadClass("com.adobe.bauhaus.model.IModelObject")) : iModelObjectClass) };

				}

				return null;
			}
		}));

		// With nothing queued, the prefetcher is not called.
		if (assetList.size() > 0) {
			Map helperMap = new HashMap(); 
			IAsset[] assets = (IAsset[]) assetList.toArray(new IAsset[assetList.size()]);
			Prefetcher.IPrefetcher prefetcher = Prefetcher.getInstance();
			IAssetDetail[] details = (IAssetDetail[]) prefetcher.prefetchAssets(assets, Prefetcher.ASSET_DETAIL);
				
			// Indexes the fetched details by ID so each SAsset can be matched in one lookup.
			for (int i = 0 ; i < details.length; i++) 
				helperMap.put(details[i].getId(), details[i]);
			
			// Only SAsset entries whose ID has a fetched detail get it attached; other entries are
			// left unchanged.
			for (Iterator it = result.value.iterator(); it.hasNext();) {
				Object o = it.next();
				if (o instanceof SAsset) {
					SAsset asset = (SAsset)o;
					IAssetDetail detail = (IAssetDetail)helperMap.get(asset.getId());
					if (detail != null)
						asset.getFacade().attachPrefetchedObject(detail);
				}
			}
			return result; 
		}
		return result;
	}

	/**
	 * Returns an empty map when externalObjects is null. Objects without a key are skipped, which
	 * keeps null keys out of the Hashtable.
	 */
	private static Map createExternalMapping(SModelObject[] externalObjects) {
		Map mapping = new Hashtable();
		if (externalObjects != null) 
		{
			for (int i = 0; i < externalObjects.length; i++) {
				Object key = createKey(externalObjects[i]);
				if (key != null) 
					mapping.put(key, externalObjects[i]);
			}
			return mapping;
		}
		return mapping;
	}

	/**
	 * Uses the global ID when the object has an ID. An ID-less SAsset falls back to its URI, and
	 * anything else gives no key.
	 */
	private static Object createKey(SModelObject object) {
		if (object.getId() != null) 
			return object.getGlobalID();
		if (object instanceof SAsset) 
			return ((SAsset)object).getURI();
		return null;
	}
	
	/**
	 * Looks up by global ID first, then by URI for assets. Returns null when either argument is
	 * null or neither key matches.
	 */
	public static SModelObject getModelObjectFromMapping(IModelObject modelObject, Map externalMapping) {
		SModelObject mo = null;
		if (modelObject != null && externalMapping != null) 
		{
			String globalId = modelObject.getGlobalID();
			mo = (SModelObject)externalMapping.get(globalId);
			if (mo == null && modelObject instanceof IAsset) 
					mo = (SModelObject)externalMapping.get(((IAsset)modelObject).getURI());
		}
		return mo;
	}
	
	public SStatus getStatus() {
		return status;
	}

	/**
	 * Returns a fresh array, so changes to it do not touch the stored list; null when no value has
	 * been set.
	 */
	public Object[] getValue() {
		if (value != null)
			return value.toArray();
		return null;
	}

	public Object getFirstValue() {
		if (value != null && value.size() > 0)
			return value.get(0);
		return null;
	}

	/**
	 * Replaces any previous status with a new SStatus copied from the IStatus.
	 */
	public void setStatus(IStatus status) {

		this.status = new SStatus();
		this.status.setIStatus(status);

	}

	public void setStatus(SStatus status) {
		this.status = status;
	}

	/**
	 * Appends to the existing values instead of replacing them.
	 */
	public void setValue(Object[] value) {
		if (this.value == null ) {
			this.value = new ArrayList();
		} 

		for (int i = 0; i < value.length; i++) {
			this.value.add(value[i]);
		}
		
	}

	/**
	 * With no list yet, the caller's list itself is kept, so later appends also change the
	 * caller's list. Otherwise the caller's elements are appended.
	 */
	public void setValue(List value) {
		if (this.value == null ) {
			this.value = value;
		} else {
			this.value.addAll(value);
		}
		
	}

	public void setValue(Object value) {
		if (this.value == null ) {
			this.value = new ArrayList();
		} 
		this.value.add(value);
		
	}

	
	public String toString() {
		StringBuffer sb = new StringBuffer("[status = " + status.toString());
		for (int i = 0; value != null && i < value.size(); i++) {
			sb.append(" value = " + value.get(i).toString());
		}
		sb.append("]");
		return sb.toString();
	}

	// lazily loaded class objects
	static Class sResultClass ;

	static Class listClass ;

	static Class sStatusClass ;

	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError, so the cached-class lookups need
	 * no checked-exception handling.
	 */
	static Class loadClass(String className) {
		try {
		return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
		}
		}

	static Class iModelObjectArrayClass ;

	static Class iModelObjectClass ;

	}
