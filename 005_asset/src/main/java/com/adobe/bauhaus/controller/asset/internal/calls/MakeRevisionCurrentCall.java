package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestRemote;
import com.adobe.bauhaus.controller.asset.internal.AssetCtlCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVersionProperty;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * <B>MakeRevisionCurrentCall</B>
 * Make an asset at a specific revision the current.
 * Create a changelist and also save the content of the
 * specified revision as head.
 */

public class MakeRevisionCurrentCall extends AssetCtlCall {
    /**
     * Revision number made current. Compared via hasVersion before use.
     */
    private int revNo;
    private String revText;
    private IAssetCtl aCtl;

    /**
     * Create new MakeRevisionCurrentCall
     * @param context the process context
     * @param asset the asset that should be the paramater of this call
     * @param functionRightName the name of the right for controller function. If this is null, then no check will be done.
     * @param functionNameLocId the loc id to get locized name of the controller function name
     * @param revNo the revison that should be the current
     * @param revText the version text (check in comment)
     * @param aCtl the asset controller
     */
    public MakeRevisionCurrentCall(IProcessContext context, IAsset asset, String functionRightName, String functionNameLocId, 
            int revNo, String revText, IAssetCtl aCtl) {
        // The single asset is wrapped in an array so the base call runs executeItem once.
        super(context, new IAsset[] {asset}, functionRightName, functionNameLocId);
        
        this.revNo = revNo;
        this.revText = revText;
        this.aCtl = aCtl;
    }

	/**
	 * Makes revision revNo the current content. A deleted revision deletes the asset. Otherwise
	 * that revision's content is saved as a new head through aCtl, with revText as the check-in
	 * comment.
	 */
	public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
    throws AccessControlException, ModelException, BauhausException {
        IStatus status = getAsset(getProcessContext(),(IAsset)item, true, null, true);
        if (!status.isOK()) {
            // Lookup failures are thrown rather than returned, unlike the not-found status further
            // down.
            throw new BauhausException(status);
        }
        
        IVersionedAsset asset = getFirstVersionedAssetFromStatus(status);
        
        // This runs before the null test below, so checkUserAccess receives the asset even when it
        // is null.
        checkUserAccess(asset,getContextUser(), IAccessRight.MODIFY);
        
        if (asset != null) {
            if (asset.hasVersion(revNo)) {
				IAssetVersion version = asset.getVersion(revNo);
				if (version.isDeleted()) {
					// delete asset
					asset.delete();
				} else {
					ISaveContentRequestRemote screq = aCtl.createSaveContentRequestRemote();
					try {
						// The MIME type name is null when the asset has none. The size comes from
						// the chosen version, so the saved data matches that revision.
						screq.add(asset, version.getContent(), (asset.getMimeType()!=null ? asset.getMimeType().getName() : null), null, new Long(version.getContentSize()));
					} catch (IOException e) {
						IStatus exceptionStatus = createErrorStatus(IStatus.ERROR, IAssetCtlCodes.SystemError.CODE, "system_error", null, e);
						throw new BauhausException(exceptionStatus);
					}
					// The status from saveContent replaces the lookup status and is what the
					// method returns.
					status = aCtl.saveContent(this.getProcessContext(),this.revText,screq,false,false,false);
					if (status.isOK()) {
						// need to copy the sticky properties of this version to head
						IStatusVisitor visitor = new CopyPropertiesVisitor(version);
						visitor = new PayloadTypeStatusVisitor(ModelObjectPayload.class, visitor);
						status.accept(visitor);
					}
				}
                // handled it
                return status;
            } else {
                return createErrorStatus(IStatus.ERROR, IAssetCtlCodes.RevisionNotFound.CODE, "revision_not_found_for_id",
                        new Object[] { new Integer(revNo), asset.getName() }, null);
            }
        } else {
            return createErrorStatus(IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found", null, null);
        }
    }
    
    /**
     * Returns the first model object in any ModelObjectPayload of the status tree. A version
     * resolves to its owning asset. An empty payload or any other type gives null.
     */
    private IVersionedAsset getFirstVersionedAssetFromStatus(IStatus status) {
        final ArrayList assetList = new ArrayList();
        IStatusVisitor visitor = 
        	new PayloadTypeStatusVisitor(ModelObjectPayload.class,
        		new IStatusVisitor() {
			public boolean visitCompositeStatus(ICompositeStatus status) {
				// Returning true descends into children so nested statuses are visited too.
				return true;
			}

			public void visitStatus(IStatus status) {
				ModelObjectPayload payload = (ModelObjectPayload)status.getPayload();
				IModelObject[] assets = payload.getObjects();
				assetList.addAll(Arrays.asList(assets));
			}
        });
	                
        status.accept(visitor);
        if (assetList.size() > 0) {
            IAsset asset = (IAsset) assetList.get(0);
            if (asset instanceof IVersionedAsset) 
            	return (IVersionedAsset)asset;
            
            if (asset instanceof IAssetVersion) 
            	return((IAssetVersion)asset).getAsset();
        }
        return null;
    }
    private static final class CopyPropertiesVisitor extends StatusVisitorAdapter {
    	private final IAssetVersion source;
    	
    	private CopyPropertiesVisitor(IAssetVersion theSource) { this.source = theSource; }

		public void visitStatus(IStatus status) {
			ModelObjectPayload payload = (ModelObjectPayload) status.getPayload();
			
			IModelObject[] assets = (IModelObject[]) payload.getObjects();
			// Each payload is expected to hold exactly the one saved asset. Its head is the
			// version created by the save.
			assert assets.length == 1 : "assets.length == 1";
			IAssetVersion head = ((IVersionedAsset) assets[0]).getHead();

			IAssetVersionProperty[] properties = this.source.getVersionPersistentProperties();
			for (int i = 0; i < properties.length; i++) {
                IAssetVersionProperty property = properties[i];
				
				// Only sticky properties carry over to the new head; the others stay with the old
				// revision.
				if (property.isSticky()) {
                    head.setVersionPersistentProperty(property.getName(), property.getValue());
                }
			}
		}
    }
}
