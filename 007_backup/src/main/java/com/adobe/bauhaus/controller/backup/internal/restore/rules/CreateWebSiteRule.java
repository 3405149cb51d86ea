/*
 * Creates the web site asset of a restored project as an asset leaf of type 11, the code
 * CreateAssetRule maps to the WebSite class, and names it with the constructor argument. begin
 * pushes the wrapped asset and end pops it.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.edgextend.BHAssetLeaf;
import com.adobe.bauhaus.edgextend.BHAssetLeafHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateWebSiteRule extends Rule
{
	/**
	 * Used as the web site's name for every element this instance handles.
	 */
	private final String projectName;
	
	public CreateWebSiteRule(String projectName)
	{
		this.projectName = projectName;
	}
	
	/**
	 * The id comes from the asset sequence rather than the project sequence, because the record is
	 * created through BHAssetLeafHome.
	 */
	public void begin(String namespace, String element, Attributes attributes)
		throws ModelException
	{
		try
		{
			// create pdo (type 11 is a web site)
			BHAssetLeaf pdo = BHAssetLeafHome.getInstance().create(
				SequenceManager.getInstance().createAssetId(),
				11,
				projectName,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				508);
			
			// create asset
			IAsset website = (IAsset) WrapManager.getInstance().wrapObject(pdo);
	
			// push onto stack
			getDigester().push(website);
		}
		catch (PDOException pdoException)
		{
			throw ModelException.wrap(pdoException);
		}
	}
	
	public void end(String namespace, String element)
		throws Exception
	{
		// pop from stack
		getDigester().pop();
	}
}
