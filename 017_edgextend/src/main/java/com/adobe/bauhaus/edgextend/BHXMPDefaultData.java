/*
 * Declares the accessors of one default-data entity: its id, the asset, schema and property it is
 * linked to, the property path, the collection index, and the alternate attribute and value. It
 * also has one slot each for integer, float, string and date values, plus a modification date and
 * a generation. On top of the PDO contract it adds getState and setState, which return and take an
 * EntityState, and every method may throw PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

public interface BHXMPDefaultData extends PDO
{
	/**
	 * The id is a primitive int, while the asset, schema and property ids below are boxed Integers
	 * and so can be null.
	 */
	public int getId() throws PDOException;
	
	/**
	 * No setters are declared for the asset, schema and property ids; here only the linked objects
	 * have setters.
	 */
	public Integer getAssetId() throws PDOException;
	
	public Integer getSchemaId() throws PDOException;
	
	public Integer getPropertyId() throws PDOException;
	
	public String getPropertyPath() throws PDOException;
	
	public void setPropertyPath(String propertyPath) throws PDOException;
	
	public Integer getCollIndex() throws PDOException;
	
	public void setCollIndex(Integer collIndex) throws PDOException;
	
	public String getAltAttr() throws PDOException;
	
	public void setAltAttr(String altAttr) throws PDOException;
	
	public String getAltVal() throws PDOException;
	
	public void setAltVal(String altVal) throws PDOException;
	
	/**
	 * Integer, float, string and date values each have their own boxed slot, so any of them can be
	 * null.
	 */
	public Integer getIntValue() throws PDOException;
	
	public void setIntValue(Integer intValue) throws PDOException;
	
	public Float getFloatValue() throws PDOException;
	
	public void setFloatValue(Float floatValue) throws PDOException;
	
	public String getStringValue() throws PDOException;
	
	public void setStringValue(String stringValue) throws PDOException;
	
	/** Getter for property dateValue.
	 * @return Value of property dateValue.
	 *
	 */
	public java.util.Date getDateValue() throws PDOException;
	
	/** Setter for property dateValue.
	 * @param dateValue New value of property dateValue.
	 *
	 */
	public void setDateValue(java.util.Date dateValue) throws PDOException;
	
	/** Getter for property modificationDate.
	 * @return Value of property modificationDate.
	 *
	 */
	public java.util.Date getModificationDate() throws PDOException;
	
	/** Setter for property modificationDate.
	 * @param modificationDate New value of property modificationDate.
	 *
	 */
	public void setModificationDate(java.util.Date modificationDate) throws PDOException;
	
	/**
	 * Generation is read-only in this interface and is a primitive int, unlike the boxed ids.
	 */
	public int getGeneration() throws PDOException;
	
	public BHAsset getAsset() throws PDOException;
	
	public void setAsset(BHAsset asset) throws PDOException;
	
	public BHXMPSchema getSchema() throws PDOException;
	
	public void setSchema(BHXMPSchema schema) throws PDOException;
	
	public BHXMPProperty getProperty() throws PDOException;
	
	public void setProperty(BHXMPProperty property) throws PDOException;
	
	/**
	 * Takes an int state flag, the same kind that BHXMPAliasState.getStateCollection passes to
	 * PDO.getState.
	 */
	public EntityState getState(int stateFlag) throws PDOException;
	
	public void setState(EntityState state) throws PDOException;
}
