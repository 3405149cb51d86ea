/*
 * Restores one asset version. begin persists a new version record with a fresh id, stamps the
 * wrapped AssetVersion with the current time and pushes it so nested rules can fill it. end pops
 * the version, adds it to the VersionedAsset now on top of the stack, and adds it to the active
 * changelist of the ProjectImport that serves as the digester root.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.controller.backup.internal.ProjectImport;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.edgextend.BHAssetVersionHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetVersion;
import com.adobe.bauhaus.model.internal.asset.VersionedAsset;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import java.util.Date;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateAssetVersionRule extends Rule
{
	public void begin(String namespace, String element, Attributes attributes)
		throws ModelException
	{
		try
		{
			// create pdo
			BHAssetVersion pdo = BHAssetVersionHome.getInstance().create(
				SequenceManager.getInstance().createAssetVersionId(),
				0,
				ConversionManager.getInstance().booleanValueToShortValue(false));
			
			// create asset version
			AssetVersion assetVersion = (AssetVersion) WrapManager.getInstance().wrapObject(pdo);
			// The creation date is set to the moment of restore at this point.
			assetVersion.setCreationDate(new Date());  
			
			// push onto stack
			getDigester().push(assetVersion);
		}
		catch (PDOException pdoException)
		{
			throw ModelException.wrap(pdoException);
		}
	}
	
	/**
	 * The order matters here: the version must be popped before peek so that peek returns the
	 * enclosing asset. The element must sit inside one whose rule pushed a VersionedAsset, and the
	 * digester root must be a ProjectImport, or the casts fail.
	 */
	public void end(String namespace, String element)
		throws Exception
	{
		// pop from stack
		IAssetVersion assetVersion = (IAssetVersion) getDigester().pop();
		
		// get asset
		VersionedAsset versionedAsset = (VersionedAsset) getDigester().peek();
		
		// add asset version
		versionedAsset.addVersion(assetVersion);

		// add to changelist 
		IChangelist changelist = ((ProjectImport) (getDigester().getRoot())).getActiveChangelist();
		changelist.add(assetVersion);
	}
}
