package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * State Object for Entity Bean: BHBackupExecution.
 */

public
class BHBackupExecutionState
    extends BHExecutionState
{
    /**
     * Default Constructor.
     */
    public BHBackupExecutionState() {
        // Reset all state fields
        m_ignoreNulls = false;
        // Zero selects no default-value substitution here; every constructor resets these three
        // shared fields the same way.
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // All fields start null, so with ignoreNulls false a state built this way describes a
        // record whose every attribute is null.
        m_id = null;
        m_type = null;
        m_ownerId = null;
        m_modificationDate = null;
        m_startDate = null;
        m_endDate = null;
        m_isPending = null;
        m_generation = null;
        m_logId = null;
        m_backupId = null;
        m_comment = null;
        m_assetsInBackup = null;
        m_containersInBackup = null;
        m_backupFileName = null;
        m_backupSize = null;
    }

    /**
     * Constructor that sets the given attributes and resets the rest to null.
     */
    public BHBackupExecutionState(
        java.lang.Integer id,
        java.lang.Integer type,
        java.util.Date modificationDate,
        java.util.Date startDate,
        java.util.Date endDate,
        java.lang.Short isPending,
        java.lang.String comment,
        java.lang.Integer assetsInBackup,
        java.lang.Integer containersInBackup,
        java.lang.String backupFileName,
        java.lang.Integer backupSize
        ) {

        // Reset all state fields
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_type = type;
        // ownerId, generation, logId and backupId are not parameters and stay null, so this state
        // never asserts an owner or a generation.
        m_ownerId = null;
        m_modificationDate = modificationDate;
        m_startDate = startDate;
        m_endDate = endDate;
        m_isPending = isPending;
        // A null generation means a later _setState skips the optimistic-control check for this
        // state.
        m_generation = null;
        m_logId = null;
        m_backupId = null;
        m_comment = comment;
        m_assetsInBackup = assetsInBackup;
        m_containersInBackup = containersInBackup;
        m_backupFileName = backupFileName;
        m_backupSize = backupSize;
    }

    /**
     * Constructor that sets the given attributes and resets all other attributes to null.
     */
    public BHBackupExecutionState(
        java.lang.Integer id,
        java.lang.Integer type,
        java.lang.String comment,
        java.lang.Integer assetsInBackup,
        java.lang.Integer containersInBackup,
        java.lang.String backupFileName,
        java.lang.Integer backupSize
        ) {

        // Reset all state fields
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Same field set as the longer constructor minus the four dates and isPending, which are
        // left null here.
        m_id = id;
        m_type = type;
        m_comment = comment;
        m_assetsInBackup = assetsInBackup;
        m_containersInBackup = containersInBackup;
        m_backupFileName = backupFileName;
        m_backupSize = backupSize;

        m_ownerId = null;
        m_modificationDate = null;
        m_startDate = null;
        m_endDate = null;
        m_isPending = null;
        m_generation = null;
        m_logId = null;
        m_backupId = null;
    }

    /** Get logId. */
    public java.lang.Integer getLogId() { return m_logId; }

    /** Get backupId. */
    public java.lang.Integer getBackupId() { return m_backupId; }

    /** Get comment. */
    public java.lang.String getComment() { return m_comment; }

    /** Set comment. */
    public void setComment(java.lang.String val) { m_comment = val; }

    /** Get assetsInBackup. */
    public java.lang.Integer getAssetsInBackup() { return m_assetsInBackup; }

    /** Set assetsInBackup. */
    public void setAssetsInBackup(java.lang.Integer val) { m_assetsInBackup = val; }

    /** Get containersInBackup. */
    public java.lang.Integer getContainersInBackup() { return m_containersInBackup; }

    /** Set containersInBackup. */
    public void setContainersInBackup(java.lang.Integer val) { m_containersInBackup = val; }

    /** Get backupFileName. */
    public java.lang.String getBackupFileName() { return m_backupFileName; }

    /** Set backupFileName. */
    public void setBackupFileName(java.lang.String val) { m_backupFileName = val; }

    /** Get backupSize. */
    public java.lang.Integer getBackupSize() { return m_backupSize; }

    /** Set backupSize. */
    public void setBackupSize(java.lang.Integer val) { m_backupSize = val; }

    /** Get the primary key object containing the primary key values. */
    public Object getPrimaryKey() {
        // The key is built from m_id alone; a null id reaches BHBackupExecutionKey as null.
        return new BHBackupExecutionKey(
            m_id
            );
    }  

    /** 
     * This is implemented to use the base class clone.
     */ 
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: Date fields are shared between the clone and the original, so mutating one
        // Date changes both.
        return super.clone();
    }

    /**
     * Calculates a hashcode for this state object.
     */  
    public int hashCode() {
        // Starts from the parent hash so inherited fields such as id and type also contribute.
        int result = super.hashCode();

        // XOR combination: null fields add nothing, and two fields with equal hashes cancel each
        // other out, which still keeps hashCode consistent with equals.
        if (m_logId != null)
            result ^= m_logId.hashCode();

        if (m_backupId != null)
            result ^= m_backupId.hashCode();

        if (m_comment != null)
            result ^= m_comment.hashCode();

        if (m_assetsInBackup != null)
            result ^= m_assetsInBackup.hashCode();

        if (m_containersInBackup != null)
            result ^= m_containersInBackup.hashCode();

        if (m_backupFileName != null)
            result ^= m_backupFileName.hashCode();

        if (m_backupSize != null)
            result ^= m_backupSize.hashCode();

        return result;
    }

    /**
     * Implements value-based equality: compares all fields and considers them equal if and only if they are all equal.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (obj == null)
            return false;

        // Exact class match, not instanceof, so a subclass state is never equal to this class even
        // with identical fields.
        if (getClass() != obj.getClass())
            return false;

        BHBackupExecutionState other = (BHBackupExecutionState)obj;

        // Compare parents...
        if (!super.equals(obj))
            return false;

        // Null checks for logId
        if ((m_logId == null && other.m_logId != null) ||
            (m_logId != null && !m_logId.equals(other.m_logId))) {
            return false;
        }

        // Null checks for backupId
        if ((m_backupId == null && other.m_backupId != null) ||
            (m_backupId != null && !m_backupId.equals(other.m_backupId))) {
            return false;
        }

        // Null checks for comment
        if ((m_comment == null && other.m_comment != null) ||
            (m_comment != null && !m_comment.equals(other.m_comment))) {
            return false;
        }

        // Null checks for assetsInBackup
        if ((m_assetsInBackup == null && other.m_assetsInBackup != null) ||
            (m_assetsInBackup != null && !m_assetsInBackup.equals(other.m_assetsInBackup))) {
            return false;
        }

        // Null checks for containersInBackup
        if ((m_containersInBackup == null && other.m_containersInBackup != null) ||
            (m_containersInBackup != null && !m_containersInBackup.equals(other.m_containersInBackup))) {
            return false;
        }

        // Null checks for backupFileName
        if ((m_backupFileName == null && other.m_backupFileName != null) ||
            (m_backupFileName != null && !m_backupFileName.equals(other.m_backupFileName))) {
            return false;
        }

        // Null checks for backupSize
        if ((m_backupSize == null && other.m_backupSize != null) ||
            (m_backupSize != null && !m_backupSize.equals(other.m_backupSize))) {
            return false;
        }

        return true;
    }

    /**
     * Builds the state from the attributes of the given entity.
     */
    BHBackupExecutionState(PDO pdo, int stateFlag) {

        // Only BHBackupExecutionImpl entities carry the accessors read below; any other PDO,
        // including null, is rejected.
        if (!(pdo instanceof BHBackupExecutionImpl))
            throw new IllegalArgumentException("Entity is incorrect type.");

        BHBackupExecutionImpl entity = (BHBackupExecutionImpl)pdo;

        // Reset all state fields
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Populate primary key, modification flag and other common state
        // information
        m_id = new java.lang.Integer(entity._getId());

        m_type = new java.lang.Integer(entity._getType());

        // The remaining fields are copied as returned and may be null.
        m_ownerId = entity._getOwnerId();

        m_modificationDate = entity._getModificationDate();

        m_startDate = entity._getStartDate();

        m_endDate = entity._getEndDate();

        m_isPending = entity._getIsPending();

        m_generation = new java.lang.Integer(entity._getGeneration());

        // Populate actual entity attributes
        m_logId = entity._getLogId();

        m_backupId = entity._getBackupId();

        m_comment = entity._getComment();

        m_assetsInBackup = new java.lang.Integer(entity._getAssetsInBackup());

        m_containersInBackup = new java.lang.Integer(entity._getContainersInBackup());

        m_backupFileName = entity._getBackupFileName();

        m_backupSize = new java.lang.Integer(entity._getBackupSize());
    }

    /**
     * Actual data value for logId.
     */
    protected java.lang.Integer m_logId;

    /**
     * Actual data value for backupId.
     */
    protected java.lang.Integer m_backupId;

    /**
     * Actual data value for comment.
     */
    protected java.lang.String m_comment;

    /**
     * Actual data value for assetsInBackup.
     */
    protected java.lang.Integer m_assetsInBackup;

    /**
     * Actual data value for containersInBackup.
     */
    protected java.lang.Integer m_containersInBackup;

    /**
     * Actual data value for backupFileName.
     */
    protected java.lang.String m_backupFileName;

    /**
     * Actual data value for backupSize.
     */
    protected java.lang.Integer m_backupSize;
}
