/*
 * Creates named settings sections holding a string value, taking ids from SequenceManager and
 * wrapping each BHSettingsSection through WrapManager into ISettingsSection. Deleting a section
 * has no effect here.
 */
package com.adobe.bauhaus.persistence.internal.asset;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.edgextend.BHSettingsSection;
import com.adobe.bauhaus.edgextend.BHSettingsSectionHome;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.adobe.bauhaus.persistence.internal.SequenceManager;

/**
 * This is the implementation of the IFactory interface for ISettingsSection.
 * 
 */
public class SettingsSectionFactory implements com.adobe.bauhaus.model.asset.SettingsSectionFactory.IFactory
{

    public ISettingsSection create(
        IProcessContext context,
        ISettings settings,
        String name,
        String value)
        throws ModelException
    {
        assert (name != null) : "name != null";
        assert (value != null) : "value != null";

        int id = SequenceManager.getInstance().createSettingsSectionId();
        // The persistent section is created with its id and name first, and the string value is
        // stored on it afterwards.
        BHSettingsSection pdo = BHSettingsSectionHome.getInstance().create(id, name);
        pdo.setStringValue(value);

        ISettingsSection result = (ISettingsSection)WrapManager.getInstance().wrapObject(pdo);
        // The owning settings are linked on the wrapped model object; unlike name and value,
        // settings are not asserted non-null.
        result.setSettings(settings);

        return result;
    }
    
    /**
     * Calling delete leaves the section untouched; no record is removed through this factory.
     */
    public void delete(IProcessContext context, ISettingsSection section) throws ModelException
    {
        // intentionally does nothing
    }


    static Class settingsSectionFactoryClass;

    /**
     * Wraps Class.forName and rethrows ClassNotFoundException as NoClassDefFoundError, so callers
     * need not handle a checked exception.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
    
}
