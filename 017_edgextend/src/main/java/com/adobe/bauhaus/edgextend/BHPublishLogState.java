package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * State associated with BHPublishLog
 */
public class BHPublishLogState extends BHAbstractProcessLogState {

    /**
     * Create object with unspecified values
     */
    public BHPublishLogState()
    {
        // Every field is reset explicitly, so an empty state starts with null attributes and the
        // default-value policy 0 with no per-attribute overrides.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = null;
        m_type = null;
        m_columnDefintion = null;
        m_logData = null;
        m_numRows = null;
        m_dateFirstEntry = null;
        m_dateLastEntry = null;
        m_modificationDate = null;
        m_generation = null;
    }

    /**
     *
     * Create object with specified values. Only to be used by implementation
     *
     * @param  id                   Value for id.
     * @param  type                 Value for type.
     * @param  columnDefintion      Value for columnDefintion.
     * @param  numRows              Value for numRows.
     * @param  dateFirstEntry       Value for dateFirstEntry.
     * @param  dateLastEntry        Value for dateLastEntry.
     * @param  modificationDate     Value for modificationDate.
     */
    public BHPublishLogState (
        Integer id,
        Integer type,
        String columnDefintion,
        Integer numRows,
        Date dateFirstEntry,
        Date dateLastEntry,
        Date modificationDate)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Only the scalar columns are taken here; log data and generation stay null, so this state
        // carries no log payload.
        m_id = id;
        m_type = type;
        m_columnDefintion = columnDefintion;
        m_logData = null;
        m_numRows = numRows;
        m_dateFirstEntry = dateFirstEntry;
        m_dateLastEntry = dateLastEntry;
        m_modificationDate = modificationDate;
        m_generation = null;
    }

    /**
     * Create object with specified values. Only to be used by implementation
     *
     * @param  id2                  Value for id.
     * @param  numRows              Value for numRows.
     */
    public BHPublishLogState (
        Integer id2,
        Integer numRows)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Only the key and row count are set; everything else stays null, which is enough for
        // getPrimaryKey but not for a full copy.
        m_id = id2;
        m_numRows = numRows;
        m_type = null;
        m_columnDefintion = null;
        m_logData = null;
        m_dateFirstEntry = null;
        m_dateLastEntry = null;
        m_modificationDate = null;
        m_generation = null;
    }

    /**
     * Method implemented by each state class to return the primary key.
     *
     * @return The primary key for the object
     */
    public Object getPrimaryKey()
    {
        // The key wraps the Integer id as it stands, so a state built with the no-argument
        // constructor yields a key holding null.
        return new BHPublishLogKey(
          m_id);
    }       /* End of method getPrimaryKey */



    /**
     * Creates a clone of this object
     *
     * @return Cloned object
     */
    @Override
    public Object clone()
      throws CloneNotSupportedException
    {
        return super.clone();
    }       /* End of method clone */


    /**
     * Compute hash code for this object
     *
     * @return Hash code for this object
     */
    @Override
    public int hashCode()
    {
        // Equality and hashing defer wholly to the parent, so two log states with equal inherited
        // fields are equal whatever their own values.
        int result = super.hashCode();

        return result;
    }       /* End of method hashCode */


    /**
     * Compares this object with the specified object for equality.
     *
     * @param  obj                  The object to compare 'this' to.
     * @return true if the objects are the same.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
          return true;

        if (obj == null)
          return false;

        // Exact class match rather than instanceof keeps equals symmetric if a subclass adds
        // fields.
        if (getClass() != obj.getClass())
          return false;

        final
        BHPublishLogState other = (BHPublishLogState)obj;

        // The cast above checks nothing further; the inherited comparison alone decides the
        // result.
        if (!super.equals(obj))
          return false;

        return true;
    }       /* End of method equals */




    /**
     * Create object with values from Entity. Only to be used by implementation.
     *
     * @param  pdo                  Entity to copy values from.
     * @param  stateFlag            The state flag identifying the state type.
     * BY_VALUE or BY_REFERENCE.
     */
    BHPublishLogState (PDO pdo, int stateFlag) {
        // Only the concrete implementation exposes the underscore accessors read below, so any
        // other PDO is rejected before any field is touched.
        if (!(pdo instanceof BHPublishLogImpl))
          throw new IllegalArgumentException("Entity is incorrect type.");

        BHPublishLogImpl entity = (BHPublishLogImpl)pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // The primitive id, row count and generation are boxed, so these fields are never null in
        // a state built from an entity.
        m_id = new Integer(entity._getId());
        m_type = entity._getType();
        m_columnDefintion = entity._getColumnDefintion();
        m_numRows = new Integer(entity._getNumRows());
        m_dateFirstEntry = entity._getDateFirstEntry();
        m_dateLastEntry = entity._getDateLastEntry();
        m_modificationDate = entity._getModificationDate();
        m_generation = new Integer(entity._getGeneration());
        // the log data is only copied for state flag 1
        if (stateFlag == 1)
        {
            // For any other flag m_logData keeps its Java default of null, so the large log
            // payload is left behind.
            m_logData = entity._getLogData();
        }

    }       /* End of method BHPublishLogState */
}
