/*
 * Creates an asset version property while a backup is restored. begin persists a new property
 * record with a fresh id, wraps it as an AssetVersionProperty and pushes it on the digester stack
 * for nested rules; end pops it.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.edgextend.BHAssetVersionProperty;
import com.adobe.bauhaus.edgextend.BHAssetVersionPropertyHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetVersionProperty;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateAssetVersionProperty extends Rule
{
	public void begin(String namespace, String element, Attributes attributes)
		throws ModelException
	{
		try
		{
			// create pdo
			BHAssetVersionProperty pdo = BHAssetVersionPropertyHome.getInstance().create(
				SequenceManager.getInstance().createAssetVersionPropertyId(),
				"",
				ConversionManager.getInstance().booleanValueToShortValue(true));
			
			// create asset version property
			AssetVersionProperty assetVersion = (AssetVersionProperty) WrapManager.getInstance().wrapObject(pdo);
	
			// push onto stack
			getDigester().push(assetVersion);
		}
		catch (PDOException pdoException)
		{
			throw ModelException.wrap(pdoException);
		}
	}
	
	/**
	 * Pops the property pushed in begin without attaching it to any other object.
	 */
	public void end(String namespace, String element)
		throws Exception
	{
		// pop from stack
		getDigester().pop();
	}
}
