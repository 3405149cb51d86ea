package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequest;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * A <code>SaveContentWithoutNewCall</code> does variate the behaviour of
 * <code>SaveContentCall</code> by throwing an
 * <code>BauhausException (asset not found)</code>
 * if the working copy to be saved does not exist.
 */
public class SaveContentWithoutNewCall extends SaveContentCall {

	/**
	 * Constructor.
	 * 
	 * @param context the context.
	 * @param functionRightName the function right name.
	 * @param locId the locId.
	 * @param request
	 *           the request.
	 * @param checkInComment
	 *           The check in comment for the generated version or null, if none is
	 *           given.
	 */
	public SaveContentWithoutNewCall( final IProcessContext context, final String functionRightName, final String locId,
			final ISaveContentRequest request, final String checkInComment ) {

		// Only the file-creation step differs from the parent, so construction is passed through
		// unchanged.
		super( context, functionRightName, locId, request, checkInComment );
	}


	/**
	 * Method createNewFile.
	 * 
	 * @throws BauhausException always, as no new file is created.
	 */
	IFile createNewFile( final IUnitOfWork unitOfWork, final IUser user, final IAsset file )
			throws BauhausException {

		// Overriding creation with an error turns a save on a missing working copy into an
		// asset-not-found failure with code 435 instead of creating a new file.
		throw new BauhausException( createStatus( IStatus.ERROR,
				IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found", new Object[] {
					requestItemToString( file ), getFunctionName() }, file ) );
	}
}
