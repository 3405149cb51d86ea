/*
 * Holds a detached snapshot of file transfer log attributes, all declared in
 * BHAbstractProcessLogState, that BHFileTransferLogImpl reads and writes. Every public constructor
 * sets each field, and the package-private one copies from a live entity. equals and hashCode add
 * nothing beyond the parent's comparison.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

public class BHFileTransferLogState extends BHAbstractProcessLogState
{
    
    public BHFileTransferLogState() {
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
     * Log data is not a parameter and stays null, and generation stays null, so applying this
     * state skips the optimistic generation check.
     */
    public BHFileTransferLogState(
        java.lang.Integer id,
        java.lang.Integer type,
        java.lang.String columnDefintion,
        java.lang.Integer numRows,
        java.util.Date dateFirstEntry,
        java.util.Date dateLastEntry,
        java.util.Date modificationDate) {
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
        m_generation = null;
    }

    /**
     * Only id and number of rows are set; applied with ignoreNulls false, this state writes nulls
     * for type, column definition and all three dates, and also clears log data.
     */
    public BHFileTransferLogState(
    	java.lang.Integer id,
        java.lang.Integer numRows) {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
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
     * The key wraps m_id alone; a null id goes into the key as it is.
     */
    public Object getPrimaryKey() {
        return new BHFileTransferLogKey(m_id);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int hashCode() {
        int result = super.hashCode();
        return result;
    }

    /**
     * Equal only for the exact same class and when the parent's equals agrees, since no fields are
     * declared here.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        final BHFileTransferLogState other = (BHFileTransferLogState)obj;
        if (!super.equals(obj))
            return false;

        return true;
    }

    /**
     * Rejects any PDO that is not a BHFileTransferLogImpl. Id, number of rows and generation are
     * wrapped in new Integer objects, so they are never null here, and any flag other than 1
     * leaves m_logData unassigned.
     */
    BHFileTransferLogState(PDO pdo, int stateFlag) {
        if (!(pdo instanceof BHFileTransferLogImpl))
            throw new IllegalArgumentException("Entity is incorrect type.");

        final BHFileTransferLogImpl entity = (BHFileTransferLogImpl)pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = new java.lang.Integer(entity._getId());
        m_type = entity._getType();
        m_columnDefintion = entity._getColumnDefintion();
        m_numRows = new java.lang.Integer(entity._getNumRows());
        m_dateFirstEntry = entity._getDateFirstEntry();
        m_dateLastEntry = entity._getDateLastEntry();
        m_modificationDate = entity._getModificationDate();
        m_generation = new java.lang.Integer(entity._getGeneration());
        // log data is only loaded when related entities are requested
        if (stateFlag == 1) {
            m_logData = entity._getLogData();
        }
    }

}
