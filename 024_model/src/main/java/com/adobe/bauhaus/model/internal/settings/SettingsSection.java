/*
 * Wraps a persistent BHSettingsSection as ISettingsSection, a named string value that belongs to
 * one BHSettings. The value is kept in one of two fields. Values shorter than 8192 characters go
 * into the string field; longer values go into the long-string field, and the string field is set
 * to null. getValue reads the string field first and falls back to the long one. copy creates a
 * new section with the same name and value under other settings through SettingsSectionFactory.
 */
package com.adobe.bauhaus.model.internal.settings;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHSettings;
import com.adobe.bauhaus.edgextend.BHSettingsSection;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.SettingsSectionFactory;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.persistence.ddc.pdo.PDO;

/**
 * The internal implementation of {@link com.adobe.bauhaus.model.settings.ISettingsSection}.
 */
public class SettingsSection
	extends ModelObject
	implements ISettingsSection
{


    /**
     * Creates an instance of SettingsSection that wraps the
     * specified <code>PDO</code>.
     *
     * @param pdo A <code>BHSettingsSection</code> object
     *            to wrap.
     */
    public SettingsSection(PDO pdo)
    {
        super(pdo);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettingsSection#getId()
     */
    public Integer getId()
    {
        return new Integer(_getSettingsSection().getId());
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettingsSection#getName()
     */
    public String getName()
    {
        return _getSettingsSection().getName();
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettingsSection#getValue()
     */
    public String getValue()
    {
        // A null string field marks a long value. For example, a 10000-character value was stored
        // with the string field null, so it is read from the long field.
        String result =_getSettingsSection().getStringValue();

        if (result == null)
            result = _getSettingsSection().getLongStringValue();

        return result;
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettingsSection#setName(java.lang.String)
     */
    public void setName(String name)
    {
        assertWriteInvariant();
        assert name != null: "name != null";
        _getSettingsSection().setName(name);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettingsSection#setValue(java.lang.String)
     */
    public void setValue(String val)
    {
        assertWriteInvariant();
        assert val != null: "val != null";

        // A value of 8191 characters takes the short path, while one of 8192 characters takes the
        // long path.
        if (val.length() < 8192)
        {
            // isSmall records whether the short field held a value before this call. If the
            // previous value was 10000 characters and "abc" is then set, isSmall is false. The
            // string field becomes "abc" and the long field becomes " ". getValue then returns
            // "abc" because the string field is no longer null.
            boolean isSmall = _getSettingsSection().getStringValue() != null;
            _getSettingsSection().setStringValue(val);

            // No reason to clear and reset the longStringValue if it
            // wasn't previously set.
            if (!isSmall)
                _getSettingsSection().setLongStringValue(" ");
        }
        else
        {
            // Clearing the string field is what makes getValue fall through to the long field.
            _getSettingsSection().setStringValue(null);
            _getSettingsSection().setLongStringValue(val);
        }
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettingsSection#getSettings()
     */
    public ISettings getSettings()
    {
        BHSettings pdo = _getSettingsSection().getSettings();
        // WrapManager returns the model wrapper for the owning settings record.
        return (ISettings)WrapManager.getInstance().wrapObject(pdo);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettingsSection#setSettings(com.adobe.bauhaus.model.settings.ISettings)
     */
    public void setSettings(ISettings settings)
    {
        assertWriteInvariant();

        BHSettings pdo = (BHSettings)WrapManager.getInstance().unwrapObject(settings);
        _getSettingsSection().setSettings(pdo);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettingsSection#copy(com.adobe.bauhaus.model.settings.ISettings)
     */
    public ISettingsSection copy(ISettings settings)
    {
        assert settings != null: "settings != null";

        try
        {
            // The copy reads its value through getValue, so a long value is taken from the long
            // field. A factory failure is logged and null is returned.
            return SettingsSectionFactory.create(null, settings, getName(), getValue());
        }
        catch (ModelException me)
        {
            ILog log = Model.getInstance().getLog();
            log.error(this, "SettingsSection.copy() failed.", me);
            return null;
        }
    }

    private BHSettingsSection _getSettingsSection()
    {
        // The PDO given to the constructor must be a BHSettingsSection, or every accessor fails
        // with a ClassCastException.
        return (BHSettingsSection) _getPDO();
    }

}
