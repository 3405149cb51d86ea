/*
 * Defines the persistent XMP element: name, prefix, namespace, description, inhtype and
 * modification date can be read and written, whereas id and generation are read-only. Each element
 * owns a collection of BHXMPProperty objects that can be replaced whole or changed one at a time.
 * getState and setState move a snapshot of the element out and back in. Every method can throw
 * PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHXMPElement extends PDO {

	public int getId() throws PDOException;

	public String getName() throws PDOException;

	public void setName(String name) throws PDOException;

	public String getPrefix() throws PDOException;

	public void setPrefix(String prefix) throws PDOException;

	public String getNamespace() throws PDOException;

	public void setNamespace(String namespace) throws PDOException;

	public String getDescription() throws PDOException;

	public void setDescription(String description) throws PDOException;

	public Integer getInhtype() throws PDOException;

	public void setInhtype(Integer inhtype) throws PDOException;

	public Date getModificationDate() throws PDOException;

	public void setModificationDate(Date modification_date) throws PDOException;

	public int getGeneration() throws PDOException;

	/*
	 * The collection of BHXMPProperty objects belonging to this element
	 */
	public java.util.Collection getProperties() throws PDOException;

	/**
	 * Replaces the whole collection, whereas addToProperties and removeFromProperties change one
	 * member at a time.
	 */
	public void setProperties(java.util.Collection xMPProperties)
			throws PDOException;

	public void addToProperties(com.adobe.bauhaus.edgextend.BHXMPProperty xMPProperty)
			throws PDOException;

	public void removeFromProperties(
			com.adobe.bauhaus.edgextend.BHXMPProperty xMPProperty) throws PDOException;

	public EntityState getState(int stateFlag) throws PDOException;

	public void setState(EntityState state) throws PDOException;

}
