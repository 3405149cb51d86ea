/*
 * Declares a persisted group entity: scalar accessors with a read-only id and generation, asset
 * and group-to-user relationship collections, and getState/setState to copy values to and from an
 * EntityState. Every method may fail with PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHGroup extends PDO {

	/******************** Getter/Setter Methods *************************/
	public int getId() throws PDOException;

	public String getName() throws PDOException;

	public void setName(String val) throws PDOException;

	public Date getModificationDate() throws PDOException;

	public void setModificationDate(Date val) throws PDOException;

	public int getGeneration() throws PDOException;

	/******************** Getter/Setter/Relationship Methods *************************/
	public Collection getGroupToUser() throws PDOException;

	public Collection getAssets() throws PDOException;

	public void setAssets(Collection val) throws PDOException;

	public void addToAssets(BHAsset obj) throws PDOException;

	public void removeFromAssets(BHAsset obj) throws PDOException;

	/**
	 * The int selects which state is returned; getStateCollection in BHFunctionState accepts only
	 * 0 or 1 before making this call on PDOs.
	 */
	public EntityState getState(int stateFlag) throws PDOException;
	
	/**
	 * Sets this entity's values from the values contained in the state.
	 */
	public void setState(EntityState val) throws PDOException;
	
}
