package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * Persistent property entity; every accessor may throw PDOException since values can be loaded
 * lazily from persistence.
 */
public interface BHXMPProperty extends PDO {
	// Basic attribute Getters and Setters

	// Return ID value.
	public int getId() throws PDOException;

	// Return element identifier value.
	public Integer getElementId() throws PDOException;

	// Return alias identifier value.
	public Integer getAliasId() throws PDOException;

	// Return type identifier value.
	public Integer getTypeId() throws PDOException;

	// Return order number value.
	public Integer getOrderNo() throws PDOException;

	// Set order number value.
	public void setOrderNo(Integer orderNo) throws PDOException;

	// Return name value.
	public String getName() throws PDOException;

	// Set name value.
	public void setName(String name) throws PDOException;

	// Return description value.
	public String getDescription() throws PDOException;

	// Set description value.
	public void setDescription(String description) throws PDOException;

	// Return column type value.
	public Integer getColType() throws PDOException;

	// Set column type value.
	public void setColType(Integer colType) throws PDOException;

	// Return modification date value.
	public Date getModificationDate() throws PDOException;

	// Set modification date value.
	public void setModificationDate(Date modificationDate)
			throws PDOException;

	// Return generation value.
	public int getGeneration() throws PDOException;

	// Relationship Getters and Setters

	// Return Aliases collection.
	public Collection getAliases() throws PDOException;

	// Set Aliases collection.
	public void setAliases(Collection aliases) throws PDOException;

	// Adds BHXMPAlias to Aliases collection.
	public void addToAliases(BHXMPAlias alias) throws PDOException;

	// Removes BHXMPAlias from Aliases collection.
	public void removeFromAliases(BHXMPAlias alias) throws PDOException;

	// Return DefaultData collection.
	public Collection getDefaultData() throws PDOException;

	// Set DefaultData collection.
	public void setDefaultData(Collection defaultData) throws PDOException;

	// Adds BHXMPDefaultData to DefaultData collection.
	public void addToDefaultData(BHXMPDefaultData defaultData)
			throws PDOException;

	// Removes BHXMPDefaultData from DefaultData collection.
	public void removeFromDefaultData(BHXMPDefaultData defaultData)
			throws PDOException;

	// Return BHXMPElement
	public BHXMPElement getElement() throws PDOException;

	// Set BHXMPElement
	public void setElement(BHXMPElement element) throws PDOException;

	// Return BHXMPType
	public BHXMPType getType() throws PDOException;

	// Set BHXMPType
	public void setType(BHXMPType type) throws PDOException;

	// Return BHXMPAlias
	public BHXMPAlias getAlias() throws PDOException;

	// Set BHXMPAlias
	public void setAlias(BHXMPAlias alias) throws PDOException;

	// State Getters and Setters

	// Gets the state for this entity.
	public EntityState getState(int stateFlag) throws PDOException;

	// Sets the state for this entity.
	public void setState(EntityState state) throws PDOException;
}
