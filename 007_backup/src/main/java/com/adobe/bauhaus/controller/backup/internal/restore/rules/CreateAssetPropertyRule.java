/*
 * At the start of each matching element, takes a new id from the sequence manager and creates a
 * persisted asset property record with that id, the value "1" and a sticky flag converted from
 * true. It wraps the record as an AssetProperty and pushes it onto the digester stack. The
 * matching end pops it, so rules for nested elements find it on top of the stack.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.edgextend.BHAssetProperty;
import com.adobe.bauhaus.edgextend.BHAssetPropertyHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetProperty;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * This Rule creates an AssetProperty and pushes it onto the digester stack.
 */
public class CreateAssetPropertyRule extends Rule
{
	public void begin(String NS, String tag, Attributes attributes)
			throws ModelException
	{
		try
		{
			int nextId = SequenceManager.getInstance().createAssetPropertyId();
			short sticky = ConversionManager.getInstance().booleanValueToShortValue(true);
			BHAssetProperty pdo = BHAssetPropertyHome.getInstance().create(
					nextId, 
					"1",
					sticky);
					
			
			AssetProperty assetVersion = (AssetProperty) WrapManager.getInstance().wrapObject(pdo);

			getDigester().push(assetVersion);
		}
		catch (PDOException e)
		{
			// Only PDOException is converted into a ModelException here; other runtime failures
			// propagate unchanged.
			throw ModelException.wrap(e);
		}
	}//end begin(String, String, Attributes)
	
	public void end(String namespace, String name) throws Exception
	{
		// Balances the push made in begin, so the stack returns to its earlier depth after the
		// element.
		getDigester().pop();
	}
}
