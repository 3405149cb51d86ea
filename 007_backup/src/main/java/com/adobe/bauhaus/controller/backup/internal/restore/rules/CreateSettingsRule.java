/*
 * Creates a settings object while a backup is restored. begin draws a new id from the settings
 * sequence, persists a settings record under it, wraps it as ISettings and pushes it so nested
 * rules find it on top; end pops it.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.edgextend.BHSettings;
import com.adobe.bauhaus.edgextend.BHSettingsHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.persistence.internal.SequenceManager;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateSettingsRule extends Rule
{
	public void begin(String namespace, String element, Attributes attributes)
		throws ModelException
	{
		// create pdo
		int id = SequenceManager.getInstance().createSettingsId();
		BHSettings pdo = BHSettingsHome.getInstance().create(id);

		// create settings
		ISettings settings = (ISettings) WrapManager.getInstance().wrapObject(pdo);

		// push onto stack
		getDigester().push(settings);
	}
	
	/**
	 * Balances the push in begin.
	 */
	public void end(String namespace, String element)
		throws Exception
	{
		// pop from stack
		getDigester().pop();
	}
}
