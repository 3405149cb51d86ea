/*
 * Declares the role entity contract. Id, generation and role functions can only be read; name and
 * modification date can be changed. Linked system users can be replaced, added or removed, while
 * project user roles can only be added. Whole-role snapshots travel as EntityState objects.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHRole extends PDO {
	int getId() throws PDOException;
	String getName() throws PDOException;
	void setName(String name) throws PDOException;
	Date getModificationDate() throws PDOException;
	void setModificationDate(Date modificationDate) throws PDOException;
	int getGeneration() throws PDOException;
	Collection getSystemRoleUsers() throws PDOException;
	void setSystemRoleUsers(Collection systemRoleUsers) throws PDOException;
	void addToSystemRoleUsers(BHUser systemRoleUser) throws PDOException;
	void removeFromSystemRoleUsers(BHUser systemRoleUser) throws PDOException;
	Collection getProjectUserRoles() throws PDOException;
	void addToProjectUserRoles(BHProjectUserRole projectUserRole) throws PDOException;
	Collection getRoleFunctions() throws PDOException;
	EntityState getState(int stateFlag) throws PDOException;
	void setState(EntityState state) throws PDOException;
}
