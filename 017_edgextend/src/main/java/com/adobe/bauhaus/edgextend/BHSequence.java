/*
 * Declares the persistent sequence entity: a read-only name, a readable and writable sequence
 * number, and get/set of a whole state snapshot, each able to fail with PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHSequence extends PDO{


	public abstract int getSeqNo() throws PDOException;
	public abstract void setSeqNo(int value) throws PDOException;
	public abstract String getName() throws PDOException;
	public abstract EntityState getState(int state) throws PDOException;
	public abstract void setState(EntityState state) throws PDOException;
	
	
}
