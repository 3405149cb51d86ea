/*
 * Holds a detached copy of one backup-log record's values. Callers fill it directly through the
 * public constructors, or the package-private constructor copies it from a BHBackupLogImpl entity.
 * The fields it assigns are not declared here, so they come from BHAbstractProcessLogState, which
 * also supplies the hashCode and equals that this class builds on. getPrimaryKey turns the id into
 * a BHBackupLogKey for lookups.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

public class BHBackupLogState extends BHAbstractProcessLogState
{
    
    ///////////////////////////////////
    // Constructors
    ///////////////////////////////////
    public BHBackupLogState() {
        
        // Initialize properties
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
     * Fills every column except log data and generation, which stay null because only the
     * entity-based constructor sets them.
     */
    public BHBackupLogState(Integer id,Integer type,String columnDefintion,Integer numRows,Date dateFirstEntry,Date dateLastEntry,Date modificationDate) {
        
        // Initialize properties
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
     * Minimal form carrying only the id and row count; every other value is null.
     */
    public BHBackupLogState(Integer id, Integer numRows)
    {
        // Initialize properties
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
    
    public Object getPrimaryKey() {
        
        // A new key is built from the current id on each call, so a later change to m_id shows up
        // in the next key; with a null id the key constructor receives null.
        return new BHBackupLogKey(m_id);
    
    }
    
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public int hashCode() {
        
        int result = super.hashCode();
        return result;
    }
    
    public boolean equals(Object obj) {
        
        if(obj == this) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        
        // Exact class comparison means a subclass instance never equals a plain BHBackupLogState,
        // even with identical values; only matching classes go on to the superclass field
        // comparison.
        if(this.getClass() != obj.getClass()) {
            return false;
        }
        
        BHBackupLogState other = (BHBackupLogState)obj;
        
        if(!super.equals(obj)) {
            return false;
        }
        
        return true;
    }
    
    BHBackupLogState(PDO pdo,int stateFlag){
        // Only a BHBackupLogImpl offers the _get accessors read below, so any other PDO, null
        // included, fails here with IllegalArgumentException before any field is set.
        if(!(pdo instanceof BHBackupLogImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        
        BHBackupLogImpl entity = (BHBackupLogImpl)pdo;
        
        // Initialize properties
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        
        // Get the primary keys
        m_id = new Integer(entity._getId());
        
        // Get this entities properties
        m_type = entity._getType();
        m_columnDefintion = entity._getColumnDefintion();
        m_numRows = new Integer(entity._getNumRows());
        m_dateFirstEntry = entity._getDateFirstEntry();
        m_dateLastEntry = entity._getDateLastEntry();
        m_modificationDate = entity._getModificationDate();
        m_generation = new Integer(entity._getGeneration());
        
        // The log data is only loaded on full evaluation
        if(stateFlag == 1) {
            // With any other flag value this constructor never assigns m_logData.
            m_logData = entity._getLogData();
        }
  
    }
    
}
