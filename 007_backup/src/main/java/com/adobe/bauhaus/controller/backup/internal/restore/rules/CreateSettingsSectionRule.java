/*
 * Creates a settings section while a backup is restored. begin persists a section record under a
 * new id from the section sequence, wraps it as ISettingsSection and pushes it for nested rules;
 * end pops it.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.edgextend.BHSettingsSection;
import com.adobe.bauhaus.edgextend.BHSettingsSectionHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.persistence.internal.SequenceManager;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateSettingsSectionRule extends Rule
{
	public void begin(String namespace, String element, Attributes attributes)
		throws ModelException
	{
		// create pdo
		int id = SequenceManager.getInstance().createSettingsSectionId();
		BHSettingsSection pdo = BHSettingsSectionHome.getInstance().create(id, "");

		// create settings section
		ISettingsSection section = (ISettingsSection) WrapManager.getInstance().wrapObject(pdo);

		// push onto stack
		getDigester().push(section);
	}
	
	/**
	 * Pops the section so the enclosing element's object is back on top of the stack.
	 */
	public void end(String namespace, String element)
		throws Exception
	{
		// pop from stack
		getDigester().pop();
	}
}
