/*
 * Declares the schema entity as an XMP element that owns one default-data object and a collection
 * of mappings. Mappings can be replaced wholesale or changed one at a time, and getState/setState
 * move values to and from a detached EntityState.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHXMPSchema
extends BHXMPElement
{

    public BHXMPDefaultData getDefaultData() throws PDOException;
    public void setDefaultData(BHXMPDefaultData val) throws PDOException;

    ////////////////////////     Collection accessors     ///////////////////////

    public java.util.Collection getMappings() throws PDOException;
    public void setMappings(java.util.Collection val) throws PDOException;
    public void addToMappings(BHXMPMapping val) throws PDOException;
    public void removeFromMappings(BHXMPMapping val) throws PDOException;

    ////////////////////////     State accessors     ///////////////////////

    public EntityState getState(int stateFlag) throws PDOException;
    public void setState(EntityState state) throws PDOException;
}
