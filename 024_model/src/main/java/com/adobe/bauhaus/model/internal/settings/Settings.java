/*
 * Wraps a persistent BHSettings record as ISettings, which is a set of named string sections owned
 * by one asset. Lookup, insertion and removal by name go through a SettingsSectionMap, created
 * lazily. It is a PDOMap keyed by section name, and its add and remove hooks update the record's
 * section collection and register the record with HookManager. sections() instead reads the
 * record's collection directly and wraps each element. copy creates a new settings object for
 * another asset and fills it with a copy of each section.
 */
package com.adobe.bauhaus.model.internal.settings;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHSettings;
import com.adobe.bauhaus.edgextend.BHSettingsSection;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.SettingsFactory;
import com.adobe.bauhaus.model.asset.SettingsSectionFactory;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.PDOMap;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.persistence.ddc.pdo.PDO;

import java.util.Collection;
import java.util.Map;

/**
 * The internal implementation of {@link com.adobe.bauhaus.model.settings.ISettings}.
 */
public class Settings
	extends ModelObject
	implements ISettings
{
    /**
     * Built on first use by getSectionsMap and kept for the rest of this wrapper's life.
     */
    private Map sectionsMap;

    /**
     * Creates an instance of Settings that wraps the
     * specified <code>PDO</code>.
     *
     * @param pdo A <code>BHSettings</code> object
     *            to wrap.
     */
    public Settings(PDO pdo)
    {
        super(pdo);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#getId()
     */
    public Integer getId()
    {
        return new Integer(_getSettings().getId());
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#sections()
     */
    public ISettingsSection[] sections()
    {
        // Reads the record's collection directly instead of going through sectionsMap. The wrapped
        // elements must implement ISettingsSection, or the toArray call fails.
        Collection col = _getSettings().getSettingsSections();
        col = WrapManager.getInstance().wrapCollection(col);
        return (ISettingsSection[])col.toArray(new ISettingsSection[col.size()]);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#addSection(com.adobe.bauhaus.model.settings.ISettingsSection)
     */
    public void addSection(ISettingsSection section)
    {
        assert section != null: "section != null";

        // Stored under the section's name, which is the same key that getSection and
        // removeSection(String) look up.
        getSectionsMap().put(section.getName(), section);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#removeSection(com.adobe.bauhaus.model.settings.ISettingsSection)
     */
    public ISettingsSection removeSection(ISettingsSection section)
    {
        // Removal is by name, so this removes whichever section the map currently holds under that
        // name.
        return removeSection(section.getName());
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#setSection(java.lang.String, java.lang.String)
     */
    public void setSection(String key, String value)
    {
        assertWriteInvariant();
        assert key != null: "key != null";
        assert value != null: "value != null";

        Map sections = getSectionsMap();
        // Map values are cast to the internal SettingsSection class so that an existing entry can
        // be updated in place.
        SettingsSection section = (SettingsSection)sections.get(key);

        // For an existing key, only the value changes and the same section record is kept.
        // Otherwise a new section is created with this object as its parent and then stored under
        // its name.
        if (section != null)
            section.setValue(value);
        else
        {
            try
            {
                section = (SettingsSection)SettingsSectionFactory.create(null, this, key, value);
                sections.put(section.getName(), section);
            }
            catch (ModelException me)
            {
                // A creation failure is logged and swallowed. setSection still returns normally,
                // but no section is added.
                ILog log = Model.getInstance().getLog();
                log.error(this, "Settings.setSection() failed.", me);
            }
        }
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#getSection(java.lang.String)
     */
    public ISettingsSection getSection(String key)
    {
        assert key != null: "key != null";
        // Returns null when no section has that name.
        return (ISettingsSection)getSectionsMap().get(key);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#removeSection(java.lang.String)
     */
    public ISettingsSection removeSection(String key)
    {
        assertWriteInvariant();
        assert key != null: "key != null";

        // Returns the removed section, or null if the name was not present.
        return (ISettingsSection)getSectionsMap().remove(key);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#getAsset()
     */
    public IAsset getAsset()
    {
        BHAsset pdo = _getSettings().getAsset();
        // WrapManager turns the record's asset PDO into its model wrapper.
        return (IAsset)WrapManager.getInstance().wrapObject(pdo);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#setAsset(com.adobe.bauhaus.model.asset.IAsset)
     */
    public void setAsset(IAsset asset)
    {
        assertWriteInvariant();

        // The reverse of getAsset: the model asset is unwrapped to its PDO before being stored on
        // the record.
        BHAsset pdo = (BHAsset)WrapManager.getInstance().unwrapObject(asset);
        _getSettings().setAsset(pdo);
    }

    /**
     * @see com.adobe.bauhaus.model.settings.ISettings#copy(com.adobe.bauhaus.model.asset.IAsset)
     */
    public ISettings copy(IAsset dest)
    {
        assert dest != null: "Destination != null";

        ISettings settings;
        try
        {
            // The new settings object is created for dest first. Each section is then copied with
            // that object as its new parent and added under its name. If creation fails, the error
            // is logged and null is returned.
            settings = SettingsFactory.create(null, dest);
            ISettingsSection[] sections = sections();
            for (int i = 0; i < sections.length; i++)
                settings.addSection(sections[i].copy(settings));

            return settings;
        }
        catch (ModelException me)
        {
            ILog log = Model.getInstance().getLog();
            log.error(this, "Settings.copy() failed.", me);
            return null;
        }
    }

    private BHSettings _getSettings()
    {
        return (BHSettings) _getPDO();
    }

    private Map getSectionsMap()
    {
        // Lazy creation means sections are mapped only once some name-based operation needs them.
        if (sectionsMap == null)
            sectionsMap = new SettingsSectionMap(_getSettings());

        return sectionsMap;
    }



    /*
        -----------------------------------------------------------
        Class that maps between a BHSettingsSection PDO and an
        ISettingsSection
        -----------------------------------------------------------
    */
    private static class SettingsSectionMap
            extends PDOMap
    {
        public SettingsSectionMap(PDO pdo)
        {
            super(pdo);
        }

        protected Object createKey(PDO pdo)
        {
            // The key is the section's name, which matches the keys used by addSection and
            // setSection.
            return ((BHSettingsSection)pdo).getName();
        }

        protected Collection getCollection()
        {
            return ((BHSettings)getPDO()).getSettingsSections();
        }

        protected void addToCollection(PDO pdo)
        {
            // Registers the owning settings record with HookManager before its section collection
            // is changed. removeFromCollection does the same.
            HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
            ((BHSettings)getPDO()).addToSettingsSections((BHSettingsSection)pdo);
        }

        protected void removeFromCollection(PDO pdo)
        {
            HookManager.getInstance().addToInvalidationMap(getPDO(), 1);
            ((BHSettings)getPDO()).removeFromSettingsSections((BHSettingsSection)pdo);
        }
    }
}
