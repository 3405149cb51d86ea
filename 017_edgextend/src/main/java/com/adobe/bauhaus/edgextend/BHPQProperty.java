package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHPQProperty extends BHModelObjectProperty
{
	/**
	 * Returns the pqEntryId field.
	 */
	public Integer getPqEntryId() throws PDOException;
	
	/**
	 * Returns the PQEntry for the 'entry' field.
	 */
	public BHPQEntry getEntry() throws PDOException;

	/**
	 * Sets the PQEntry field with a value.
	 * @param entry BHPQEntry
	 */
	public void setEntry(BHPQEntry entry) throws PDOException;


	/**
     * Returns the entity state corresponding to the current entity.
     * @param stateFlag the fields to be included in the state
     * @return the entity state for the current entity.
     */
	public EntityState getState(int stateFlag) throws PDOException;

	/**
     * Sets the entity from a state
     * @param state the state from which to set the entry
     */
	public void setState(EntityState state) throws PDOException;

}
