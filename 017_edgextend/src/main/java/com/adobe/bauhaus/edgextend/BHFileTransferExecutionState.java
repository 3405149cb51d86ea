/*
 * Holds a detached snapshot of one file-transfer execution record. It adds log and project ids, a
 * transfer direction, two connection strings and three transfer counters to the id, type, owner,
 * dates, pending flag and generation it inherits from BHExecutionState. Instances are built empty,
 * from explicit values, or copied from a live BHFileTransferExecutionImpl through the
 * package-private constructor. equals and hashCode extend the parent's comparison with the eight
 * fields declared here, while getPrimaryKey uses only the id.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

public class BHFileTransferExecutionState extends BHExecutionState
{
    /**
     * Log and project ids have getters but no setters; of the constructors shown, only the
     * entity-copying one gives them a value, and the public ones leave them null.
     */
    protected java.lang.Integer m_logId;
    protected java.lang.Integer m_projectId;
    protected java.lang.Integer m_transferDirection;
    protected java.lang.String m_connectionInfo;
    protected java.lang.String m_connectionAddInfo;
    protected java.lang.Integer m_bytesTransferred;
    protected java.lang.Integer m_filesTransferredOk;
    protected java.lang.Integer m_filesTransferredErr;

    /**
     * Every value field starts null, m_ignoreNulls starts false and m_useDefaultValue starts 0, so
     * callers fill the fields in afterwards through the setters.
     */
    public BHFileTransferExecutionState() {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = null;
        m_type = null;
        m_ownerId = null;
        m_modificationDate = null;
        m_startDate = null;
        m_endDate = null;
        m_isPending = null;
        m_generation = null;
        m_logId = null;
        m_projectId = null;
        m_transferDirection = null;
        m_connectionInfo = null;
        m_connectionAddInfo = null;
        m_bytesTransferred = null;
        m_filesTransferredOk = null;
        m_filesTransferredErr = null;
    }

    /**
     * Owner, generation, log id and project id are not parameters here, so they stay null even
     * when every argument is supplied.
     */
    public BHFileTransferExecutionState(
        java.lang.Integer id,
        java.lang.Integer type,
        java.util.Date modificationDate,
        java.util.Date startDate,
        java.util.Date endDate,
        java.lang.Short isPending,
        java.lang.Integer transferDirection,
        java.lang.String connectionInfo,
        java.lang.String connectionAddInfo,
        java.lang.Integer bytesTransferred,
        java.lang.Integer filesTransferredOk,
        java.lang.Integer filesTransferredErr) {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_type = type;
        m_ownerId = null;
        m_modificationDate = modificationDate;
        m_startDate = startDate;
        m_endDate = endDate;
        m_isPending = isPending;
        m_generation = null;
        m_logId = null;
        m_projectId = null;
        m_transferDirection = transferDirection;
        m_connectionInfo = connectionInfo;
        m_connectionAddInfo = connectionAddInfo;
        m_bytesTransferred = bytesTransferred;
        m_filesTransferredOk = filesTransferredOk;
        m_filesTransferredErr = filesTransferredErr;
    }

    /**
     * Shorter form for connection and counter data; the dates, pending flag and transfer direction
     * are left null along with owner, generation, log id and project id.
     */
    public BHFileTransferExecutionState(
        java.lang.Integer id,
        java.lang.Integer type,
        java.lang.String connectionInfo,
        java.lang.String connectionAddInfo,
        java.lang.Integer bytesTransferred,
        java.lang.Integer filesTransferredOk,
        java.lang.Integer filesTransferredErr) {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_type = type;
        m_connectionInfo = connectionInfo;
        m_connectionAddInfo = connectionAddInfo;
        m_bytesTransferred = bytesTransferred;
        m_filesTransferredOk = filesTransferredOk;
        m_filesTransferredErr = filesTransferredErr;
        m_ownerId = null;
        m_modificationDate = null;
        m_startDate = null;
        m_endDate = null;
        m_isPending = null;
        m_generation = null;
        m_logId = null;
        m_projectId = null;
        m_transferDirection = null;
    }

    public java.lang.Integer getLogId() {
        return m_logId;
    }

    public java.lang.Integer getProjectId() {
        return m_projectId;
    }

    public java.lang.Integer getTransferDirection() {
        return m_transferDirection;
    }

    public void setTransferDirection(java.lang.Integer val) {
        m_transferDirection = val;
    }

    public java.lang.String getConnectionInfo() {
        return m_connectionInfo;
    }

    public void setConnectionInfo(java.lang.String val) {
        m_connectionInfo = val;
    }

    public java.lang.String getConnectionAddInfo() {
        return m_connectionAddInfo;
    }

    public void setConnectionAddInfo(java.lang.String val) {
        m_connectionAddInfo = val;
    }

    public java.lang.Integer getBytesTransferred() {
        return m_bytesTransferred;
    }

    public void setBytesTransferred(java.lang.Integer val) {
        m_bytesTransferred = val;
    }

    public java.lang.Integer getFilesTransferredOk() {
        return m_filesTransferredOk;
    }

    public void setFilesTransferredOk(java.lang.Integer val) {
        m_filesTransferredOk = val;
    }

    public java.lang.Integer getFilesTransferredErr() {
        return m_filesTransferredErr;
    }

    public void setFilesTransferredErr(java.lang.Integer val) {
        m_filesTransferredErr = val;
    }

    /**
     * The key is built from m_id alone, so no other field takes part, and a null id is passed into
     * the key as it is.
     */
    public Object getPrimaryKey() {
        return new BHFileTransferExecutionKey(m_id);
    }

    /**
     * Delegates to the parent's clone; the fields declared here hold Integer and String
     * references, and both types are immutable, so a copy that shares them cannot be changed
     * through the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * XORs the hash of each non-null field onto the parent's hash, and a null field adds nothing;
     * two fields with the same value cancel, for example log id 5 and project id 5 give 5 ^ 5 = 0,
     * so such states hash like states where both are null.
     */
    public int hashCode() {
        int result = super.hashCode();
        if (m_logId != null)
            result ^= m_logId.hashCode();
        if (m_projectId != null)
            result ^= m_projectId.hashCode();
        if (m_transferDirection != null)
            result ^= m_transferDirection.hashCode();
        if (m_connectionInfo != null)
            result ^= m_connectionInfo.hashCode();
        if (m_connectionAddInfo != null)
            result ^= m_connectionAddInfo.hashCode();
        if (m_bytesTransferred != null)
            result ^= m_bytesTransferred.hashCode();
        if (m_filesTransferredOk != null)
            result ^= m_filesTransferredOk.hashCode();
        if (m_filesTransferredErr != null)
            result ^= m_filesTransferredErr.hashCode();
        return result;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals an instance
     * of this class. It then requires the parent's fields to match before comparing the eight
     * local fields.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        final BHFileTransferExecutionState other = (BHFileTransferExecutionState)obj;
        if (!super.equals(obj))
            return false;

        // Each check returns false when exactly one side is null, or when both are set and differ;
        // two null values count as equal, which matches hashCode skipping nulls.
        if (((m_logId == null) && (other.m_logId != null)) ||
            ((m_logId != null) && (!(m_logId.equals(other.m_logId)))))
            return false;
        if (((m_projectId == null) && (other.m_projectId != null)) ||
            ((m_projectId != null) && (!(m_projectId.equals(other.m_projectId)))))
            return false;
        if (((m_transferDirection == null) && (other.m_transferDirection != null)) ||
            ((m_transferDirection != null) && (!(m_transferDirection.equals(other.m_transferDirection)))))
            return false;
        if (((m_connectionInfo == null) && (other.m_connectionInfo != null)) ||
            ((m_connectionInfo != null) && (!(m_connectionInfo.equals(other.m_connectionInfo)))))
            return false;
        if (((m_connectionAddInfo == null) && (other.m_connectionAddInfo != null)) ||
            ((m_connectionAddInfo != null) && (!(m_connectionAddInfo.equals(other.m_connectionAddInfo)))))
            return false;
        if (((m_bytesTransferred == null) && (other.m_bytesTransferred != null)) ||
            ((m_bytesTransferred != null) && (!(m_bytesTransferred.equals(other.m_bytesTransferred)))))
            return false;
        if (((m_filesTransferredOk == null) && (other.m_filesTransferredOk != null)) ||
            ((m_filesTransferredOk != null) && (!(m_filesTransferredOk.equals(other.m_filesTransferredOk)))))
            return false;
        if (((m_filesTransferredErr == null) && (other.m_filesTransferredErr != null)) ||
            ((m_filesTransferredErr != null) && (!(m_filesTransferredErr.equals(other.m_filesTransferredErr)))))
            return false;
        return true;
    }

    /**
     * Copies every attribute from a live entity and throws IllegalArgumentException for any other
     * PDO type. Id, type, generation and the three counters are wrapped in new Integer objects, so
     * they are never null after this constructor; the other fields take whatever the entity
     * returns, null included.
     */
    BHFileTransferExecutionState(PDO pdo, int stateFlag) {
        if (!(pdo instanceof BHFileTransferExecutionImpl))
            throw new IllegalArgumentException("Entity is incorrect type.");

        final BHFileTransferExecutionImpl entity = (BHFileTransferExecutionImpl)pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = new java.lang.Integer(entity._getId());
        m_type = new java.lang.Integer(entity._getType());
        m_ownerId = entity._getOwnerId();
        m_modificationDate = entity._getModificationDate();
        m_startDate = entity._getStartDate();
        m_endDate = entity._getEndDate();
        m_isPending = entity._getIsPending();
        m_generation = new java.lang.Integer(entity._getGeneration());
        m_logId = entity._getLogId();
        m_projectId = entity._getProjectId();
        m_transferDirection = entity._getTransferDirection();
        m_connectionInfo = entity._getConnectionInfo();
        m_connectionAddInfo = entity._getConnectionAddInfo();
        m_bytesTransferred = new java.lang.Integer(entity._getBytesTransferred());
        m_filesTransferredOk = new java.lang.Integer(entity._getFilesTransferredOk());
        m_filesTransferredErr = new java.lang.Integer(entity._getFilesTransferredErr());
    }
}
