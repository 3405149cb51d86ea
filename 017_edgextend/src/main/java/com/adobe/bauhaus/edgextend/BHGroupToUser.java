package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * <p>
 * This is the PDO interface for BHGroupToUser
 * </p>
 */
public interface BHGroupToUser extends PDO {

	/**
	 * Gets the groupId attribute.
	 */
	public int getGroupId() throws PDOException;

	/**
	 * Gets the userId attribute.
	 */
	public int getUserId() throws PDOException;

	/**
	 * Gets the user relationship.
	 */
	public BHUser getUser()
		throws PDOException;

	/**
	 * Gets the group relationship.
	 */
	public BHGroup getGroup()
		throws PDOException;

	// EntityState methods

	public EntityState getState(int stateFlag) throws PDOException;
	/**
	 * Applying a state of the wrong type, or one whose key values differ from this entity's,
	 * raises a PDOException.
	 */
	public void setState(EntityState state) throws PDOException;

}
