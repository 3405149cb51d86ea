/*
 * Declares a persistent link between one role and one function: its two ids, the linked objects, a
 * settable modification date, and snapshot get and set through EntityState, with every call able
 * to fail with PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

public interface BHRoleToFunction extends PDO
{
	public int getRoleId() throws PDOException;
	public int getFunctionId() throws PDOException;

	public Date getModificationDate() throws PDOException;
	public void setModificationDate(Date modificationDate) throws PDOException;
    public BHRole getRole() throws PDOException;
    public BHFunction getFunction() throws PDOException;

	public EntityState getState(int stateFlag) throws PDOException;
	public void setState(EntityState state) throws PDOException;
}
