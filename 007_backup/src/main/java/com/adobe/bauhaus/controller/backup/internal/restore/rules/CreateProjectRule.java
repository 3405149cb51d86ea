/*
 * Creates the project record that a restored backup goes into, named by the constructor argument.
 * begin pushes the wrapped project on the digester stack and end pops it.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHProjectHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.ConversionManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.internal.SequenceManager;
import com.persistence.ddc.pdo.PDOException;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateProjectRule extends Rule
{
	/**
	 * Fixed for each rule instance, so every element this rule handles creates a project with the
	 * same name.
	 */
	private final String projectName;
	
	public CreateProjectRule(String projectName)
	{
		this.projectName = projectName;
	}
	
	public void begin(String namespace, String element, Attributes attributes)
		throws ModelException
	{
		// Type 3 matches the Project entry in CreateAssetRule's map, and the id comes from the
		// project sequence.
		try
		{
			// create pdo (type 3 is a project)
			BHProject pdo = BHProjectHome.getInstance().create(
				SequenceManager.getInstance().createProjectId(),
				3,
				projectName,
				ConversionManager.getInstance().booleanValueToShortValue(false),
				508);
			
			// create asset
			IAsset asset = (IAsset) WrapManager.getInstance().wrapObject(pdo);
	
			// push onto stack
			getDigester().push(asset);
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
