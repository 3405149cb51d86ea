package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 * Persistent model object property whose value is held in one of several typed columns: int,
 * string, date, boolean as Short, float, or binary.
 */
public interface BHModelObjectProperty extends PDO
{
    /**
    * Get the value of id attribute.
    * @return the value
    */
    public int getId() throws PDOException;

    /**
    * Get the value of name attribute.
    * @return the value
    */
    public String getName() throws PDOException;

    /**
    * Set the value of name attribute.
    * @param val the new value
    */
    public void setName(String val) throws PDOException;

    /**
    * Get the value of type attribute.
    * @return the value
    */
    public Integer getType() throws PDOException;

    /**
    * Set the value of type attribute.
    * @param val the new value
    */
    public void setType(Integer val) throws PDOException;

    /**
    * Get the value of modificationDate attribute.
    * @return the value
    */
    public Date getModificationDate() throws PDOException;

    /**
    * Set the value of modificationDate attribute.
    * @param val the new value
    */
    public void setModificationDate(Date val) throws PDOException;

    /**
    * Get the value of intValue attribute.
    * @return the value
    */
    public Integer getIntValue() throws PDOException;

    /**
    * Set the value of intValue attribute.
    * @param val the new value
    */
    public void setIntValue(Integer val) throws PDOException;

    /**
    * Get the value of stringValue attribute.
    * @return the value
    */
    public String getStringValue() throws PDOException;

    /**
    * Set the value of stringValue attribute.
    * @param val the new value
    */
    public void setStringValue(String val) throws PDOException;

    /**
    * Get the value of md5sum attribute.
    * @return the value
    */
    public String getMd5sum() throws PDOException;

    /**
    * Set the value of md5sum attribute.
    * @param val the new value
    */
    public void setMd5sum(String val) throws PDOException;

    /**
    * Get the value of dateValue attribute.
    * @return the value
    */
    public Date getDateValue() throws PDOException;

    /**
    * Set the value of dateValue attribute.
    * @param val the new value
    */
    public void setDateValue(Date val) throws PDOException;

    /**
    * Get the value of booleanValue attribute.
    * @return the value
    */
    public Short getBooleanValue() throws PDOException;

    /**
    * Set the value of booleanValue attribute.
    * @param val the new value
    */
    public void setBooleanValue(Short val) throws PDOException;

    /**
    * Get the value of floatValue attribute.
    * @return the value
    */
    public Float getFloatValue() throws PDOException;

    /**
    * Set the value of floatValue attribute.
    * @param val the new value
    */
    public void setFloatValue(Float val) throws PDOException;

    /**
    * Get the value of binValue attribute.
    * @return the value
    */
    public byte[] getBinValue() throws PDOException;

    /**
    * Set the value of binValue attribute.
    * @param val the new value
    */
    public void setBinValue(byte[] val) throws PDOException;

    /**
    * Get the value of smallBinValue attribute.
    * @return the value
    */
    public byte[] getSmallBinValue() throws PDOException;

    /**
    * Set the value of smallBinValue attribute.
    * @param val the new value
    */
    public void setSmallBinValue(byte[] val) throws PDOException;

    /**
    * Get the value of generation attribute.
    * @return the value
    */
    public int getGeneration() throws PDOException;

    /**
    * Get the requested state.
    * @param stateFlag The desired states.  See {@link com.persistence.ddc.state.StateFlags} for valid states.
    * @return the requested state
    */
    public EntityState getState(int stateFlag) throws PDOException;

    /**
    * Remap this entity instance from an external state that was retreived from an earlier {#link getState} call.
    * @param state the desired state.
    */
    public void setState(EntityState state) throws PDOException;


}
