/*
 * Holds a detached copy of a process log entity's attributes. BHProcessLogImpl._getState builds
 * one from the live entity through the package-private constructor, and _setState applies one
 * back: it compares id and generation first, then writes the other attributes and the log data.
 * The public constructors let callers build partial states. A field left null is either skipped or
 * written as null, depending on m_ignoreNulls, which every constructor here sets to false.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

public class BHProcessLogState extends BHAbstractProcessLogState
{

    /**
     * Default constructor
     * Used to instantiate an empty state object
     */
    public BHProcessLogState()
    {

        // With m_ignoreNulls false, a null attribute in this state clears that attribute when
        // passed to setState. The exception is numRows, which setState skips whenever it is null.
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

        // A null id makes setState skip the primary key check, and a null generation skips the
        // optimistic-control check.
        m_generation = null;

    }

    /**
     * Constructor taking required values
     */
    public BHProcessLogState( Integer id, Integer type, String columnDefintion, Integer numRows, Date dateFirstEntry, Date dateLastEntry, Date modificationDate)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_type = type;
        m_columnDefintion = columnDefintion;

        m_logData = null;

        m_numRows = numRows;

        m_dateFirstEntry = dateFirstEntry;

        m_dateLastEntry = dateLastEntry;

        m_modificationDate = modificationDate;

        // Generation stays null here as well, so a state built with this constructor is applied
        // without the optimistic-control comparison.
        m_generation = null;

    }

    /**
     * Constructor taking the id and row count
     */
    public BHProcessLogState( Integer id, Integer numRows )
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        // With only id and numRows set and nulls not ignored, setState would write null for type,
        // column definition, the three dates and the log data.
        m_numRows = numRows;

        m_type = null;

        m_columnDefintion = null;

        m_logData = null;

        m_dateFirstEntry = null;

        m_dateLastEntry = null;

        m_modificationDate = null;

        m_generation = null;
    }


    public Object getPrimaryKey ()
    {
        return new BHProcessLogKey(m_id);
    }


    public Object clone () throws CloneNotSupportedException
    {
        return super.clone();
    }


    public int hashCode ()
    {
        int result = 1;
        result = super.hashCode();

        return result;
    }


    public boolean equals (Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // The exact class comparison means a subclass instance never equals this state, even where
        // super.equals would accept it.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final BHProcessLogState other = (BHProcessLogState) obj;

        if (!(super.equals(obj)))
        {
            return false;
        }

        return true;
    }

    /**
     * Creates a <code>State Object</code> from a <code>PDO</code> instance.
     * Accessible only from within the same package.
     * @param pdo The PDO from which this new state object instance is to be constructed
     * @param isDeep 1 to also copy the log data
     */
    BHProcessLogState (PDO pdo, int isDeep)
    {

        // Only the concrete implementation exposes the underscore accessors used below, so any
        // other PDO is rejected.
        if (!(pdo instanceof BHProcessLogImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHProcessLogImpl entity = (BHProcessLogImpl) pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // id, numRows and generation are boxed from ints, so a state taken from an entity always
        // carries id and generation, and setState on it performs both mismatch checks.
        m_id = new Integer(entity._getId());
        m_type = entity._getType();

        m_columnDefintion = entity._getColumnDefintion();






        m_numRows = new Integer(entity._getNumRows());

        m_dateFirstEntry = entity._getDateFirstEntry();

        m_dateLastEntry = entity._getDateLastEntry();

        m_modificationDate = entity._getModificationDate();

        m_generation = new Integer(entity._getGeneration());

        // getState rejects flags other than 0 and 1. With 0, m_logData stays null, and because
        // m_ignoreNulls is false, applying that shallow state through setState clears the entity's
        // log data.
        if (isDeep == 1)
        {

            m_logData = entity._getLogData();

        }
    }

}
