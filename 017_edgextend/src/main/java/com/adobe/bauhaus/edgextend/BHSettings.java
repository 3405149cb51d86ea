package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * Persistent settings entity. The id and generation are exposed only for reading, and changes
 * travel through the state methods or the settings-section relationship.
 */
public interface BHSettings
    extends PDO
{
    /**
     * @return the value of the field id 
     */
    int getId()
         throws PDOException;


    /**
     * @return the value of the field modification_date 
     */
    Date getModificationDate()
         throws PDOException;


    /**
     * Set the value of the field modification_date 
     * @param date the value of the field modification_date 
     */
    void setModificationDate(Date date)
         throws PDOException;


    /**
     * @return the value of the field generation 
     */
    int getGeneration()
         throws PDOException;

  /**
   * Gets the value of the named sub-object relationship.
   *
   * @return The value of the sub-object relationship.
   */

    Collection getSettingsSections()
         throws PDOException;

    /**
     * Replaces the whole set of settings sections held by this entity.
     */
    void setSettingsSections(Collection settings)
         throws PDOException;

    /**
     * Adds one section to the relationship.
     */
    void addToSettingsSections(BHSettingsSection settingssection)
         throws PDOException;

    /**
     * Removes one section from the relationship.
     */
    void removeFromSettingsSections(BHSettingsSection settingssection)
         throws PDOException;

  /**
   * Gets the inverse value of the named sub-object relationship.
   *
   * @return The inverse value of the sub-object relationship.
   */
    BHAsset getAsset()
         throws PDOException;
    /**
     * Sets the owning asset on the inverse side of the relationship.
     */
    void setAsset(BHAsset asset)
         throws PDOException;

    
    /**
     * Returns a state value object for this entity, of the requested state type.
     */
    EntityState getState(int stateFlag)
         throws PDOException;

    /**
     * Copies the given state object's values into this entity.
     */
    void setState(EntityState state)
         throws PDOException;
}
