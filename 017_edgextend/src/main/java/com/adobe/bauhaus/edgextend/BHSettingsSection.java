package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 * Public contract for one section of a settings record: named string values and a to-one link back
 * to its parent settings.
 */
public interface BHSettingsSection extends PDO {

    /**
     * Returns the primitive value of property
     * <code>BHSettingsSection.id</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public int getId()
        throws PDOException;

    /**
     * Returns the proxy value of relationship
     * <code>BHSettingsSection.settingsId</code>.
     *
     * @return The Proxy value of the related objects primary key.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public Integer getSettingsId()
        throws PDOException;

    /**
     * Returns the value of property
     * <code>BHSettingsSection.name</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public String getName()
        throws PDOException;

    /**
     * Sets the value of property
     * <code>BHSettingsSection.name</code>.
     *
     * @param name
     *        The new value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setName(String name)
        throws PDOException;

    /**
     * Returns the value of property
     * <code>BHSettingsSection.stringValue</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public String getStringValue()
        throws PDOException;

    /**
     * Sets the value of property
     * <code>BHSettingsSection.stringValue</code>.
     *
     * @param stringValue
     *        The new value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setStringValue(String stringValue)
        throws PDOException;

    /**
     * Returns the value of property
     * <code>BHSettingsSection.longStringValue</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public String getLongStringValue()
        throws PDOException;

    /**
     * Sets the value of property
     * <code>BHSettingsSection.longStringValue</code>.
     *
     * @param longStringValue
     *        The new value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setLongStringValue(String longStringValue)
        throws PDOException;

    /**
     * Returns the value of property
     * <code>BHSettingsSection.modificationDate</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public Date getModificationDate()
        throws PDOException;

    /**
     * Sets the value of property
     * <code>BHSettingsSection.modificationDate</code>.
     *
     * @param modificationDate
     *        The new value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setModificationDate(Date modificationDate)
        throws PDOException;

    /**
     * Returns the primitive value of property
     * <code>BHSettingsSection.generation</code>.
     *
     * @return The value of this property.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public int getGeneration()
        throws PDOException;

    /**
     * Retrieves the object for the
     * <code>BHSettingsSection.settings</code>
     * to-one relationship.
     *
     * @return The entity object related by this relationship.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public BHSettings getSettings()
        throws PDOException;

    /**
     * Sets the object for the
     * <code>BHSettingsSection.settings</code>
     * to-one relationship.
     *
     * @param pdo
     *        A PDO object as defined by the specified interface.
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setSettings(BHSettings pdo)
        throws PDOException;

    /**
     * Gets the entire state object for the non-relationship
     * properties the PDO.
     *
     * @param typed
     *        the state flag
     *
     * @return the state
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public EntityState getState(int typed)
        throws PDOException;

    /**
     * Sets the state for the non-relationship properties for this
     * PDO.
     *
     * @param state
     *        the state to set
     *
     * @throws com.persistence.ddc.pdo.PDOException Throws a PDOException and
     *   refer to the linked cause for details.
     */
    public void setState(EntityState state)
        throws PDOException;

}
